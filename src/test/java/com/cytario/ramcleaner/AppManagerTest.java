/*
 * Drives the app manager screen end to end under Robolectric. Fake installed packages with sizes
 * are registered with the shadow package manager, and the dashboard is built with fixed memory,
 * storage and battery figures. Its drawer entry then launches the screen the tests inspect.
 * AsyncTask work is redirected so scans either finish on the spot or wait in a list until the test
 * runs them, and the main looper is idled to deliver their results. The tests read rows from the
 * pager's fragments, tap dialog buttons and check the intents that come out; the last test checks
 * AppManagerInfo's sort order directly.
 */
package com.cytario.ramcleaner;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytario.ramcleaner.activity.AppManagerActivity;
import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.appmanager.AppManagerInfo;
import com.cytario.ramcleaner.service.ServiceReader;
import com.cytario.ramcleaner.util.AppUtils;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app manager from the dashboard's drawer, with the installed apps supplied as the phone would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Bytes in one mebibyte, 1,048,576; sizes below are multiples of it, so 12 * MB is the size
     * expected in the Notes row.
     */
    private static final long MB = 1024 * 1024;
    private ServiceReader reader;

    /**
     * Tests that open the screen keep their reader here so it is destroyed after the test, whether
     * it passed or failed; the ordering test never opens the screen and leaves it null.
     */
    @After
    public void stopReader() {
        if (reader != null) {
            reader.onDestroy();
        }
    }

    // An installed app as the phone's package manager would report it, with its size.
    private static void install(String pkg, String label, String version, long installed, long size, boolean system) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.nonLocalizedLabel = label;
        // FLAG_INSTALLED is always set and FLAG_SYSTEM only for system apps; the second test
        // relies on that flag to keep Camera off the user page.
        app.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.firstInstallTime = installed;
        info.applicationInfo = app;
        // Only codeSize is filled in, so the size a row shows comes from this field alone, 12 * MB
        // for Notes.
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        shadowOf(Host.app().getPackageManager()).addPackage(info, stats);
    }

    // The dashboard's drawer entry, as the user reaches the app manager.
    private AppManagerActivity openFromDrawer() throws Exception {
        // The figures are set before the reader and the dashboard are created, so both start from
        // them.
        Host.memory(4 * Host.GB, Host.GB);
        Host.storage(8 * Host.GB, 2 * Host.GB);
        Host.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING);
        reader = Host.serviceReader();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Fires the drawer's app manager item as a tap would; the shadow only records the activity
        // it starts, so the test builds that activity itself from the recorded intent.
        nav.getMenu().performIdentifierAction(R.id.nav_app_manager, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), next.getComponent().getClassName());
        // Scans run to their end where they start; their results arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Built from the very intent the drawer sent and after the executor switch, so any scan
        // started during setup runs to its end inside setup.
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class, next).setup().get();
        // Delivers the results the scans posted; without this idle the pages would still be empty
        // when the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    /**
     * FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>, so
     * page 0 is the user list and page 1 the system list; each fragment's root view is cast
     * straight to RecyclerView.
     */
    private static RecyclerView rows(AppManagerActivity manager, int page) {
        return (RecyclerView) manager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the row's dialog, presses one button and returns the activity that button started, or
     * null when it started none, as cancel does. getNextStartedActivity removes the intent it
     * returns, so a later call can't see an earlier tap's intent.
     */
    private static Intent tapButton(AppManagerActivity manager, View row, int button) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must be closed after every button, including those that open another screen.
        assertTrue(!dialog.isShowing());
        return shadowOf(manager).getNextStartedActivity();
    }

    @Test
    public void drawerListsUserAppsAndDialogButtonsSendIntents() throws Exception {
        // The expected date is formatted with yyyy-MM-dd in the machine's default time zone, the
        // same way the row is compared.
        long installed = 1_700_000_000_000L;
        install("com.example.notes", "Notes", "2.1", installed, 12 * MB, false);
        install("com.example.maps", "Maps", "10.4.1", installed, 30 * MB, false);
        AppManagerActivity manager = openFromDrawer();

        RecyclerView list = rows(manager, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are found by label, not position: Maps, at 30 MB, is larger, and user apps sort
        // largest first, as the last test checks.
        View notes = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.app_name).equals("Notes")) notes = list.getChildAt(i);
        }
        assertEquals("2.1", text(notes, R.id.app_version));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(installed)), text(notes, R.id.app_date));
        assertEquals(AppUtils.formatSize(12 * MB), text(notes, R.id.app_size));
        assertTrue(((ViewGroup) manager.findViewById(R.id.ads_banner_container)).getChildAt(0) instanceof AdView);

        // Info and uninstall both target the tapped app through a package: URI; cancel starts
        // nothing, so tapButton returns null for it.
        Intent settings = tapButton(manager, notes, R.id.btn_info);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), settings.getData());
        Intent uninstall = tapButton(manager, notes, R.id.btn_uninstall_dialog);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());
        assertNull(tapButton(manager, notes, R.id.btn_cancel_dialog));
    }

    @Test
    public void hiddenCatalogLeavesSystemPageEmptyAndTabsFollowPages() throws Exception {
        // Install times of 0 and sizes of one MB are enough here; only the page each app reaches
        // matters.
        install("com.example.notes", "Notes", "2.1", 0, MB, false);
        install("com.android.camera", "Camera", "1.0", 0, MB, true);
        AppManagerActivity manager = openFromDrawer();

        // Camera is a system package, yet the system list stays null and its page has no rows,
        // while Notes alone fills the user page.
        assertNull(manager.getSystemApps());
        assertEquals(0, rows(manager, 1).getAdapter().getItemCount());
        assertEquals(1, rows(manager, 0).getAdapter().getItemCount());

        ViewPager pager = manager.findViewById(R.id.viewpager);
        // TabLayout keeps its tab views in one strip, its first child, so child 1 of that strip is
        // the system tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) manager.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(manager.getString(R.string.tab_system_apps), ((TextView) tabs.getChildAt(1)).getText().toString());
        // Selection must follow both ways: a tab tap moves the pager, and a pager change, once the
        // looper is idled, moves the tab selection back.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
        pager.setCurrentItem(0, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(0).isSelected() && !tabs.getChildAt(1).isSelected());
    }

    @Test
    public void packageBroadcastRescansAndBackStopsTheScan() throws Exception {
        install("com.example.notes", "Notes", "2.1", 0, MB, false);
        AppManagerActivity manager = openFromDrawer();

        install("com.example.chat", "Chat", "5.0", 0, MB, false);
        // Sent through the activity, so the screen's receiver gets it; with the on-the-spot
        // executor the rescan finishes at once and the idle delivers its two rows.
        manager.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(manager, 0).getAdapter().getItemCount());
        assertTrue(manager.getUserApps().stream().anyMatch(app -> "Chat".equals(app.getAppName())));

        // A scan held back until after back: nothing it finds reaches the pages.
        List<Runnable> held = new ArrayList<>();
        // From here scans wait in held instead of running, so exactly one queued runnable shows
        // the removal started one new scan.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        manager.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, held.size());
        // While that scan is pending the user list is already null, so a rescan drops the previous
        // list as it starts.
        assertNull(manager.getUserApps());
        manager.findViewById(R.id.action_bar_back).performClick();
        assertTrue(manager.isFinishing());
        // The scan's background work, and any result it posts, run only now, after the screen is
        // finishing.
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getUserApps());
    }

    @Test
    public void appManagerInfoOrder() {
        // Only enabled is set on this ApplicationInfo; the other entries pass null, so the
        // ordering must cope with a missing ApplicationInfo.
        ApplicationInfo off = new ApplicationInfo();
        off.enabled = false;
        AppManagerInfo disabled = info(AppManagerInfo.AppState.RECOMMEND_KEEPING, 0, "Z", off);
        AppManagerInfo keep = info(AppManagerInfo.AppState.RECOMMEND_KEEPING, 0, "A", null);
        AppManagerInfo most5 = info(AppManagerInfo.AppState.MOST_DISABLE, 5, "Y", null);
        AppManagerInfo most2 = info(AppManagerInfo.AppState.MOST_DISABLE, 2, "B", null);
        AppManagerInfo mostNoRate = info(AppManagerInfo.AppState.MOST_DISABLE, 0, "X", null);
        AppManagerInfo canB = info(AppManagerInfo.AppState.CAN_DISABLE, 0, "B", null);
        AppManagerInfo canA = info(AppManagerInfo.AppState.CAN_DISABLE, 0, "A", null);
        List<AppManagerInfo> system = new ArrayList<>(Arrays.asList(keep, canB, mostNoRate, most2, canA, disabled, most5));
        Collections.sort(system);
        // Traced order: the disabled app comes first whatever its state and name (Z,
        // RECOMMEND_KEEPING), then MOST_DISABLE by rate from high to low with rate 0 last (5, 2,
        // 0), then CAN_DISABLE by name (A, B), then RECOMMEND_KEEPING.
        assertEquals(Arrays.asList(disabled, most5, most2, mostNoRate, canA, canB, keep), system);
        // Checked both ways so the rate rule is antisymmetric, which Collections.sort relies on.
        assertTrue(mostNoRate.compareTo(most2) > 0 && most2.compareTo(mostNoRate) < 0);
        assertTrue("rated before unrated, whatever the names", mostNoRate.compareTo(most5) > 0);

        AppManagerInfo small = info(AppManagerInfo.AppState.USER_APP, 0, "A", null);
        small.setSize(1000);
        AppManagerInfo large = info(AppManagerInfo.AppState.USER_APP, 0, "B", null);
        large.setSize(2000);
        List<AppManagerInfo> user = new ArrayList<>(Arrays.asList(canA, small, large));
        Collections.sort(user);
        // USER_APP entries sort by size from largest to smallest, 2000 before 1000, and both come
        // before a CAN_DISABLE entry.
        assertEquals(Arrays.asList(large, small, canA), user);
    }

    private static AppManagerInfo info(AppManagerInfo.AppState state, int rate, String name, ApplicationInfo app) {
        // The state goes in as its ordinal, and the package name joins name, state and rate, as in
        // pkg.BMOST_DISABLE2, so no two entries built here share one.
        AppManagerInfo info = new AppManagerInfo(state.ordinal(), rate, "", "pkg." + name + state + rate, app);
        info.setAppName(name);
        return info;
    }
}
