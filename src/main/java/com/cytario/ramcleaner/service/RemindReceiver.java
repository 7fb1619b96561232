package com.cytario.ramcleaner.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.appmanager.AppItem;
import com.cytario.ramcleaner.tasks.ProcessCleaner;
import com.cytario.ramcleaner.util.AppUtils;
import com.cytario.ramcleaner.util.Logger;

import java.util.List;

/**
 * When its broadcast arrives and MainActivity is not running, scans running processes through
 * ProcessCleaner. If the processes marked selected add up to more than 100 MiB, it posts a
 * custom-layout notification showing that amount and opening MainActivity. onReceive keeps the
 * context and scanner in fields because results arrive later through the CleanListener callbacks.
 * Only onProcessesLoaded and onScanStarted act; the cleaning callbacks are empty, since nothing
 * here starts a clean.
 */
public class RemindReceiver extends BroadcastReceiver implements ProcessCleaner.CleanListener {
    private ProcessCleaner scanner;
    private Context context;

    private void showNotification(long memoryCanFree) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The "from" extra lets MainActivity tell that it was opened from this reminder.
        mainIntent.putExtra("from", "notification");
        // CANCEL_CURRENT replaces any earlier pending intent with request code 0 for MainActivity,
        // so the tap always carries these extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remind_notification);

        // Shows the amount that could be freed, formatted by AppUtils.formatSize, in the custom
        // layout.
        contentView.setTextViewText(R.id.notifi_ram_used, AppUtils.formatSize(memoryCanFree));

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_24dp)
                        .setContent(contentView)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 23124 makes a new reminder replace the previous one.
        notificationManager.notify(23124, builder.build());

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No scan runs while the main screen is up.
        if (!MainActivity.isRunning) {
            Logger.logDebug("RemindReceiver onReceive");
            this.context = context;
            scanner = new ProcessCleaner(this.context, this);
            scanner.loadRunningProcesses();
        }
    }

    @Override
    public void onLoadProgress(int cur, int max) {

    }

    @Override
    public void onProcessesLoaded(List<AppItem> apps) {
        // Only apps the scanner marked selected count toward the total.
        long canBeFreed = 0;
        for (AppItem app : apps) {
            if (app.selected) {
                canBeFreed += app.size;
            }
        }

        Logger.logDebug("RemindReceiver onScanCompleted "+canBeFreed);
        // The threshold is 104857600 bytes; for example, 150 MiB selected posts a notification,
        // while exactly 100 MiB does not.
        if (canBeFreed > 100 * 1024 * 1024)
            showNotification(canBeFreed);
    }

    @Override
    public void onScanStarted() {
        Logger.logDebug("RemindReceiver onScanStarted");
    }

    @Override
    public void onCleanStarted() {

    }

    @Override
    public void onCleanFinished(long cleanSize) {

    }

    @Override
    public void onMemoryFreedUpdate(long freedSize) {

    }
}
