package com.cytario.ramcleaner;

import android.app.Application;

import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.util.AdManager;
import com.cytario.ramcleaner.util.AppUtils;

/**
 * Prepares what every screen and service relies on: the preferences, the ads, the language
 * chosen in the settings (English when none), and the charging lock screen when it is on.
 */
public class RamCleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.INSTANCE.init(this);
        AdManager.getInstance().init(this);
        AppUtils.language = Preferences.INSTANCE.getString("language", "en");
        if (Preferences.INSTANCE.getBoolean("lock_screen", false)) {
            AppUtils.startLockScreenService(this);
        }
    }
}
