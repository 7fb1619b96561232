/*
 * Robolectric tests that start the app's own services with push-message and token-refresh intents,
 * then check the notifications posted, the activities started and the user records written. Each
 * test builds the extras as key/value pairs through message, and deliver runs the service the
 * manifest names for the action through create and startCommand on the test thread. Before each
 * test, a loopback HTTP server serves a small red PNG at /icon.png and returns 404 for any other
 * path, so image downloads can succeed or fail on demand. The server is stopped after each test.
 * Results are read back from the notification with id 1100 and from the intent behind its content
 * PendingIntent.
 */
package com.cytario.ramcleaner;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import static com.cytario.ramcleaner.Host.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages and token refreshes, delivered as the Firebase stand-ins get them: the intent
 * that starts the service the manifest names for the action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagingTest {
    private static final String AD = "http://ads.example/offer";
    private static final String APP = "com.example.advertised";
    /**
     * Created fresh for each test on a port the system picks, so tests never clash over a fixed
     * port.
     */
    private HttpServer server;
    /**
     * Full URL of the served icon, built only after the server has started and its port is known.
     */
    private String image;

    @Before
    public void serveImage() throws Exception {
        // The width (3) differs from the height (2), so the width assert later proves this exact
        // bitmap came back.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        // Port 0 asks for any free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
            // A length of -1 sends headers with no body. The broken-image test relies on any path
            // other than /icon.png getting this 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        image = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void messageWithImagePostsNotification() throws Exception {
        message("title", "Boost", "body", "Free 300 MB", "url_image", image, "url_ads", AD,
                "show_notification", "true");
        // The image is fetched off the main thread, so the notification appears only after idling
        // until it is posted.
        Host.idleUntil(() -> posted() != null);

        Notification n = posted();
        assertEquals("Boost", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Free 300 MB", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.getSmallIcon());
        // The large icon is turned back into a bitmap. A width of 3 and a red pixel show it is the
        // served PNG.
        Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app())).getBitmap();
        assertEquals(3, icon.getWidth());
        assertEquals(Color.RED, icon.getPixel(1, 1));
        assertEquals(AD, opens(n).getDataString());
    }

    @Test
    public void messageWithOpenWebViewOpensLink() throws Exception {
        message("url_ads", AD, "open_web_view", "true");

        // With open_web_view the link opens at once and no notification is posted.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(AD, started.getDataString());
        assertNull(posted());
    }

    @Test
    public void tokenRefreshSavesUserRecord() throws Exception {
        // Fixes the device id, so the record's key is known: users/a1b2c3.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        deliver(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));

        // The record is stored as a map of the public fields of the object written.
        Map<?, ?> user = (Map<?, ?>) FirebaseDatabase.getInstance().getReference().child("users").child("a1b2c3").getValue();
        assertEquals("a1b2c3", user.get("androidID"));
        assertEquals(app().getPackageName(), user.get("packageName"));
        assertEquals("35", user.get("androidSdk"));
        // The stored token must match, because FirebaseInstanceId keeps a single token per
        // process.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.get("registerID"));
    }

    // An ad for an installed app only acts with force_show; then the notification opens the app
    // (package first) while a direct launch opens the link (URL first).
    @Test
    public void installedAppAdNeedsForceShowAndIntentOrderDiffers() throws Exception {
        ComponentName main = new ComponentName(APP, APP + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity makes the package count as installed.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);

        message("package_ads", APP, "url_ads", AD, "show_notification", "true");
        message("package_ads", APP, "url_ads", AD, "open_web_view", "true");
        // Without force_show, neither the notification message nor the direct-open message does
        // anything.
        assertNull(posted());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The capitalised "True" still counts, which shows force_show is matched without regard to
        // case.
        message("package_ads", APP, "url_ads", AD, "show_notification", "true", "force_show", "True");
        assertEquals(main, opens(posted()).getComponent());

        message("package_ads", APP, "url_ads", AD, "open_web_view", "true", "force_show", "true");
        assertEquals(AD, shadowOf(app()).getNextStartedActivity().getDataString());
    }

    // A package that is not installed falls back to url_ads, else to its store page; with neither
    // there is nothing to open and no notification.
    @Test
    public void notificationForMissingAppOpensLinkElseStorePage() throws Exception {
        message("package_ads", APP, "url_ads", AD, "show_notification", "true");
        assertEquals(AD, opens(posted()).getDataString());

        message("package_ads", APP, "show_notification", "true");
        assertEquals("http://play.google.com/store/apps/details?id=" + APP, opens(posted()).getDataString());

        // Clears the earlier notifications, so a null from posted() means this message posted
        // nothing.
        notifications().cancelAll();
        message("title", "Boost", "show_notification", "true");
        assertNull(posted());
    }

    @Test
    public void missingOrFailedImageGivesNotificationWithoutIcon() throws Exception {
        message("title", "No image", "url_ads", AD, "show_notification", "true");
        assertEquals("No image", posted().extras.getString(Notification.EXTRA_TITLE));
        assertNull(posted().getLargeIcon());

        notifications().cancelAll();
        // Swapping "icon" for "gone" gives a path the server answers with 404.
        message("title", "Broken", "url_image", image.replace("icon", "gone"), "url_ads", AD,
                "show_notification", "true");
        Host.idleUntil(() -> posted() != null);
        assertEquals("Broken", posted().extras.getString(Notification.EXTRA_TITLE));
        assertNull(posted().getLargeIcon());
    }

    /**
     * Extras alternate key and value, and every message carries a topic sender in "from".
     */
    private static void message(String... data) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/memory_booster");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        deliver(intent);
    }

    // Starts the app's service that the manifest names for the intent's action, as the system would.
    private static void deliver(Intent intent) throws Exception {
        // Setting the package limits resolution to this app's own manifest.
        intent.setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
        // The service class is loaded by name and started with flags 0 and startId 1, so
        // onStartCommand runs before this returns.
        Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification posted() {
        // Id 1100 is the id the app posts under. The result is null when nothing is posted with
        // that id.
        return shadowOf(notifications()).getNotification(1100);
    }

    private static Intent opens(Notification n) {
        // Recovers the intent wrapped in the notification's PendingIntent, so tests can see what a
        // tap would open.
        return shadowOf(n.contentIntent).getSavedIntent();
    }
}
