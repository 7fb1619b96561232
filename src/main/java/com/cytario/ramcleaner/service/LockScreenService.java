package com.cytario.ramcleaner.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.cytario.ramcleaner.activity.LockScreenActivity;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.util.Logger;

/**
 * Sticky background service that, while alive, listens for screen-off and battery-changed
 * broadcasts through one receiver. Screen-off launches LockScreenActivity unless a call is ringing
 * or active. While charging, battery changes record in Preferences the last level, the time of the
 * last level change and how many milliseconds the last percent took. Every battery change is then
 * rebroadcast under the app's own action. The receiver is registered in onCreate and unregistered
 * in onDestroy, and a start intent with the stop action ends the service.
 */
public class LockScreenService extends Service {

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null)
                return;

            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.logDebug("LockScreenService ACTION_SCREEN_OFF");
                TelephonyManager telManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                // Ringing and off-hook states both skip the lock activity; only an idle line
                // starts it.
                boolean isCallIdle = telManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
                if (isCallIdle)
                    startLockActivity();

            } else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery on the charger counts as charging, so stats keep updating if the
                // reported level still changes.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                if (isCharging) {
                    int lastLevel = Preferences.INSTANCE.getInt("battery_history", -1);
                    // Stats change only when the level differs from the stored one, so repeated
                    // broadcasts at the same level are ignored; the -1 default makes the first
                    // charging broadcast always update.
                    if (level != lastLevel) {
                        Preferences.INSTANCE.putInt("battery_history", level);

                        // The default sits exactly one hour back, so a first-ever reading yields a
                        // one-hour gap, which the check below replaces.
                        long timeLastStat = System.currentTimeMillis() - 60 * 60 * 1000;//1 tiếng trước
                        timeLastStat = Preferences.INSTANCE.getLong("battery_time_history", timeLastStat);

                        long deltaTime = System.currentTimeMillis() - timeLastStat;
                        // Gaps of an hour or more are replaced by 180000 ms; for example, a level
                        // change 20 minutes after the last one stores 1200000 ms per percent.
                        if (deltaTime >= 60 * 60 * 1000)//1tiếng
                            deltaTime = 60 * 3000;

                        // The stored time becomes the start of the next interval.
                        Preferences.INSTANCE.putLong("battery_time_history", System.currentTimeMillis());
                        Preferences.INSTANCE.putLong("battery_time_per_percent_history", deltaTime);
                        Logger.logDebug("LockScreenService ACTION_BATTERY_CHANGED " + level + ", " + deltaTime);
                    }
                }

                // Reuses the received intent, so level, status and other extras go out with the
                // app's own action; this runs on every battery change, charging or not.
                intent.setAction("com.cytario.ramcleaner.battery_changed");
                sendBroadcast(intent);
            }
        }

    };

    private void startLockActivity() {
        Intent intent = new Intent(this, LockScreenActivity.class);
        // An activity started from a service context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // Battery-changed is a sticky broadcast, so registering delivers the current battery
            // intent to the receiver straight away.
            registerReceiver(screenReceiver, filter);
        } else {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setReceiverRegistered(true);

        Logger.logDebug("LockScreenService start");
    }

    @Override
    public void onDestroy() {
        setReceiverRegistered(false);

        Logger.logDebug("LockScreenService stop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, hence the null
        // check; stopSelf leads to onDestroy, which unregisters the receiver.
        if (intent != null && "com.cytario.ramcleaner.stop_lock_service".equals(intent.getAction())) {
            Logger.logDebug("LockScreenService stop");
            stopSelf();
        }
        return START_STICKY;
    }
}
