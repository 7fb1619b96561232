/*
 * Settings screen hosting a preference fragment with two entries, the app language and a lock
 * screen switch. A language change goes to the static AppUtils.language, which other BaseActivity
 * screens compare in onResume and restart on; the lock screen flag is stored in Preferences and
 * starts or stops the lock screen service at once.
 */
package com.cytario.ramcleaner.activity;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import butterknife.OnClick;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.util.AppUtils;
import com.cytario.ramcleaner.util.Logger;

public class SettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void setupContent() {
        // replace swaps out any fragment already in the container, such as one restored after the
        // activity is recreated.
        getFragmentManager().beginTransaction().replace(R.id.setting_container, new SettingFragment()).commit();
    }

    @Override
    public int getStatusBarColor() {
        return AppUtils.darkenColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public int getNavigationBarColor() {
        return 0xFFB7B7B7;
    }

    /**
     * Also wired by SettingActivity_ViewBinding to the action bar back button, so both paths close
     * the screen with the pull transition.
     */
    @OnClick
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.lsq_pull_in, R.anim.lsq_pull_out);
    }

    public static class SettingFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
        private ListPreference languagePreference;
        private SwitchPreference lockScreenPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);

            // The list is set from the in-memory language rather than from its stored value, and
            // its summary shows the matching display entry.
            languagePreference = (ListPreference) findPreference("language");
            languagePreference.setValue(AppUtils.language);
            languagePreference.setSummary(languagePreference.getEntry());

            lockScreenPreference = (SwitchPreference) findPreference("lock_screen");
            lockScreenPreference.setChecked(Preferences.INSTANCE.getBoolean("lock_screen", false));


            findPreference("lock_screen").setOnPreferenceChangeListener(this);
            findPreference("language").setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Logger.log("onPreferenceChange " + preference.getKey() + " , " + newValue);

            if (preference.getKey().equalsIgnoreCase("language")) {
                // The summary is looked up from newValue, because the preference still holds the
                // old value while this listener runs.
                languagePreference.setSummary(languagePreference.getEntries()[languagePreference.findIndexOfValue((String) newValue)]);
                AppUtils.language = (String) newValue;
            } else if (preference.getKey().equalsIgnoreCase("lock_screen")) {
                Preferences.INSTANCE.putBoolean("lock_screen", (boolean) newValue);
                if ((boolean) newValue) {
                    AppUtils.startLockScreenService(getActivity());
                } else {
                    AppUtils.stopLockScreenService(getActivity());
                }
            }
            // Returning true accepts the change, so the preference also stores the new value.
            return true;
        }
    }
}
