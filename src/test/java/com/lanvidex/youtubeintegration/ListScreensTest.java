/*
 * Checks what the four list screens share through ChannelActivityTwo. Each searches its own URL,
 * highlights its own button and opens the others as a new cleared task. A banner shows only for
 * BFlag "1", and the settings are fetched again while APINull is "0" or "1". settings() writes the
 * application's values directly instead of running the splash, so each case starts from known
 * settings.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * Order matters: SCREENS[i] owns BUTTONS[i] and lists first[i], so ChannelActivityTwo owns
     * btn3 and ChannelActivityThree owns btn4.
     */
    static final List<Class<? extends ChannelActivityTwo>> SCREENS = List.of(ChannelActivity.class, ChannelActivityOne.class, ChannelActivityTwo.class, ChannelActivityThree.class);
    static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
    /**
     * maxResults=2 is why each screen expects two rows, and order=viewCount decides which video
     * comes first.
     */
    static final String SEARCH = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=2&order=viewCount&q=";

    @BeforeClass
    public static void server() throws Exception {
        Stubs.up();
    }

    /**
     * Under Robolectric the runtime application is the app's AppController, so these values are
     * what the screens read; apiNull picks which path the screens take.
     */
    static AppController settings(String apiNull, String bFlag) {
        AppController settings = (AppController) RuntimeEnvironment.getApplication();
        settings.setAPINull(apiNull);
        settings.setBFlag(bFlag);
        settings.setBanner1("banner-1");
        settings.setURL1(SEARCH + "Royal+Rumble");
        settings.setURL2(SEARCH + "WrestleMania");
        settings.setURL3(SEARCH + "Survivor+Series");
        settings.setURL4(SEARCH + "Money+in+the+Bank");
        return settings;
    }

    @Test
    public void eachScreenListsTheSearchOfItsOwnUrl() throws Exception {
        settings("2", "0");
        String[] first = {"rumble20bbb", "mania35aaaa", "series18bbb", "bank19aaaaa"};
        for (int i = 0; i < SCREENS.size(); i++) {
            ChannelActivityTwo screen = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            ListView videos = screen.findViewById(R.id.videoList);
            Stubs.until(() -> videos.getAdapter() != null);
            assertEquals(2, videos.getAdapter().getCount());
            assertEquals(first[i], ((VideoDetails) videos.getAdapter().getItem(0)).getVideoId());
        }
    }

    @Test
    public void eachButtonHighlightsItsScreenAndOpensItAsANewClearedTask() {
        settings("2", "0");
        for (int i = 0; i < SCREENS.size(); i++) {
            ChannelActivityTwo screen = Robolectric.buildActivity(SCREENS.get(i)).setup().get();
            for (int j = 0; j < BUTTONS.length; j++) {
                Button button = screen.findViewById(BUTTONS[j]);
                // The own button is white with black text and the others are 0xFF3F51B5 with white
                // text; the background must be a ColorDrawable or the cast fails.
                assertEquals(i == j ? 0xFFFFFFFF : 0xFF3F51B5, ((ColorDrawable) button.getBackground()).getColor());
                assertEquals(i == j ? 0xFF000000 : 0xFFFFFFFF, button.getCurrentTextColor());
                button.performClick();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (i == j) {
                    // Clicking a screen's own button starts nothing.
                    assertNull(next);
                } else {
                    assertEquals(SCREENS.get(j).getName(), next.getComponent().getClassName());
                    // The flags must be exactly these two, with no others set.
                    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
                }
            }
        }
    }

    @Test
    public void aBannerShowsOnlyWhenBFlagIs1() {
        settings("2", "1");
        LinearLayout banner = Robolectric.buildActivity(ChannelActivity.class).setup().get().findViewById(R.id.main_adTopBanner);
        assertEquals(1, banner.getChildCount());
        assertEquals("banner-1", ((AdView) banner.getChildAt(0)).getAdUnitId());

        settings("2", "0");
        banner = Robolectric.buildActivity(ChannelActivity.class).setup().get().findViewById(R.id.main_adTopBanner);
        // A second screen is built after BFlag changes; with "0" its banner layout stays empty.
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void whileTheSplashFetchIsUnfinishedTheScreenFetchesTheSettingsAgainThenListsItsSearch() throws Exception {
        for (String apiNull : new String[] {"0", "1"}) {
            AppController settings = (AppController) RuntimeEnvironment.getApplication();
            settings.setAPINull(apiNull);
            // Cleared so that URL1 turning non-null shows the second fetch has finished.
            settings.setURL1(null);
            ListView videos = Robolectric.buildActivity(ChannelActivityTwo.class).setup().get().findViewById(R.id.videoList);
            Stubs.until(() -> settings.getURL1() != null);
            // This test never sets Banner3, so the value can only come from the fetched settings.
            assertEquals("banner-3", settings.getBanner3());
            // The second fetch leaves APINull as it was.
            assertEquals(apiNull, settings.getAPINull());
            // URL3 finds three videos and a channel; the channel has no videoId and is left out.
            Stubs.until(() -> videos.getAdapter() != null);
            assertEquals(3, videos.getAdapter().getCount());
        }
    }
}
