package com.cytario.ramcleaner;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.activity.ScanActivity;
import com.cytario.ramcleaner.activity.SettingActivity;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.service.LockScreenService;
import com.cytario.ramcleaner.service.RemindReceiver;
import com.cytario.ramcleaner.service.ServiceReader;
import com.cytario.ramcleaner.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 10: the drawer's Settings, and the boost reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsReminderTest.ProcessMemory.class)
public class SettingsReminderTest {
    private static final long MB = 1024 * 1024;
    private ServiceReader reader;

    /** The phone's part, the same for every context: the running processes and their private memory in KB. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        static final Map<Integer, Integer> KB = new HashMap<>();
        static final List<ActivityManager.RunningAppProcessInfo> RUNNING = new ArrayList<>();

        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            return new ArrayList<>(RUNNING);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPrivateDirty = KB.get(pids[0]);
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Before
    public void host() {
        Host.memory(4 * Host.GB, Host.GB);
        Host.storage(8 * Host.GB, 2 * Host.GB);
        Host.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING);
        reader = Host.serviceReader();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.isRunning = false; // static: a dashboard of an earlier test may have left it set
    }

    @After
    public void stop() {
        reader.onDestroy();
        ShadowPausedAsyncTask.reset();
        ProcessMemory.KB.clear();
        ProcessMemory.RUNNING.clear();
    }

    private static ActivityController<MainActivity> dashboard(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static PreferenceFragment openSettings(MainActivity main) {
        main.onNavigationItemSelected(((android.support.design.widget.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_setting));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.setting_container);
    }

    // Clicks the settings row of the preference with this key, as a tap on the list does.
    private static void tap(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextService() {
        return shadowOf(Host.app()).getNextStartedService();
    }

    @Test
    public void lockScreenSwitchStartsAndStopsTheService() {
        PreferenceFragment settings = openSettings(dashboard(null).get());
        nextService();
        tap(settings, "lock_screen");
        assertTrue(Preferences.INSTANCE.getBoolean("lock_screen", false));
        ServiceController<LockScreenService> service =
                Robolectric.buildService(LockScreenService.class, nextService()).create().startCommand(0, 1);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        tap(settings, "lock_screen");
        assertFalse(Preferences.INSTANCE.getBoolean("lock_screen", true));
        Intent stop = nextService();
        assertEquals(LockScreenService.class.getName(), stop.getComponent().getClassName());
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void languageChoiceRestartsScreensInItAndIsReadAtStart() {
        ActivityController<MainActivity> main = dashboard(null);
        PreferenceFragment settings = openSettings(main.get());
        tap(settings, "language");
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de", AppUtils.language);

        main.pause().resume();
        Intent restart = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        MainActivity again = dashboard(restart).get();
        assertEquals("de", again.getResources().getConfiguration().locale.getLanguage());

        AppUtils.language = null;
        Host.app().onCreate();
        assertEquals("de", AppUtils.language);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid, int kb) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, null);
        ProcessMemory.KB.put(pid, kb);
        return info;
    }

    private static void running(ActivityManager.RunningAppProcessInfo... processes) {
        ProcessMemory.RUNNING.clear();
        ProcessMemory.RUNNING.addAll(Arrays.asList(processes));
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Notification> notifications() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void dashboardAlarmScansAndNotificationBoosts() throws Exception {
        ActivityController<MainActivity> main = dashboard(null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(main.get()).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        assertEquals(RemindReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        main.pause().stop().destroy();

        running(process("com.example.game", 101, 80 * 1024), process("com.example.chat", 102, 21 * 1024));
        alarms(main.get()).fireAlarm(alarm);
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        View content = posted.get(0).contentView.apply(Host.app(), new FrameLayout(Host.app()));
        assertEquals("101.0 MB", ((TextView) content.findViewById(R.id.notifi_ram_used)).getText().toString());

        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity boosted = dashboard(open).get();
        assertEquals(ScanActivity.class.getName(),
                shadowOf(boosted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderNotifiesOnlyOver100MBSelectedAndNotOverTheDashboard() {
        Intent alarm = new Intent(Host.app(), RemindReceiver.class);
        Preferences.INSTANCE.addIgnoredApp("com.example.kept");
        running(process("com.example.game", 101, 100 * 1024 + 1), process("com.example.kept", 102, 500 * 1024));
        ActivityController<MainActivity> main = dashboard(null);
        new RemindReceiver().onReceive(Host.app(), alarm);
        assertTrue(notifications().isEmpty());
        main.pause().stop().destroy();

        running(process("com.example.game", 101, 100 * 1024), process("com.example.kept", 102, 500 * 1024));
        new RemindReceiver().onReceive(Host.app(), alarm);
        assertTrue(notifications().isEmpty());
        running(process("com.example.game", 101, 100 * 1024 + 1), process("com.example.kept", 102, 500 * 1024));
        new RemindReceiver().onReceive(Host.app(), alarm);
        assertEquals(1, notifications().size());
    }

    @Test
    public void bootSetsTheAlarmAgain() {
        assertNull(alarms(Host.app()).peekNextScheduledAlarm());
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(Host.app()).getNextScheduledAlarm();
        assertEquals(RemindReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
