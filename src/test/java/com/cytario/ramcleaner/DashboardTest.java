/*
 * Robolectric tests that drive MainActivity against memory and storage figures set through Host,
 * and check three things: what the dashboard shows, which prompt dialog it raises when it resumes,
 * and where each drawer entry leads. Each test that needs the activity calls start first. It binds
 * either a created ServiceReader that samples on its own thread, or a reader that is only built,
 * whose figures change only when the test calls notifyMemory or notifyStorage. The main looper is
 * paused, so every helper that acts ends with idle or frames to run the work it posted. Prompt
 * counters are seeded through PREFS before start, because the dialogs are chosen as the activity
 * resumes.
 */
package com.cytario.ramcleaner;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.cytario.ramcleaner.activity.AppManagerActivity;
import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.activity.SettingActivity;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.service.LockScreenService;
import com.cytario.ramcleaner.service.ServiceReader;
import com.cytario.ramcleaner.ui.dialog.ChargingDisplayDialog;
import com.cytario.ramcleaner.ui.dialog.RateMeDialog;
import com.cytario.ramcleaner.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static com.cytario.ramcleaner.Host.GB;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 8 and 9: the dashboard's sampling, its prompts on resume and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The preference store the activity reads; values put here before start are what the first
     * resume sees.
     */
    private static final Preferences PREFS = Preferences.INSTANCE;
    /**
     * Set only by start, so it stays null in tests that never open the dashboard.
     */
    private ServiceReader reader;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void stopReader() {
        // formatSizeUnits never calls start, which is why the null check is needed.
        if (reader != null) {
            reader.onDestroy();
        }
    }

    // The dashboard as the launcher hands it on; sampling=false leaves the reader's thread unstarted,
    // so figures change only when the test asks the reader to notify.
    private void start(boolean sampling) {
        // 4 GB total with 1 GB free is 3 of 4 GB used, so the first figure the dashboard shows is
        // 75.
        Host.memory(4 * GB, GB);
        // The storage line sums free space over total: 2 GB of 8 GB here, and
        // externalStorageCountsOnlyWhenMounted adds its external figures on top.
        Host.storage(8 * GB, 2 * GB);
        if (sampling) {
            // A created reader: its sampling runs on a real thread, so tests using it must poll
            // with Host.idleUntil.
            reader = Host.serviceReader();
        } else {
            // Built without onCreate, so no sampling starts; its binder is still handed to
            // bindService, so the activity listens to the same reader the test notifies.
            reader = Robolectric.buildService(ServiceReader.class).get();
            shadowOf(Host.app()).setComponentNameAndServiceForBindService(
                    new ComponentName(Host.app(), ServiceReader.class), reader.onBind(null));
        }
        // setup runs create, start and resume, so the prompt dialogs are decided inside this call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets the bindService connection and any posted screen updates land before the test reads
        // views.
        idle();
    }

    private void reopen() {
        // Pause then resume reruns only the resume checks; as
        // rateWinsAndEachCounterResetsOnlyWhenItsDialogShows shows, no open is counted this way.
        controller.pause().resume();
        idle();
    }

    private static void idle() {
        // Advances the paused looper's clock by 500 ms and runs every task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // The drawer slides while frames are drawn; Robolectric draws none by itself.
    private void frames() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Forty rounds of 16 ms advance 640 ms of looper time, drawing the window after each step
        // so the drawer's slide can progress.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(Dialog dialog, int id) {
        // The idle afterwards lets dismissals and started activities be recorded before the test
        // checks them.
        dialog.findViewById(id).performClick();
        idle();
    }

    private Intent navigate(int itemId) {
        // Acts as a tap on the menu item; frames then lets the drawer close before the started
        // intent is read.
        main.<android.support.design.widget.NavigationView>findViewById(R.id.nav_view).getMenu()
                .performIdentifierAction(itemId, 0);
        frames();
        // getNextStartedActivity removes the intent it returns, so each navigate call sees only
        // its own start, or null if nothing started.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void samplingStopsOnPauseAndStartsAgainOnResume() throws Exception {
        start(true);
        // Polls in real time because samples arrive from the reader's own thread.
        Host.idleUntil(() -> "75".equals(text(R.id.wave_ram_progress_text)));
        controller.pause();
        Thread.sleep(1000); // a sample begun before the pause has read its figures by now
        idle();
        // While paused, memory moves to 2 of 4 GB used, which would show 50 if any sample got
        // through.
        Host.memory(4 * GB, 2 * GB);
        Thread.sleep(3000); // longer than one sampling round (2 s + 0.36 s for the CPU)
        idle();
        assertEquals("75", text(R.id.wave_ram_progress_text));

        // Resuming restarts sampling, so the next round picks up the new 50 % and the 2.0 GB/4.0
        // GB line.
        controller.resume();
        Host.idleUntil(() -> "50".equals(text(R.id.wave_ram_progress_text)));
        assertEquals("50", text(R.id.wave_ram_progress_text));
        assertEquals("2.0 GB/4.0 GB", text(R.id.ram_info));
    }

    @Test
    public void usedPercentIsTheTruncatedUsedShareOfTotal() {
        start(false);
        // 2 of 3 GB used is 66.67 %, shown as 66, so the share is truncated, not rounded.
        assertMemory(3 * GB, GB, "66", "2.0 GB/3.0 GB");
        assertMemory(2 * GB, 0, "100", "2.0 GB/2.0 GB");
        // With nothing used the size reads 0.0 KB, so zero is still given in the smallest unit.
        assertMemory(2 * GB, 2 * GB, "0", "0.0 KB/2.0 GB");
    }

    private void assertMemory(long total, long free, String percent, String ram) {
        Host.memory(total, free);
        // Makes the unstarted reader push whatever figures Host holds at this moment.
        reader.notifyMemory();
        idle();
        assertEquals(percent, text(R.id.wave_ram_progress_text));
        assertEquals(ram, text(R.id.ram_info));
    }

    @Test
    public void externalStorageCountsOnlyWhenMounted() {
        start(false);
        // 4 GB with 1 GB free in 4096-byte blocks; 4 GB / 4096 is 1,048,576, which fits the int
        // cast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (4 * GB / 4096),
                (int) (GB / 4096), (int) (GB / 4096));
        // While removed, the line keeps the data directory's 2.0 GB/8.0 GB alone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        reader.notifyStorage();
        idle();
        assertEquals("2.0 GB/8.0 GB", text(R.id.storage_info));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reader.notifyStorage();
        idle();
        // Mounted, it adds 1 of 4 GB: 2 + 1 GB free over 8 + 4 GB total.
        assertEquals("3.0 GB/12.0 GB", text(R.id.storage_info));
    }

    @Test
    public void formatSizeUnits() {
        // 512 bytes gives 0.5 KB, so sizes below 1 KB are still shown in KB. KB holds up to
        // 1023.0, MB starts at exactly 1024 × 1024, and GB is the largest unit, so 2048 GB does
        // not roll over.
        assertEquals("0.5 KB", AppUtils.formatSize(512));
        assertEquals("1023.0 KB", AppUtils.formatSize(1023 * 1024));
        assertEquals("1.0 MB", AppUtils.formatSize(1024 * 1024));
        assertEquals("1.5 GB", AppUtils.formatSize(1536L * 1024 * 1024));
        assertEquals("2048.0 GB", AppUtils.formatSize(2048 * GB));
    }

    @Test
    public void rateDialogOpensStorePage() {
        // With the clean counter at 4 and show_rate unset, the first resume shows RateMeDialog.
        PREFS.putInt("number_time_clean", 4);
        start(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateMeDialog && dialog.isShowing());
        // The extra button stores show_rate, closes the dialog and starts a market: link for the
        // app's own package.
        click(dialog, R.id.btn_extra_dialog);
        assertFalse(dialog.isShowing());
        assertTrue(PREFS.getBoolean("show_rate", false));
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(Host.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void chargingDialogSwitchTurnsLockScreenOn() {
        // With lock_screen off, this open raises the counter from 2 to 3, which shows
        // ChargingDisplayDialog.
        PREFS.putInt("open_count", 2);
        start(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChargingDisplayDialog && dialog.isShowing());
        shadowOf(Host.app()).clearStartedServices(); // the dashboard's bindService is recorded too
        // Turning the switch on stores lock_screen, starts LockScreenService with the
        // start_lock_service action and closes the dialog.
        click(dialog, R.id.lock_screen_ads_switch);
        assertTrue(PREFS.getBoolean("lock_screen", false));
        Intent started = shadowOf(Host.app()).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.cytario.ramcleaner.start_lock_service", started.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateWinsAndEachCounterResetsOnlyWhenItsDialogShows() {
        PREFS.putInt("number_time_clean", 4);
        PREFS.putInt("open_count", 2);
        // Both prompts are due, but only RateMeDialog shows: its counter resets to 0 while
        // open_count keeps its 3.
        start(false); // this open makes 3
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateMeDialog);
        assertEquals(0, PREFS.getInt("number_time_clean", -1));
        assertEquals(3, PREFS.getInt("open_count", -1));
        // Cancelling leaves show_rate false and starts nothing.
        click(rate, R.id.btn_cancel_dialog);
        assertFalse(rate.isShowing());
        assertFalse(PREFS.getBoolean("show_rate", false));
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        // The clean counter is now 0, so this resume shows the charging dialog instead and resets
        // open_count.
        reopen();
        Dialog charging = ShadowDialog.getLatestDialog();
        assertTrue(charging instanceof ChargingDisplayDialog);
        assertEquals(0, PREFS.getInt("open_count", -1));
        click(charging, R.id.btn_close_dialog);
        assertFalse(charging.isShowing());
        assertFalse(PREFS.getBoolean("lock_screen", false));

        // Three cleans and two opens show nothing, and the resume leaves both counters as they
        // are; the shown list still holds only the two earlier dialogs.
        PREFS.putInt("number_time_clean", 3);
        PREFS.putInt("open_count", 2);
        reopen();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(3, PREFS.getInt("number_time_clean", -1));
        assertEquals(2, PREFS.getInt("open_count", -1));
    }

    @Test
    public void noPromptOnceRatedAndWhileLockScreenIsOn() {
        // show_rate blocks the rate prompt for good, and lock_screen blocks the charging prompt.
        PREFS.putInt("number_time_clean", 5);
        PREFS.putBoolean("show_rate", true);
        PREFS.putInt("open_count", 5);
        PREFS.putBoolean("lock_screen", true);
        start(false);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(5, PREFS.getInt("number_time_clean", -1));
        assertEquals(5, PREFS.getInt("open_count", -1)); // opens are not counted while it is on
    }

    @Test
    public void drawerOpensAndEachEntryClosesItFirst() {
        start(false);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The button opens the drawer; frames lets it finish sliding before isDrawerOpen is
        // checked.
        main.findViewById(R.id.btn_drawer_open).performClick();
        frames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Each entry closes the drawer as well as starting its screen; the check after the first
        // entry confirms it.
        assertEquals(AppManagerActivity.class.getName(), navigate(R.id.nav_app_manager).getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(SettingActivity.class.getName(), navigate(R.id.nav_setting).getComponent().getClassName());
        assertEquals("market://details?id=" + main.getPackageName(), navigate(R.id.nav_like_us).getDataString());

        // Feedback wraps an ACTION_SEND mail in a chooser, so the mail is read from EXTRA_INTENT.
        Intent chooser = navigate(R.id.nav_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject joins the package name, a fixed version tag, and the device's model and
        // brand.
        assertEquals("RamBooster_" + main.getPackageName() + "_v1.0.7_" + Build.MODEL + "_" + Build.BRAND + " Feedback",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void likeUsOpensWebPageWhenNoStoreApp() {
        start(false);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an intent no activity handles fails, so the market:
        // link finds no store and the dashboard falls back to the https page that the registered
        // browser filter accepts.
        shadowOf(Host.app()).checkActivities(true);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                navigate(R.id.nav_like_us).getDataString());
    }
}
