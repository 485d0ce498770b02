/*
 * Runs StubServer as a separate JVM at most once at a time and waits until port 443 accepts
 * connections; down ends it so a later up starts afresh. until waits on background network work
 * while the main looper stays paused.
 */
package com.lanvidex.youtubeintegration;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts and stops the stub server of stubs/StubServer.java for the tests and the start. */
final class Stubs {
    private static Process server;

    static synchronized void up() throws Exception {
        if (server == null) {
            // Launches the source file directly, with the test JVM's trust store path as the
            // server's keystore, so one store holds the key served and the certificate trusted.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StubServer.java",
                    System.getProperty("javax.net.ssl.trustStore"))
                    .redirectErrorStream(true).redirectOutput(new File("target/stubs.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Up to 150 tries 100 ms apart, about 15 seconds; it also returns at once when something
        // already listens.
        for (int i = 0; i < 150; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stub server did not start");
    }

    static synchronized void down() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }

    /** Runs the main looper, its clock with it, until the condition holds, while background work goes on. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms looper time plus 50 ms sleep, about 10 seconds, before the
        // AssertionError that AppStart catches.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
