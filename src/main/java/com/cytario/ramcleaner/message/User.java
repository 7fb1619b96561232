package com.cytario.ramcleaner.message;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * Data record for one device registration: device ID, package name, SDK level as text and
 * messaging token. The public fields and no-argument constructor let the database client map it to
 * and from a node. IgnoreExtraProperties makes reading skip unknown keys, and Exclude keeps toMap
 * from being treated as a property.
 */
@IgnoreExtraProperties
public class User {
    public String androidID;
    public String packageName;
    public String androidSdk;
    public String registerID;

    public User(Context context, String registerID) {
        this.androidID = getAndroidID(context);
        this.packageName = context.getPackageName();
        // The SDK level is stored as a decimal string; for example, 23 becomes "23".
        this.androidSdk = Build.VERSION.SDK_INT + "";
        this.registerID = registerID;
    }
    public User(){
    }

    /**
     * Returns the secure-settings ANDROID_ID, or an empty string if the lookup throws; a null from
     * getString is passed through unchanged.
     */
    private String getAndroidID(Context context) {
        String id = "";
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = "";
        }
        return id;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        // The keys match the field names, so this map has the same shape as the node that setValue
        // writes for the object.
        result.put("androidID", androidID);
        result.put("packageName", packageName);
        result.put("androidSdk", androidSdk);
        result.put("registerID", registerID);
        return result;
    }

    @Override
    public String toString() {
        return "User{" +
                "androidID='" + androidID + '\'' +
                ", packageName='" + packageName + '\'' +
                ", androidSdk='" + androidSdk + '\'' +
                ", registerID='" + registerID + '\'' +
                '}';
    }
}
