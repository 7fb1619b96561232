package com.cytario.ramcleaner.message;

import com.google.firebase.database.f;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cytario.ramcleaner.util.Logger;

/**
 * Reacts to token refreshes and saves each new token together with device details built by User.
 */
public class InstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void a() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.a().c();
        Logger.logDebug("Refreshed token: " + refreshedToken);
        // The logged token is the same value that is stored here.
        saveUser(refreshedToken);
    }

    private void saveUser(String registerID){
        User user = new User(getApplicationContext(), registerID);
        f.a().b().a("users").a(user.androidID).a(user);
    }
}
