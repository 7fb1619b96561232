/*
 * Robolectric tests drive the splash, dashboard, scan and app-manager screens through their ad
 * paths, checking what shows, when it shows and which screen opens next. Frames are paused and the
 * main looper is moved in 10 ms steps by idle, so a timed step such as the two-second splash can
 * be checked just before and just after its time. Ad settings are changed by writing into
 * AdConfig's defaults map through set, which records each first value so restore can put it back.
 * An empty ad unit id is how these tests make an ad fail or never arrive.
 */
package com.cytario.ramcleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytario.ramcleaner.activity.AppManagerActivity;
import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.activity.ScanActivity;
import com.cytario.ramcleaner.config.AdConfig;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.service.ServiceReader;
import com.cytario.ramcleaner.util.AdManager;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 12 and 13: the splash ad, the gift ads and the ads on the scan screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.ProcessMemory.class)
public class AdsTest {
    /**
     * The first value seen for each AdConfig key a test changes; a later set of the same key
     * leaves it alone, so restore always returns the value from before the test.
     */
    private final Map<String, Object> saved = new HashMap<>();
    /**
     * Set only by dashboard(); stays null in tests that never open the dashboard.
     */
    private ServiceReader reader;

    /** The phone's part that Robolectric lacks: each process holds 100 MB of private memory. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        /**
         * Process memory is asked for per pid, but this answers with one entry whatever the length
         * of pids.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Debug.MemoryInfo counts in kB, so 100 * 1024 is 100 MB; no other field is set.
            info.otherPrivateDirty = 100 * 1024;
            return new Debug.MemoryInfo[]{info};
        }
    }

    // Frames come only as the test moves the clock, so animations and delays take their set time.
    @Before
    public void pauseFrames() {
        // Without this, frames would run as soon as the looper idles and animations would end
        // before the timed checks.
        ShadowChoreographer.setPaused(true);
    }

    // AdConfig and AdManager are app-wide: the settings go back and pending ad answers are run.
    @After
    public void restore() throws Exception {
        // Only keys passed to set are written back; every other setting is left as the test left
        // it.
        config().putAll(saved);
        // Null when the test built no dashboard.
        if (reader != null) {
            reader.onDestroy();
        }
        idle(1000);
    }

    @Test
    public void splashWithoutAdOpensDashboardAfterTwoSeconds() throws Exception {
        // The launch counter is left untouched here, so, as the launch-counter test shows for the
        // first three launches, this launch asks for no ad.
        Activity splash = launch();
        // 1.9 s then 0.2 s more brackets the two-second wait: nothing has opened before it, and
        // the dashboard has opened after it.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertOpened(MainActivity.class, splash);
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ads_view).getVisibility());
    }

    @Test
    public void splashAdCountsDownSixSecondsAndSkipsOnlyAfterTheCount() throws Exception {
        // A stored 3 makes this the fourth launch, which asks for an ad.
        Preferences.INSTANCE.putInt("number_to_show_ads", 3);
        Activity splash = launch();
        // Gives the ad's posted load answer and the ad's entrance animation time to finish, so the
        // alpha and icon checks see the end state.
        idle(1100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ads_view).getVisibility());
        assertTrue(((ViewGroup) splash.findViewById(R.id.ads_container)).getChildAt(0) instanceof AdView);
        assertEquals(1f, splash.findViewById(R.id.ads_container).getAlpha(), 0f);
        assertTrue(splash.findViewById(R.id.splash_icon).getTranslationY() < 0);
        TextView counter = splash.findViewById(R.id.ads_counter_text);
        String first = counter.getText().toString();
        // A tap while the count runs must do nothing; the check after 3 s shows the count still
        // going and lower than at first.
        click(splash, R.id.ads_counter_layout);
        idle(3000);
        assertEquals(View.VISIBLE, counter.getVisibility());
        assertTrue(first + " then " + counter.getText(), Integer.parseInt(counter.getText().toString()) < Integer.parseInt(first));
        click(splash, R.id.ads_counter_layout);
        // 1.1 + 3 + 4 = 8.1 s in all, past the six-second count, so the counter is hidden.
        idle(4000);
        assertEquals(View.GONE, counter.getVisibility());
        // The end of the count alone does not leave the splash; only the following tap does.
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(splash, R.id.ads_counter_layout);
        assertOpened(MainActivity.class, splash);
    }

    @Test
    public void launchCounterAsksForAnAdEveryFourthLaunchAndOnlyWithTheSwitchOn() throws Exception {
        // Each launch builds a new splash activity from the launcher intent while Preferences
        // keeps the count.
        for (int launch = 1; launch <= 4; launch++) {
            Activity splash = launch();
            int ads = ((ViewGroup) splash.findViewById(R.id.ads_container)).getChildCount();
            assertEquals("launch " + launch, launch == 4 ? 1 : 0, ads);
            // The stored count after each launch runs 1, 2, 3, then 0 on the fourth, the one that
            // asks for an ad.
            assertEquals(launch % 4, Preferences.INSTANCE.getInt("number_to_show_ads", -1));
        }
        Preferences.INSTANCE.putInt("number_to_show_ads", 3);
        set(AdConfig.SPLASH_ADS_ENABLED, false);
        Activity splash = launch();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.ads_container)).getChildCount());
        // With the switch off, no ad is asked for and the count is not advanced either.
        assertEquals(3, Preferences.INSTANCE.getInt("number_to_show_ads", -1));
    }

    @Test
    public void splashAdThatNeverComesLeavesAfterFiveSecondsWithCounterFour() throws Exception {
        // Makes this the fourth launch, so the splash waits for an ad that, with no unit id, does
        // not arrive.
        Preferences.INSTANCE.putInt("number_to_show_ads", 3);
        set(AdConfig.NATIVE_SPLASH_ID, "");
        Activity splash = launch();
        // The wait is five seconds here rather than the two of a launch without an ad: nothing has
        // opened at 4.9 s.
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The count already reads 0 while the splash waits.
        assertEquals(0, Preferences.INSTANCE.getInt("number_to_show_ads", -1));
        idle(200);
        assertOpened(MainActivity.class, splash);
        // Leaving after the timeout changes the stored count from 0 to 4.
        assertEquals(4, Preferences.INSTANCE.getInt("number_to_show_ads", -1));
    }

    @Test
    public void giftShowsInterstitialOnDashboardAndScanScreen() throws Exception {
        MainActivity main = dashboard();
        tapGift(main);
        click(main, R.id.btn_boost);
        // The scan screen is built from the intent the boost button started, so it gets the same
        // extras the app passes.
        tapGift(Robolectric.buildActivity(ScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
    }

    @Test
    public void giftStaysHiddenWhenItsAdFailsAndOfferWallTapShowsNoAd() throws Exception {
        set(AdConfig.GIFT_INTERSTITIAL_ID, "");
        // With an empty gift unit id the gift's interstitial cannot load, so its icon never
        // appears.
        MainActivity main = dashboard();
        ImageView gift = main.findViewById(R.id.gift_ads_view);
        idle(1000);
        assertEquals(View.GONE, gift.getVisibility());

        // With the switch on, a loadable gift ad is neither asked for nor shown: the tap goes to
        // the offer wall, whose SDK is absent here.
        set(AdConfig.OFFER_WALL_ENABLED, true);
        set(AdConfig.GIFT_INTERSTITIAL_ID, saved.get(AdConfig.GIFT_INTERSTITIAL_ID));
        // A new dashboard is built so its setup sees the changed settings.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        gift = main.findViewById(R.id.gift_ads_view);
        click(main, R.id.btn_gift_ads);
        // Unlike tapGift, the icon stays shown: the tap shows no interstitial.
        assertEquals(View.VISIBLE, gift.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanScreenBannerInterstitialAndCompletionAdThreeSecondsAfter() throws Exception {
        MainActivity main = dashboard();
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three running processes with pids 100 to 102; ProcessMemory reports each as 100 MB,
            // so the scan has memory to show and free.
            running.add(new ActivityManager.RunningAppProcessInfo("com.example.app" + i, 100 + i, null));
        }
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
        click(main, R.id.btn_boost);
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The banner is present as soon as the scan screen is set up, before any scan result.
        assertTrue(((ViewGroup) scan.findViewById(R.id.ads_banner_container)).getChildAt(0) instanceof AdView);

        // The scan runs off the main thread, so this waits in real time instead of moving only the
        // clock.
        until(() -> visible(scan, R.id.scan_result_layout));
        click(scan, R.id.fab_btn_booster);
        until(() -> visible(scan, R.id.boost_boosted_result_layout));
        // 2.9 s then 0.2 s more brackets the three-second wait before the completion ad replaces
        // the plain result.
        idle(2900);
        assertTrue(visible(scan, R.id.clean_ram_layout) && !visible(scan, R.id.complete_with_ads_layout));
        idle(200);
        assertTrue(visible(scan, R.id.complete_with_ads_layout) && !visible(scan, R.id.clean_ram_layout));
        assertTrue(((ViewGroup) scan.findViewById(R.id.ads_scan_complete_container)).getChildCount() > 0);

        // A second boost within 45 s: the ad loads while the plain screen shows and comes at once.
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // No three-second wait this time: within 100 ms the ad layout is already showing.
        idle(100);
        assertTrue(visible(again, R.id.complete_with_ads_layout));
    }

    @Test
    public void appManagerFromDrawerHasBanner() {
        MainActivity main = dashboard();
        // Calls the drawer handler directly, as a tap on the App Manager item would.
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_app_manager));
        Activity manager = Robolectric.buildActivity(AppManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(((ViewGroup) manager.findViewById(R.id.ads_banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void interstitialReportsItsCloseOrAtOnceWhenNoneIsLoaded() {
        // Runs due main-looper work so the interstitial requested at start-up has answered and the
        // first call finds one loaded.
        idle(0);
        List<String> told = new ArrayList<>();
        // The ad is shown and this listener is kept until its close; nothing is told during the
        // call.
        AdManager.getInstance().showInterstitial(() -> told.add("shown"));
        // The test expects the showing ad to count as not loaded, so this listener is told during
        // the call.
        AdManager.getInstance().showInterstitial(() -> told.add("none loaded"));
        assertEquals(Arrays.asList("none loaded"), told);
        idle(0);
        // The close comes on the next looper run; finishFlow then tells the kept listener, after
        // the one told at once.
        assertEquals(Arrays.asList("none loaded", "shown"), told);
        AdManager.getInstance().showInterstitial(() -> told.add("next"));
        // The load requested after the close has already answered, so this call shows an ad and
        // waits for its close instead of telling at once.
        assertEquals(2, told.size());
        idle(0);
        assertEquals(3, told.size());
    }

    // The gift shows once its interstitial has loaded; a tap shows the ad, hides the icon and
    // changes its picture; the next ad brings the icon back after the close.
    private static void tapGift(Activity activity) {
        ImageView gift = activity.findViewById(R.id.gift_ads_view);
        // 100 ms lets the gift's interstitial answer its load, which is what makes the icon
        // appear.
        idle(100);
        assertEquals(View.VISIBLE, gift.getVisibility());
        Drawable before = gift.getDrawable();
        activity.findViewById(R.id.btn_gift_ads).performClick();
        assertEquals(View.GONE, gift.getVisibility());
        // A new picture, not only a hidden icon, is expected after the tap.
        assertNotSame(before, gift.getDrawable());
        idle(100);
        assertEquals(View.VISIBLE, gift.getVisibility());
    }

    private MainActivity dashboard() {
        // Sets the RAM figures before the dashboard reads them, and the reader's binder before the
        // dashboard binds it.
        Host.memory(4 * Host.GB, Host.GB);
        reader = Host.serviceReader();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity launch() throws Exception {
        // The splash is found through the manifest's launcher intent instead of by class name.
        android.content.Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup().get();
    }

    private static void assertOpened(Class<?> expected, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one, or null.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The screen that opened the next one must also be closing.
        assertTrue(from.isFinishing());
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false, and the parents' visibility is not
     * checked.
     */
    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // Idles after the tap too: ButterKnife's click debounce is re-armed by a posted message.
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    // Background work goes on in real time, the clock in 10 ms steps; up to 30 s of real time.
    private static void until(Callable<Boolean> done) throws Exception {
        // A timeout ends the loop without failing; the assertion that follows then fails instead.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Both the clock and real time move, since background results reach the main looper
            // only as posted messages.
            idle(10);
            Thread.sleep(10);
        }
    }

    // In 10 ms steps: with frames paused, a frame is due only as the clock passes it.
    private static void idle(long millis) {
        // Runs what is due now first, so idle(0) still runs queued messages without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < millis; t += 10) {
            // The last step is shorter when millis is not a multiple of 10, e.g. 25 ms moves 10,
            // 10, then 5.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - t)));
        }
    }

    private void set(String key, Object value) throws Exception {
        // Only the first change of a key is recorded, so repeated sets still restore the value
        // from before the test.
        if (!saved.containsKey(key)) {
            saved.put(key, config().get(key));
        }
        config().put(key, value);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> config() throws Exception {
        // The private map is reached by reflection; put calls on it change what AdConfig holds,
        // since the map itself is returned.
        Field defaults = AdConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        return (Map<String, Object>) defaults.get(AdConfig.getInstance());
    }
}
