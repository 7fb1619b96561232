// Stand-in for Firebase Cloud Messaging's received message, read from the Intent that delivers it.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    /** Extra holding the sender. */
    public static final String EXTRA_FROM = "from";
    /** Extras starting with this belong to the notification part, not the data. */
    public static final String NOTIFICATION_PREFIX = "notification_";
    /** Extra holding the notification body; the notification part exists only when it is present. */
    public static final String EXTRA_NOTIFICATION_BODY = NOTIFICATION_PREFIX + "body";

    private final String from;
    private final Map<String, String> data = new LinkedHashMap<>();
    private final Notification notification;

    @SuppressWarnings("deprecation")
    RemoteMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        String sender = null;
        boolean hasBody = false;
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (EXTRA_FROM.equals(key)) {
                    sender = value instanceof String ? (String) value : null;
                } else if (EXTRA_NOTIFICATION_BODY.equals(key)) {
                    hasBody = true;
                    body = value instanceof String ? (String) value : null;
                } else if (!key.startsWith(NOTIFICATION_PREFIX) && value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        this.from = sender;
        this.notification = hasBody ? new Notification(body) : null;
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The data payload; empty when there is none. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a message. */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body text. */
        public String getBody() {
            return body;
        }
    }
}
