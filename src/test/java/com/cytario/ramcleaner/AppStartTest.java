/*
 * Starts the app the way the launcher would: the package manager's launch intent names the splash
 * activity, which must hand over to MainActivity and finish within two seconds of looper time. The
 * dashboard is then built from that intent with fixed memory and storage figures and polled until
 * the CPU figure appears. Its texts are checked and printed, and its window is drawn into a PNG
 * file.
 */
package com.cytario.ramcleaner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytario.ramcleaner.activity.MainActivity;
import com.cytario.ramcleaner.service.ServiceReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the manifest's launcher activity, handed on to the dashboard as Android would,
 * with the host's part done. Prints what the dashboard shows and writes target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private ServiceReader reader;

    @After
    public void stopReader() {
        if (reader != null) {
            reader.onDestroy();
        }
    }

    @Test
    public void launcherOpensDashboardWithReaderFigures() throws Exception {
        // The expected texts follow from these figures: 4 GB and 1 GB give 3.0 GB/4.0 GB and a
        // wave of (4 - 1) / 4 = 75 %, and 8 GB and 2 GB give 2.0 GB/8.0 GB.
        Host.memory(4 * Host.GB, Host.GB);
        Host.storage(8 * Host.GB, 2 * Host.GB);
        Host.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING);
        reader = Host.serviceReader();

        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the main looper by two seconds of virtual time, enough for the splash to start
        // the dashboard and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The CPU figure is filled in after setup, so the test waits for it before reading any
        // text.
        Host.idleUntil(() -> text(main, R.id.cpu_info).length() > 0);

        assertEquals("75", text(main, R.id.wave_ram_progress_text));
        assertEquals("3.0 GB/4.0 GB", text(main, R.id.ram_info));
        assertEquals("2.0 GB/8.0 GB", text(main, R.id.storage_info));
        // The CPU value varies from run to run, so only its shape is checked.
        assertTrue(text(main, R.id.cpu_info).matches("CPU \\d+%"));

        System.out.println("Dashboard: RAM used " + text(main, R.id.wave_ram_progress_text) + "%, RAM "
                + text(main, R.id.ram_info) + ", storage free/total " + text(main, R.id.storage_info) + ", "
                + text(main, R.id.cpu_info));
        writePng(main, new File("target/dashboard.png"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since its width and height size the bitmap;
        // NATIVE graphics mode makes draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist or FileOutputStream throws; the quality of 100 has no
        // effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Dashboard picture: " + file.getAbsolutePath());
    }
}
