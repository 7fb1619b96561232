/*
 * Robolectric tests for three parts of the app: the Settings screen reached from the drawer,
 * LockScreenService with the LockScreenActivity it opens on screen-off while charging, and the
 * RemindReceiver alarm and its notification. The Processes shadow replaces ActivityManager's
 * process list and per-process memory with two static collections that the running helper fills.
 * host binds a created ServiceReader before every test and makes AsyncTasks run inline, so their
 * work is done when the call returns; stop undoes both. Lock-screen tests first call lockScreenOn,
 * then send battery and screen-off broadcasts that pass through the service to the activity. The
 * helpers take intents from Robolectric's started-service and started-activity queues, so calls
 * must follow the order of the starts.
 */
package com.cytario.ramcleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.*;
import android.os.*;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;

import com.cytario.ramcleaner.activity.*;
import com.cytario.ramcleaner.service.*;
import com.cytario.ramcleaner.ui.BatteryProgress;
import com.cytario.ramcleaner.ui.shimmer.ShimmerTextView;
import com.cytario.ramcleaner.util.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

import static android.os.BatteryManager.*;
import static com.cytario.ramcleaner.data.Preferences.INSTANCE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 10: the drawer's Settings, the charging lock screen and the boost reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenReminderTest.Processes.class)
public class LockScreenReminderTest {
    /**
     * Set by host for every test and ended by stop.
     */
    private ServiceReader reader;

    /** The phone's part, alike for every context: running processes, private memory in KB. */
    @Implements(ActivityManager.class)
    public static class Processes extends ShadowActivityManager {
        /**
         * Static, so it is shared by every context and test; running clears and refills it.
         */
        static final List<ActivityManager.RunningAppProcessInfo> RUNNING = new ArrayList<>();
        /**
         * Maps a pid to its private dirty memory in KB; a pid with no entry fails when its null is
         * unboxed.
         */
        static final Map<Integer, Integer> KB = new HashMap<>();

        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            // Hands out a copy, so a caller that changes the list leaves RUNNING as it was.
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
        reader = Host.serviceReader();
        // Runs each AsyncTask on the calling thread as soon as it is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.isRunning = false; // static: an earlier test's dashboard may have set it
    }

    @After
    public void stop() {
        reader.onDestroy();
        // Restores Robolectric's default executor so the override does not reach other tests.
        ShadowPausedAsyncTask.reset();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ActivityController<MainActivity> dashboard(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Runs LockScreenService with the intent the app last started it with.
    private static LockScreenService runService() {
        // startCommand(0, 1) follows create with one onStartCommand call, start id 1, carrying the
        // taken intent.
        return Robolectric.buildService(LockScreenService.class, shadowOf(Host.app()).getNextStartedService())
                .create().startCommand(0, 1).get();
    }

    private static PreferenceFragment openSettings(MainActivity main) {
        // Calls the listener directly rather than tapping the drawer, so no frames are needed.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_setting));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), name(open));
        // Builds the Settings screen from the intent the dashboard started and returns the
        // fragment in setting_container.
        return (PreferenceFragment) Robolectric.buildActivity(SettingActivity.class, open).setup().get()
                .getFragmentManager().findFragmentById(R.id.setting_container);
    }

    private static void tap(PreferenceFragment settings, String key) {
        // Finds the preference's row in the list by identity and clicks it, which runs the
        // preference's own click handling.
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // idle(0) runs work already due without moving the clock.
        idle(0);
    }

    @Test
    public void lockScreenSwitchStartsAndStopsTheService() {
        PreferenceFragment settings = openSettings(dashboard(null).get());
        shadowOf(Host.app()).clearStartedServices(); // the dashboard's bindService is recorded too
        // The first tap turns lock_screen on and starts the service.
        tap(settings, "lock_screen");
        assertTrue(INSTANCE.getBoolean("lock_screen", false));
        LockScreenService service = runService();
        // A start with no action must leave the service running.
        service.onStartCommand(new Intent(Host.app(), LockScreenService.class), 0, 2); // a start with no action
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The second tap stores false and starts the service again, and that start makes it stop
        // itself.
        tap(settings, "lock_screen");
        assertFalse(INSTANCE.getBoolean("lock_screen", true));
        service.onStartCommand(shadowOf(Host.app()).getNextStartedService(), 0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void languageChoiceRestartsScreensInItAndIsReadAtStart() {
        ActivityController<MainActivity> main = dashboard(null);
        tap(openSettings(main.get()), "language");
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The fourth entry of the language list sets AppUtils.language to de.
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        idle(0);
        assertEquals("de", AppUtils.language);

        // The resume sees the changed language, so the dashboard finishes and starts itself again.
        main.pause().resume();
        assertTrue(main.get().isFinishing());
        Intent restart = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), name(restart));
        // The restarted dashboard's configuration carries the chosen locale.
        assertEquals("de", dashboard(restart).get().getResources().getConfiguration().locale.getLanguage());
        AppUtils.language = null;
        // Clearing the static and rerunning the application's onCreate shows the choice is read
        // back from storage at start.
        Host.app().onCreate();
        assertEquals("de", AppUtils.language);
    }

    // The app's start runs the service when lock_screen is on.
    private static void lockScreenOn() {
        INSTANCE.putBoolean("lock_screen", true);
        Host.app().onCreate();
        runService();
    }

    // Robolectric hands receivers the stored sticky intent itself (Android hands a copy), and the
    // service renames it when it re-sends it: the host's copy is put back.
    private static void battery(int level, int status) {
        Intent state = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_STATUS, status);
        Host.app().sendStickyBroadcast(state);
        idle(0);
        state.setAction(Intent.ACTION_BATTERY_CHANGED);
    }

    private static Intent screenOff() {
        Host.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // Null when the broadcast started no activity.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    private static LockScreenActivity lockScreen() {
        Intent open = screenOff();
        assertEquals(LockScreenActivity.class.getName(), name(open));
        return Robolectric.buildActivity(LockScreenActivity.class, open).setup().get();
    }

    private static long time(String key) {
        // An empty key gives battery_time_history; per_percent_ gives
        // battery_time_per_percent_history.
        return INSTANCE.getLong("battery_time_" + key + "history", -1);
    }

    @Test
    public void chargingKeepsHistoryOnlyOnNewLevels() {
        lockScreenOn();
        INSTANCE.putInt("battery_history", 51);
        INSTANCE.putLong("battery_time_history", 12345L);
        INSTANCE.putLong("battery_time_per_percent_history", 999L);
        battery(51, BATTERY_STATUS_CHARGING);
        // Charging at the stored level 51, and discharging at a new level, both leave all three
        // history values untouched.
        battery(52, BATTERY_STATUS_DISCHARGING);
        assertEquals(51, INSTANCE.getInt("battery_history", -1));
        assertEquals(Arrays.asList(12345L, 999L), Arrays.asList(time(""), time("per_percent_")));

        battery(52, BATTERY_STATUS_CHARGING); // over an hour since the last level: 3 min per percent
        assertEquals(52, INSTANCE.getInt("battery_history", -1));
        assertEquals(180000L, time("per_percent_"));
        long at52 = time("");
        // The new level stored a fresh time, which the next level measures from.
        assertTrue(at52 > 12345L);
        battery(53, BATTERY_STATUS_FULL); // measured from the time stored at 52
        assertTrue(time("per_percent_") <= System.currentTimeMillis() - at52);
    }

    @Test
    public void screenOffOutOfCallShowsChargingUntilUnplugged() {
        lockScreenOn();
        battery(37, BATTERY_STATUS_CHARGING);
        // 120000 ms is 2 minutes per percent; from 37 % the 63 missing percent take 126 minutes,
        // shown as 2h6m.
        INSTANCE.putLong("battery_time_per_percent_history", 120000L);
        TelephonyManager phone = (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
        // While a call is ringing, screen-off opens nothing.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(screenOff());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        LockScreenActivity lock = lockScreen();
        assertEquals("37%", text(lock, R.id.battery_percent_text));
        assertEquals(37, ((BatteryProgress) lock.findViewById(R.id.battery_percent_progress)).getProgress());
        assertEquals(lock.getString(R.string.battery_full_time_start_text), text(lock, R.id.battery_info));
        assertEquals("2h6m", text(lock, R.id.time_time_charging)); // 63 % x 2 min
        // The clock is shown as two digits, a colon and two digits.
        assertTrue(text(lock, R.id.time_lock_view).matches("\\d\\d:\\d\\d"));
        ShimmerTextView slide = lock.findViewById(R.id.slide_to_unlock_layout);
        idle(500);
        // After 500 ms the shimmer has moved its gradient and set a shader on the text paint.
        assertTrue(slide.getGradientX() > 0 && slide.getPaint().getShader() != null);

        battery(100, BATTERY_STATUS_FULL); // reaches the screen as the service's re-sent broadcast
        assertEquals("100%", text(lock, R.id.battery_percent_text));
        assertEquals(lock.getString(R.string.battery_is_full), text(lock, R.id.battery_info));
        assertEquals(View.GONE, lock.findViewById(R.id.time_time_charging).getVisibility());
        assertFalse(lock.isFinishing());
        // Unplugging at full charge finishes the lock screen.
        battery(100, BATTERY_STATUS_DISCHARGING);
        assertTrue(lock.isFinishing());
    }

    private static void slide(View area, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the finger goes down at x 0 and moves and lifts at
        // toX, all at y 10.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 10, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
        idle(500);
    }

    @Test
    public void slidePastAThirdClosesAndBoostOpensTheScan() {
        lockScreenOn();
        battery(50, BATTERY_STATUS_CHARGING);
        LockScreenActivity lock = lockScreen();
        View area = lock.findViewById(R.id.slide_unlock_touch_area);
        View content = lock.findViewById(R.id.content_lock_view);
        // A quarter of the width springs back to x 0 and keeps the screen open.
        slide(area, content.getWidth() / 4f);
        assertEquals(0f, content.getX(), 0f);
        assertFalse(lock.isFinishing());
        // Half the width is past a third, so the screen finishes.
        slide(area, content.getWidth() / 2f);
        assertTrue(lock.isFinishing());

        lock = lockScreen();
        // The booster button finishes the lock screen and opens the dashboard with an intent that
        // makes it start ScanActivity.
        lock.findViewById(R.id.btn_lock_screen_booster).performClick();
        assertTrue(lock.isFinishing());
        Intent main = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), name(main));
        assertEquals(ScanActivity.class.getName(), name(shadowOf(dashboard(main).get()).getNextStartedActivity()));
    }

    private static void running(int gameKb) {
        Processes.RUNNING.clear();
        // pid 101 takes the size under test, and pid 102 always holds 500 MB.
        Processes.RUNNING.add(new ActivityManager.RunningAppProcessInfo("com.example.game", 101, null));
        Processes.RUNNING.add(new ActivityManager.RunningAppProcessInfo("com.example.kept", 102, null));
        Processes.KB.put(101, gameKb);
        Processes.KB.put(102, 500 * 1024);
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Notification> notifications() {
        idle(0);
        return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void dashboardAndBootSetTheAlarmThatScansAndNotificationBoosts() {
        ActivityController<MainActivity> main = dashboard(null);
        // Opening the dashboard schedules a half-day repeating alarm aimed at RemindReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(main.get()).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        assertEquals(RemindReceiver.class.getName(), name(shadowOf(alarm.operation).getSavedIntent()));
        main.pause().stop().destroy();
        // Destroying the dashboard leaves no alarm; the boot broadcast then schedules it again.
        assertNull(alarms(Host.app()).peekNextScheduledAlarm());
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);

        // Nothing is ignored here, so 101 MB + 500 MB gives the 601.0 MB shown in the
        // notification.
        running(101 * 1024);
        alarms(Host.app()).fireAlarm(alarms(Host.app()).peekNextScheduledAlarm());
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        View shown = posted.get(0).contentView.apply(Host.app(), new FrameLayout(Host.app()));
        assertEquals("601.0 MB", ((TextView) shown.findViewById(R.id.notifi_ram_used)).getText().toString());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The notification's content intent opens a dashboard that goes straight on to
        // ScanActivity.
        assertEquals(ScanActivity.class.getName(), name(shadowOf(dashboard(open).get()).getNextStartedActivity()));
    }

    @Test
    public void reminderNotifiesOnlyOver100MBSelectedAndNotOverTheDashboard() {
        // With the 500 MB process ignored, only the first process counts towards the threshold.
        INSTANCE.addIgnoredApp("com.example.kept");
        running(100 * 1024 + 1);
        ActivityController<MainActivity> main = dashboard(null);
        // Sets the alarm's intent aside: while a dashboard is open, even 100 MB + 1 KB posts
        // nothing.
        new RemindReceiver().onReceive(Host.app(), new Intent());
        assertTrue(notifications().isEmpty());
        main.pause().stop().destroy();
        // Exactly 100 MB posts nothing and 1 KB more posts one, so the size must be strictly over
        // 100 MB.
        running(100 * 1024);
        new RemindReceiver().onReceive(Host.app(), new Intent());
        assertTrue(notifications().isEmpty());
        running(100 * 1024 + 1);
        new RemindReceiver().onReceive(Host.app(), new Intent());
        assertEquals(1, notifications().size());
    }
}
