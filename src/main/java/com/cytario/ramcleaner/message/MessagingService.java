package com.cytario.ramcleaner.message;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Turns incoming push data messages into ad actions, using a title, body, optional image, an ad
 * URL and/or app package, plus three flags. handleData copies these into the fields. From the
 * package's install state and force_show, it decides whether handleAction runs at all.
 * handleAction then either shows a notification through ImageNotification, with the tap action
 * from createPendingIntent, or starts an activity directly. The fields are shared state written by
 * handleData and read by every later step, so handleData must run before the others.
 */
public class MessagingService extends FirebaseMessagingService {

    private String title;
    private String body;
    private String imageUrl;
    private String adsUrl;
    private String adsPackage;

    /**
     * Only a case-insensitive "true" gives true; null, a missing key or any other text such as "1"
     * or "yes" gives false.
     */
    private static boolean parseBoolean(String value) {
        return value == null ? false : value.equalsIgnoreCase("true");
    }

    private boolean isAdsAppInstalled() {
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean appInstalled = false;
        try {
            // The package counts as installed only if it has a launchable activity; an installed
            // package with no launcher entry counts as not installed.
            Intent intent = pm.getLaunchIntentForPackage(adsPackage);
            if (intent != null) {
                appInstalled = true;
            }
        } catch (Exception e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("tapi", "From: " + message.getFrom());
        // Only the data payload drives behaviour; a notification payload is merely logged below.
        if (message.getData().size() > 0) {
            Log.d("tapi", "Message data payload: " + message.getData());

            handleData(message.getData());
        }

        if (message.getNotification() != null) {
            Log.d("tapi", "Message Notification Body: " + message.getNotification().getBody());
        }
    }

    public void handleData(Map<String, String> data) {
        if (data != null) {
            title = data.get("title");
            body = data.get("body");
            imageUrl = data.get("url_image");
            adsUrl = data.get("url_ads");
            adsPackage = data.get("package_ads");

            boolean forceShow = parseBoolean(data.get("force_show"));
            boolean showNotification = parseBoolean(data.get("show_notification"));
            boolean openWebView = parseBoolean(data.get("open_web_view"));

            // With a package given, the action runs only if that app is not installed or
            // force_show is true; for example, installed with force_show false does nothing. With
            // no package given, the action always runs.
            if (!TextUtils.isEmpty(adsPackage)) {
                // The single | evaluates both sides, so isAdsAppInstalled runs even when forceShow
                // is already true.
                if (!isAdsAppInstalled() | forceShow) {
                    handleAction(showNotification, openWebView);
                }
            } else {
                handleAction(showNotification, openWebView);
            }
        }
    }

    public void handleAction(boolean showNotification, boolean openWebView) {
        // show_notification takes precedence; open_web_view is consulted only when it is false,
        // and with both false nothing happens.
        if (showNotification) {
            showNotification();

        } else if (openWebView) {
            if(!TextUtils.isEmpty(adsUrl) || !TextUtils.isEmpty(adsPackage)) {
                Intent intent = null;
                // Here the URL wins over the package, the reverse of the order used in
                // createPendingIntent.
                if (!TextUtils.isEmpty(adsUrl)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl));
                } else {
                    // createAdsIntent returns a non-null intent unless it throws, so setFlags
                    // below has an intent to work on.
                    intent = createAdsIntent();
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public void showNotification() {
        PendingIntent contentIntent = createPendingIntent();
        // With neither a package nor a URL, createPendingIntent gives null and no notification is
        // shown.
        if (contentIntent != null) {
            new ImageNotification(getApplicationContext(), title, body, imageUrl, contentIntent);
        }
    }

    public PendingIntent createPendingIntent() {
        PendingIntent contentIntent = null;
        Intent intent = null;
        if (!TextUtils.isEmpty(adsPackage)) {
            intent = createAdsIntent();
        } else if (!TextUtils.isEmpty(adsUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl));
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every message uses request code 0, and FLAG_ONE_SHOT lets the pending intent be sent
            // only once.
            contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        return contentIntent;
    }

    public Intent createAdsIntent() {
        PackageManager manager = getApplicationContext().getPackageManager();
        Intent intent = null;

        try {
            intent = manager.getLaunchIntentForPackage(adsPackage);
            if (intent == null) {
                // Throwing sends a package with no launch intent into the same fallback as an
                // unknown package.
                throw new PackageManager.NameNotFoundException();
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback order: the ad URL if present, otherwise the store details page built from
            // the package name.
            if (!TextUtils.isEmpty(adsUrl)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adsUrl));
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adsPackage));
            }
        }
        return intent;
    }

}
