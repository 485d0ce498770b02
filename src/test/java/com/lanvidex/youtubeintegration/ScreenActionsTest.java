/*
 * Drives the list screen's own actions and middlepage against the stub server: the offline
 * warning, the quit dialog and its interstitial, the share, rate and about menu items, a row tap,
 * and middlepage's title, banners, interstitial and play button. listScreen builds ChannelActivity
 * with APINull "10" and no banner, so only IFlag varies. Dialogs are found through
 * ShadowDialog.getLatestDialog, so each check concerns the most recently shown one. click idles
 * the main looper so a button's listener has run before the next assertion.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ScreenActionsTest {
    /**
     * Kept without a scheme: sharing expects it under https, and the rate fallback under http.
     */
    static final String STORE = "play.google.com/store/apps/details?id=com.lanvidex.youtubeintegration";

    @BeforeClass
    public static void server() throws Exception {
        Stubs.up();
    }

    static ChannelActivity listScreen(String iFlag) {
        AppController settings = ListScreensTest.settings("10", "0");
        settings.setIFlag(iFlag);
        settings.setIntersial1("interstitial-1");
        return Robolectric.buildActivity(ChannelActivity.class).setup().get();
    }

    /**
     * Fails if the latest dialog is hidden, and the cast fails if it is not a support AlertDialog.
     */
    static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // An AlertDialog button hands its click to the main looper as a message, so the listener
        // and the dismissal only happen once the looper idles.
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    @Test
    public void offlineTheScreenWarnsAndOkClosesIt() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both radios are reported disconnected, and the test expects the warning as soon as the
        // screen is set up.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        ChannelActivity screen = listScreen("0");
        AlertDialog offline = dialog();
        assertEquals("Offline !!", shadowOf(offline).getTitle());
        assertEquals("Please Connect Your Phone With Internet.", ((TextView) offline.findViewById(android.R.id.message)).getText());
        click(offline, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // A device without a mobile radio has no network info of that type; its wifi counts alone.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // isInternetOn is called directly; with mobile info null and wifi connected it must be
        // true, so a missing type must not count as offline.
        assertTrue(listScreen("0").isInternetOn());
    }

    @Test
    public void backAsksToQuitYesClosesNoShowsTheInterstitial() {
        ChannelActivity screen = listScreen("1");
        // onKeyDown is called directly instead of dispatching a key event, so only this handler is
        // exercised.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // A new screen for each case, since the first one is finishing.
        screen = listScreen("1");
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = dialog();
        assertEquals("Quit?", shadowOf(quit).getTitle());
        click(quit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quit.isShowing());
        assertFalse(screen.isFinishing());
        // The test takes the interstitial to appear as a dialog of its own, distinct from the quit
        // dialog.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertNotSame(quit, interstitial);
        assertTrue(interstitial.isShowing());

        // The settings server gave nothing, so IFlag is unset: No only dismisses.
        screen = listScreen(null);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quit = dialog();
        click(quit, DialogInterface.BUTTON_NEGATIVE);
        // Still the same quit dialog: with IFlag null no other dialog was shown.
        assertSame(quit, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuSharesRatesAndOpensAbout() {
        ChannelActivity screen = listScreen("0");
        // clickMenuItem goes through the activity's options-item handling, as a tap on the menu
        // would.
        shadowOf(screen).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent sits inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.rateme);
        // The first attempt uses the market scheme, which the next test makes fail.
        assertEquals(Uri.parse("market://details?id=com.lanvidex.youtubeintegration"), shadowOf(screen).getNextStartedActivity().getData());

        shadowOf(screen).clickMenuItem(R.id.About);
        Intent about = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), about.getComponent().getClassName());
        // The first child of the content frame is the about layout's TextView holding about_text.
        ViewGroup content = Robolectric.buildActivity(NewActivity.class, about).setup().get().findViewById(android.R.id.content);
        assertEquals(screen.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText());
    }

    @Test
    public void rateFallsBackToTheWebStoreWhenNothingHandlesMarket() {
        ChannelActivity screen = listScreen("0");
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered for the http intent only, so the market intent still resolves
        // to nothing.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, which is what sends the screen to the web store address.
        shadowOf(screen.getApplication()).checkActivities(true);
        shadowOf(screen).clickMenuItem(R.id.rateme);
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void aTappedRowOpensMiddlepageForItsVideo() throws Exception {
        ChannelActivity screen = listScreen("0");
        ListView videos = screen.findViewById(R.id.videoList);
        // More than one child means row 1 exists to tap; under "10" its video is the second
        // SummerSlam result.
        Stubs.until(() -> videos.getChildCount() > 1);
        videos.getChildAt(1).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(middlepage.class.getName(), page.getComponent().getClassName());
        assertEquals("slam19aaaaa", page.getStringExtra("videoId"));
        assertEquals("SummerSlam 2019 ", page.getStringExtra("imgtitle"));
    }

    /**
     * All flags are "1" and the banner and interstitial ids are set, so only apiNull decides
     * whether ads appear.
     */
    static middlepage videoPage(String apiNull) {
        AppController settings = (AppController) RuntimeEnvironment.getApplication();
        settings.setAPINull(apiNull);
        settings.setBFlag("1");
        settings.setBanner2("banner-2");
        settings.setBanner3("banner-3");
        settings.setOtherFlag("1");
        settings.setIntersial1("interstitial-1");
        Intent intent = new Intent(settings, middlepage.class).putExtra("videoId", "slam19aaaaa").putExtra("imgtitle", "SummerSlam 2019 ");
        middlepage page = Robolectric.buildActivity(middlepage.class, intent).setup().get();
        // Idling runs whatever the page posted to the main looper during setup, before any check.
        shadowOf(page.getMainLooper()).idle();
        return page;
    }

    static AdView banner(middlepage page, int layout) {
        // Returns null when the layout has no child, since getChildAt is then out of range.
        return (AdView) ((LinearLayout) page.findViewById(layout)).getChildAt(0);
    }

    @Test
    public void middlepageShowsTheTitleAndAdsThenPlaysTheVideo() {
        middlepage page = videoPage("2");
        assertEquals("SummerSlam 2019 ", ((TextView) page.findViewById(R.id.txtmsg)).getText());
        assertEquals("banner-2", banner(page, R.id.main_adTopBanner).getAdUnitId());
        assertEquals("banner-3", banner(page, R.id.main_adTopBanner1).getAdUnitId());
        // With ads allowed the page also shows a dialog, which the test takes as its interstitial.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.PlayVideo).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        WebView player = Robolectric.buildActivity(VideoActivity.class, play).setup().get().findViewById(R.id.webView);
        assertEquals("https://www.youtube.com/embed/slam19aaaaa?autoplay=1", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void middlepageShowsNoAdWhenTheSettingsFetchGaveNothing() {
        middlepage page = videoPage("10");
        assertNull(banner(page, R.id.main_adTopBanner));
        // No dialog at all: under "10" the page shows neither banner nor interstitial, although
        // every flag is "1".
        assertNull(ShadowDialog.getLatestDialog());
    }
}
