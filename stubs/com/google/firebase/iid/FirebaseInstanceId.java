// Stand-in for Firebase Instance ID: one random token per install, kept in the app's
// SharedPreferences once a context is known (in memory until then).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    static final String PREFS_NAME = "instance_id";
    static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private SharedPreferences prefs;
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Gives the instance a context; a token stored earlier wins over one made in memory. */
    synchronized void attach(Context context) {
        if (prefs != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_TOKEN, null);
        if (stored != null) {
            token = stored;
        } else if (token != null) {
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
    }

    /** The token, generated on first use. */
    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }
}
