/*
 * Waits in turn on the settings fetch, the splash's timed hand-off and the list's thumbnails, each
 * by driving the paused main looper. NATIVE graphics mode makes drawing the decor view produce
 * real pixels for the PNG.
 */
package com.lanvidex.youtubeintegration;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher would, under Robolectric: the splash, then the screen it opens.
 * Prints that screen's rows and writes a picture of it to target/start.png. Run by the README's
 * start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Stubs.up();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppController settings = (AppController) splash.getApplication();
        // Either value ends the wait: LaunchTest shows "2" after a fetch that succeeded and "10"
        // after one that failed.
        Stubs.until(() -> settings.getAPINull().equals("2") || settings.getAPINull().equals("10"));
        // Three seconds of looper time is enough for the splash to have started its next screen,
        // which LaunchTest also relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ListView videos = screen.findViewById(R.id.videoList);
        try {
            // A timeout is caught so the rows found so far are still printed and the picture is
            // still written.
            Stubs.until(() -> videos.getAdapter() != null && videos.getChildCount() > 0 && thumbnailsShown(videos));
        } catch (AssertionError e) {
            System.out.println("The list or its thumbnails did not load in time.");
        }
        ListAdapter rows = videos.getAdapter();
        // The null check covers an adapter that never arrived.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            VideoDetails video = (VideoDetails) rows.getItem(i);
            System.out.println(video.getVideoName() + " (" + video.getVideoId() + ")");
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png");
    }

    /**
     * True once every visible row's thumbnail has a drawable; with no rows it is also true, which
     * is why the caller checks getChildCount first.
     */
    private static boolean thumbnailsShown(ListView videos) {
        for (int i = 0; i < videos.getChildCount(); i++) {
            if (((ImageView) videos.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
