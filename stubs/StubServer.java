// Stand-in for the app's settings server and the YouTube Data API search with its thumbnails: one
// small HTTPS server on 127.0.0.1:443, JDK only. Run from the project's root:
//   java stubs/StubServer.java KEYSTORE
// The app keeps its URLs; stubs/hosts points their names here (see README.md).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(new File(args[0]), PASSWORD), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/get_application.php", exchange -> {
            String id = query(exchange).getOrDefault("id", "");
            Path file = Path.of("stubs", "settings", id + ".json");
            if (!id.matches("\\d+") || !Files.exists(file)) {
                send(exchange, 404, "text/plain", "no such app".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", Files.readAllBytes(file));
            }
        });
        server.createContext("/youtube/v3/search", exchange -> send(exchange, 200, "application/json",
                search(query(exchange)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/vi/", exchange -> send(exchange, 200, "image/png", thumbnail(exchange.getRequestURI().getPath())));
        server.start();
        System.out.println("stub server on https://127.0.0.1:443");
    }

    /** The catalogue's videos whose titles hold every word of q, ordered and cut as asked. */
    static String search(Map<String, String> query) throws IOException {
        // Unlike YouTube's search, a result here must contain every word of q in its title,
        // compared case-insensitively as substrings.
        String[] words = query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", "catalogue.tsv"))) {
            String[] video = line.split("\t"); // video id (a channel's id starts with UC), view count, title
            boolean all = true;
            for (String word : words) {
                all &= video[2].toLowerCase(Locale.ROOT).contains(word);
            }
            if (all) {
                found.add(video);
            }
        }
        if ("viewCount".equals(query.get("order"))) {
            found.sort(Comparator.comparingLong((String[] video) -> Long.parseLong(video[1])).reversed());
        }
        // key, part and other parameters are ignored, whereas the YouTube Data API rejects a
        // request without a valid key; maxResults is also not held to that API's range of 0 to 50.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        // Each item carries only id, snippet.title and the medium thumbnail URL; the real response
        // also has fields such as kind, etag, pageInfo and the rest of the snippet.
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = 0; i < Math.min(max, found.size()); i++) {
            String[] video = found.get(i);
            json.append(i > 0 ? "," : "").append("{\"id\":{\"").append(video[0].startsWith("UC") ? "channelId" : "videoId")
                    .append("\":\"").append(video[0])
                    .append("\"},\"snippet\":{\"title\":\"").append(video[2].replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"thumbnails\":{\"medium\":{\"url\":\"https://i.ytimg.com/vi/").append(video[0])
                    .append("/mqdefault.png\"}}}}");
        }
        return json.append("]}").toString();
    }

    /** A plain 320x180 PNG in a colour of its own for each path. */
    static byte[] thumbnail(String path) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
