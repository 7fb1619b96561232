package com.cytario.ramcleaner.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;

import com.cytario.ramcleaner.service.LockScreenService;
import com.cytario.ramcleaner.service.RemindReceiver;

import java.util.Locale;

public class AppUtils {
    /**
     * Language code the activities are shown in. The Application sets it at start from the
     * settings' "language"; the settings screen changes it.
     */
    public static String language;

    private static final long REMINDER_INTERVAL = AlarmManager.INTERVAL_HALF_DAY;

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void openActivity(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    // Repeating alarm for RemindReceiver; setting it again replaces the earlier one.
    public static void scheduleReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
                new Intent(context, RemindReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + REMINDER_INTERVAL, REMINDER_INTERVAL, reminder);
    }

    /**
     * Bytes as KB, MB or GB with one decimal, e.g. 1536 MB gives "1.5 GB".
     */
    public static String formatSize(long bytes) {
        float value = bytes / 1024f;
        String unit = "KB";
        if (value >= 1024) {
            value /= 1024;
            unit = "MB";
        }
        if (value >= 1024) {
            value /= 1024;
            unit = "GB";
        }
        return String.format(Locale.US, "%.1f %s", value, unit);
    }

    // The store app's page, or the store's web page when no store app is installed.
    public static void openInMarket(Context context, String packageName) {
        try {
            startNewTask(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startNewTask(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    // LockScreenService's onStartCommand reads the action of every intent it is started with.
    public static void startLockScreenService(Context context) {
        context.startService(new Intent(context, LockScreenService.class)
                .setAction("com.cytario.ramcleaner.start_lock_service"));
    }

    // LockScreenService stops itself on this action.
    public static void stopLockScreenService(Context context) {
        Intent intent = new Intent(context, LockScreenService.class);
        intent.setAction("com.cytario.ramcleaner.stop_lock_service");
        context.startService(intent);
    }

    public static void openAppSettings(Context context, String packageName) {
        startNewTask(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)));
    }

    public static void uninstallApp(Context context, String packageName) {
        startNewTask(context, new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }

    private static void startNewTask(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
