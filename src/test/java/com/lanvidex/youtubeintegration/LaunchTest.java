/*
 * Runs the launch twice against the stub server. With the server up, the splash stores the fetched
 * settings and opens ChannelActivity, which lists URL1's search. With it down, the fetch settles
 * on "10" and a list screen still shows results. Stubs.until advances the main looper while the
 * network work runs on other threads.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchFetchesSettingsThenOpensChannelActivityListingUrl1() throws Exception {
        Stubs.up();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppController settings = (AppController) splash.getApplication();
        // Written as "2".equals so the wait tolerates APINull still being null before the fetch
        // ends.
        Stubs.until(() -> "2".equals(settings.getAPINull()));
        assertEquals("banner-1", settings.getBanner1());
        assertTrue(settings.getURL1().endsWith("q=Royal+Rumble"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ChannelActivity list = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
        ListView videos = list.findViewById(R.id.videoList);
        Stubs.until(() -> videos.getAdapter() != null);
        assertEquals(3, videos.getAdapter().getCount());
        VideoDetails first = (VideoDetails) videos.getAdapter().getItem(0);
        assertEquals("Royal Rumble 2020", first.getVideoName());
        assertEquals("rumble20bbb", first.getVideoId());
        // The thumbnail URL is taken as is from the search result's medium thumbnail.
        assertEquals("https://i.ytimg.com/vi/rumble20bbb/mqdefault.png", first.getURL());
        // The trailing space is expected: the title is shown as the search gave it, untrimmed.
        assertEquals("Royal Rumble 2019 ", ((VideoDetails) videos.getAdapter().getItem(1)).getVideoName());
    }

    @Test
    public void withTheServerDownTheFetchEndsWith10AndTheFixedSearchIsListed() throws Exception {
        // Stopped before the splash starts, so its settings request fails.
        Stubs.down();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppController settings = (AppController) splash.getApplication();
        Stubs.until(() -> "10".equals(settings.getAPINull()));
        // Restarted only after the failed fetch, so the settings stay unfetched while the search
        // itself can be answered.
        Stubs.up();

        ChannelActivityThree list = Robolectric.buildActivity(ChannelActivityThree.class).setup().get();
        ListView videos = list.findViewById(R.id.videoList);
        Stubs.until(() -> videos.getAdapter() != null);
        assertEquals(3, videos.getAdapter().getCount());
        // ChannelActivityThree lists SummerSlam results here with no URL4 setting, as
        // ScreenActionsTest also sees on ChannelActivity under "10".
        assertEquals("slam18bbbbb", ((VideoDetails) videos.getAdapter().getItem(0)).getVideoId());
        assertEquals("SummerSlam 2019 ", ((VideoDetails) videos.getAdapter().getItem(1)).getVideoName());
    }
}
