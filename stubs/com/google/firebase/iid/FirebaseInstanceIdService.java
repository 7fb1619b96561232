// Stand-in for Firebase Instance ID's service: a token refresh arrives as the Intent that starts it
// (action "com.google.firebase.INSTANCE_ID_EVENT") and is handed to onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            FirebaseInstanceId.getInstance().attach(getApplicationContext());
            onTokenRefresh();
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /** Called when the token is refreshed; does nothing unless overridden. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
