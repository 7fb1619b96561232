/*
 * Runs the boost screen against a made-up phone. A shadow ActivityManager reports each pid's
 * private dirty memory from KB and records kills in KILLED. @Before lists six running processes,
 * installs labels for four packages and puts com.example.kept on the ignore list. AsyncTask work
 * is queued in background rather than run, so each test decides when scans and cleans advance. The
 * tests drive ScanActivity from the dashboard or directly and read its rows, totals and layouts;
 * the ignore list and last clean time are kept in default shared preferences.
 */
package com.cytario.ramcleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Debug;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.activity.ScanActivity;
import com.cytario.ramcleaner.service.ServiceReader;
import com.cytario.ramcleaner.ui.FloatingActionButton;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 (boost) and 4 (ignore list), with the phone's processes supplied. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.PhoneProcesses.class)
public class BoostTest {
    /**
     * Static so the shadow, which holds no reference to the test, can read and write them; both
     * are cleared before each test. KB maps pid to kilobytes.
     */
    static final Map<Integer, Integer> KB = new HashMap<>();
    static final List<String> KILLED = new ArrayList<>();

    /** What the phone answers: each pid's private dirty memory; kills are recorded. */
    @Implements(ActivityManager.class)
    public static class PhoneProcesses extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Builds one MemoryInfo per pid in the order asked, setting only dalvikPrivateDirty; a
            // pid with no entry reports 0 kB.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = KB.getOrDefault(pids[i], 0);
            }
            return infos;
        }

        @Override
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Records the package name and kills nothing, so KILLED keeps the order in which the
            // screen asked for kills.
            KILLED.add(packageName);
        }
    }

    /**
     * AsyncTask runnables handed to the executor wait here until a test runs them.
     */
    private final List<Runnable> background = new ArrayList<>();
    private final List<RunningAppProcessInfo> processes = new ArrayList<>();
    private ServiceReader reader;

    @Before
    public void phone() {
        KB.clear();
        KILLED.clear();
        // Set before any activity is built, so no scan or clean runs until a test asks.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Host.memory(4 * Host.GB, Host.GB);
        // Big has two processes, 300 MB and 100 MB, listed as one 400 MB row; the :remote process
        // and this app's own process get no PackageInfo here.
        process("com.example.big", 101, 300, "Big", 0);
        process("com.example.big:remote", 102, 100, null, 0);
        process("com.example.small", 103, 50, "Small", 0);
        process("com.example.kept", 104, 200, "Kept", 0);
        // System UI carries FLAG_SYSTEM; neither it nor this app's own process shows up in the
        // scan's rows.
        process("com.android.systemui", 105, 80, "System UI", ApplicationInfo.FLAG_SYSTEM);
        process(Host.app().getPackageName(), 106, 30, null, 0);
        // Seeds the ignore list, so Kept is listed unchecked and locked.
        prefs().edit().putStringSet("white_list", Collections.singleton("com.example.kept")).commit();
    }

    @After
    public void stop() {
        // Restores the AsyncTask executor so the queueing one doesn't carry into other tests.
        ShadowPausedAsyncTask.reset();
        if (reader != null) {
            reader.onDestroy();
        }
    }

    @Test
    public void boostFromDashboardScansListsCleansAndCompletes() {
        reader = Host.serviceReader();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The boost button only records the ScanActivity intent, and the test builds the screen
        // from it.
        main.findViewById(R.id.btn_boost).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();

        assertEquals(View.VISIBLE, scan.findViewById(R.id.scanning_layout).getVisibility());
        assertTrue("the shield turns while scanning", shadowOf((View) scan.findViewById(R.id.scan_animation)).wasInvalidated());

        // Drains the scan: rows go Big, Small, Kept, and the total counts only checked rows, 400 +
        // 50 = 450 MB over 2 apps.
        runBackground();
        assertEquals("100", text(scan, R.id.scan_progress));
        assertEquals(Arrays.asList("Big 400.0 MB on", "Small 50.0 MB on", "Kept 200.0 MB off locked"), rows(scan));
        assertNotNull(((ImageView) row(scan, 0).findViewById(R.id.app_icon)).getDrawable());
        assertEquals("450.0 MB, 2 apps selected", totals(scan));
        // The scanning layout has gone to the boost button's centre.
        View scanning = scan.findViewById(R.id.scanning_layout);
        View fab = scan.findViewById(R.id.fab_btn_booster);
        assertEquals(View.GONE, scanning.getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_result_layout).getVisibility());
        // The expected offset is the button's centre minus half the layout's size, taking the
        // layout's untranslated position as 0; the one pixel delta covers rounding.
        assertEquals(fab.getLeft() + fab.getWidth() / 2 - scanning.getWidth() / 2, scanning.getTranslationX(), 1);
        assertEquals(fab.getTop() + fab.getHeight() / 2 - scanning.getHeight() / 2, scanning.getTranslationY(), 1);

        // Shows the clean layout and queues the clean's background work.
        fab.performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.clean_ram_layout).getVisibility());
        background.remove(0).run(); // a quick clean: it ends within the rocket's entrance
        runBackground();
        // Only checked rows are killed, in row order; Kept, on the ignore list, and the unlabelled
        // processes are not.
        assertEquals(Arrays.asList("com.example.big", "com.example.small"), KILLED);
        assertEquals("450.0MB", text(scan, R.id.complete_ram_info) + text(scan, R.id.complete_ram_type));
        assertTrue(System.currentTimeMillis() - prefs().getLong("last_time_clean_ram", 0) < 10000);
        // The entrance, cancelled with the clean, starts nothing when it would have ended.
        assertFalse(((AnimationDrawable) ((ImageView) scan.findViewById(R.id.boost_rocket_view)).getDrawable()).isRunning());
    }

    @Test
    public void ignoreListChangesFromTheListReachTheNextScan() {
        ScanActivity scan = scan();
        runBackground();
        // Adding Small to the ignore list unchecks and locks it in place without reordering, so
        // the total falls to 400 MB over one app.
        row(scan, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Add to ignore list", text(dialog.getWindow().getDecorView(), R.id.btn_extra_dialog));
        dialog.findViewById(R.id.btn_extra_dialog).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Big 400.0 MB on", "Small 50.0 MB off locked", "Kept 200.0 MB off locked"), rows(scan));
        assertEquals("400.0 MB, 1 apps selected", totals(scan));

        // Kept is then taken off, leaving Small as the only entry in white_list.
        row(scan, 2).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remove from ignore list", text(dialog.getWindow().getDecorView(), R.id.btn_extra_dialog));
        dialog.findViewById(R.id.btn_extra_dialog).performClick();
        idle();
        assertEquals(Collections.singleton("com.example.small"), prefs().getStringSet("white_list", null));

        row(scan, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_info).performClick();
        idle();
        // The info button's intent is recorded on the application, not the activity, so it is read
        // from Host.app().
        Intent settings = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("com.example.big", settings.getData().getSchemeSpecificPart());

        // A fresh scan shows both changes: Kept returns checked, sorted by size after Big, while
        // Small, now ignored, moves to the end.
        ScanActivity nextScan = scan();
        runBackground();
        assertEquals(Arrays.asList("Big 400.0 MB on", "Kept 200.0 MB on", "Small 50.0 MB off locked"), rows(nextScan));
    }

    @Test
    public void tapsChangeSelectionTotalsAndUnitsAndScrollMovesTheButton() {
        // Huge adds 900 MB, so the checked total is 900 + 400 + 50 = 1350 MB, shown as 1350 /
        // 1024, about 1.3 GB.
        process("com.example.huge", 107, 900, "Huge", 0);
        ScanActivity scan = scan();
        runBackground();
        assertEquals("1.3 GB, 3 apps selected", totals(scan));

        FloatingActionButton fab = scan.findViewById(R.id.fab_btn_booster);
        RecyclerView list = scan.findViewById(R.id.list_app_clean);
        assertFalse(fab.isHidden());
        // Scrolling down 40 pixels hides the boost button and scrolling back shows it, each
        // checked after idling.
        list.scrollBy(0, 40);
        idle();
        assertTrue(fab.isHidden());
        list.scrollBy(0, -40);
        idle();
        assertFalse(fab.isHidden());

        // Unchecking Huge drops 900 MB and the unit goes back to MB; tapping row 3, the locked
        // Kept, changes nothing; unchecking Big and Small leaves 0.0 MB over 0 apps.
        row(scan, 0).performClick();
        idle();
        assertEquals("450.0 MB, 2 apps selected", totals(scan));
        row(scan, 3).performClick();
        idle();
        assertEquals("450.0 MB, 2 apps selected", totals(scan));
        row(scan, 1).performClick();
        row(scan, 2).performClick();
        idle();
        assertEquals("0.0 MB, 0 apps selected", totals(scan));
        assertEquals(Arrays.asList("Huge 900.0 MB off", "Big 400.0 MB off", "Small 50.0 MB off", "Kept 200.0 MB off locked"),
                rows(scan));
    }

    @Test
    public void aBoostWithin45SecondsShowsAlreadyBoosted() {
        // 46 seconds since the last clean is past the 45 second limit, so a scan is queued and the
        // scanning layout shows.
        prefs().edit().putLong("last_time_clean_ram", System.currentTimeMillis() - 46000).commit();
        ScanActivity scan = scan();
        assertEquals(1, background.size());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scanning_layout).getVisibility());

        // The screen is warm now, so building the next one takes far less than the 15 s to spare.
        background.clear();
        // 30 seconds is within the limit: no task is queued and the screen goes straight to the
        // boosted message.
        prefs().edit().putLong("last_time_clean_ram", System.currentTimeMillis() - 30000).commit();
        scan = scan();
        assertTrue(background.isEmpty());
        assertEquals(View.GONE, scan.findViewById(R.id.scanning_layout).getVisibility());
        assertEquals(scan.getString(R.string.your_phone_has_been_boosted), text(scan, R.id.complete_ram_info));
    }

    @Test
    public void backCancelsScanAndClean() {
        ScanActivity scan = scan();
        // Back during the scan; running the queued work afterwards must not bring up the result
        // layout.
        scan.onBackPressed();
        runBackground();
        assertTrue(scan.isFinishing());
        assertNotEquals(View.VISIBLE, scan.findViewById(R.id.scan_result_layout).getVisibility());

        scan = scan();
        runBackground();
        // Second round: the clean is started and back is pressed before its work runs, so the work
        // run afterwards kills nothing and stores no clean time.
        scan.findViewById(R.id.fab_btn_booster).performClick();
        idle();
        scan.onBackPressed();
        runBackground();
        assertTrue(scan.isFinishing());
        assertTrue(KILLED.isEmpty());
        assertEquals(0, prefs().getLong("last_time_clean_ram", 0));
    }

    /**
     * Adds a running process with its memory in kB, mb * 1024, so 300 becomes 307200; a non-null
     * label also installs a package whose process name matches. setProcesses gets the whole list
     * after every call, so earlier processes stay listed.
     */
    private void process(String name, int pid, int mb, String label, int flags) {
        processes.add(new RunningAppProcessInfo(name, pid, null));
        KB.put(pid, mb * 1024);
        if (label != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.processName = name;
            info.applicationInfo.nonLocalizedLabel = label;
            info.applicationInfo.flags = flags;
            shadowOf(Host.app().getPackageManager()).installPackage(info);
        }
        shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Host.app());
    }

    private static ScanActivity scan() {
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the AsyncTasks' background work that the app has handed over, then their results.
    private void runBackground() {
        // Idles first so main-thread work can hand over its tasks, then runs tasks until the list
        // is empty, idling after each; a task queued by another task is run too.
        idle();
        while (!background.isEmpty()) {
            background.remove(0).run();
            idle();
        }
    }

    /**
     * Indexes the RecyclerView's attached children, so only rows laid out on screen can be
     * reached.
     */
    private static View row(ScanActivity scan, int index) {
        return ((RecyclerView) scan.findViewById(R.id.list_app_clean)).getChildAt(index);
    }

    // Each row as "label size on|off [locked]".
    private static List<String> rows(ScanActivity scan) {
        RecyclerView list = scan.findViewById(R.id.list_app_clean);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox check = list.getChildAt(i).findViewById(R.id.app_check);
            rows.add(text(list.getChildAt(i), R.id.app_name) + " " + text(list.getChildAt(i), R.id.app_size)
                    + (check.isChecked() ? " on" : " off") + (check.isEnabled() ? "" : " locked"));
        }
        return rows;
    }

    /**
     * Joins value, unit and selection text, as in 450.0 MB, 2 apps selected.
     */
    private static String totals(ScanActivity scan) {
        return text(scan, R.id.ram_clean_value) + " " + text(scan, R.id.ram_clean_info) + ", "
                + text(scan, R.id.app_selected_info);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The View overload serves dialogs, whose decor view is passed directly; the Activity overload
     * goes through its window's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
