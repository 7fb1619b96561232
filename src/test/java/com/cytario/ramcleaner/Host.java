package com.cytario.ramcleaner;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import com.cytario.ramcleaner.service.ServiceReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone supplies and Robolectric does not: memory and storage figures, a battery state
 * and ServiceReader's binder for bindService.
 */
public final class Host {
    public static final long GB = 1024L * 1024 * 1024;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    // ShadowStatFs counts 4096-byte blocks.
    public static void storage(long total, long available) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (total / 4096), (int) (available / 4096),
                (int) (available / 4096));
    }

    public static void battery(int level, int status) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    // Creates the reader and hands its binder to whoever binds it, as the system would.
    public static ServiceReader serviceReader() {
        ServiceReader reader = Robolectric.setupService(ServiceReader.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ServiceReader.class),
                reader.onBind(null));
        return reader;
    }

    // Runs what is due on the main looper, waiting up to 10 s of real time for done to hold.
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
