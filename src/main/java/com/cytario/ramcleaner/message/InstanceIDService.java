package com.cytario.ramcleaner.message;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cytario.ramcleaner.util.Logger;

/**
 * Whenever the messaging token is refreshed, builds a User record for this device from the new
 * token. It writes that record to the realtime database under users/<androidID>, replacing any
 * earlier record stored under the same device ID.
 */
public class InstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.logDebug("Refreshed token: " + refreshedToken);
        saveUser(refreshedToken);
    }

    private void saveUser(String registerID){
        User user = new User(getApplicationContext(), registerID);
        // setValue overwrites the whole node, so fields from a previous registration that User no
        // longer has are removed.
        FirebaseDatabase.getInstance().getReference().child("users").child(user.androidID).setValue(user);
    }
}
