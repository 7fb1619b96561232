/*
 * Keeps a single SharedPreferences handle behind an enum singleton; every getter reads it directly
 * and every setter writes through apply. Any call before init fails with a NullPointerException
 * because the handle is still null. The ignore list is a string set under one key: add and remove
 * copy the stored set, change the copy and write it back whole.
 */
package com.cytario.ramcleaner.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and counters, kept in the default shared preferences, which the settings
 * screen writes too. init must run first; the Application does it at start.
 */
public enum Preferences {
    INSTANCE;

    private static final String WHITE_LIST = "white_list";

    private SharedPreferences preferences;

    public void init(Context context) {
        // The application context is kept so that the singleton holds no activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background; a read right after already returns the new value
        // from memory.
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public ArrayList<String> getStringList(String key) {
        // A missing key gives an empty list; order is not defined because the source is a set.
        return new ArrayList<>(preferences.getStringSet(key, new HashSet<String>()));
    }

    // The ignore list: packages that a boost leaves alone.
    public void addIgnoredApp(String packageName) {
        // Edits a fresh copy rather than the set that getStringSet returned; adding a package that
        // is already listed leaves the set unchanged but still writes it.
        Set<String> list = new HashSet<>(getStringList(WHITE_LIST));
        list.add(packageName);
        preferences.edit().putStringSet(WHITE_LIST, list).apply();
    }

    public void removeIgnoredApp(String packageName) {
        // Removing a package that is not listed is harmless and writes the same set back.
        Set<String> list = new HashSet<>(getStringList(WHITE_LIST));
        list.remove(packageName);
        preferences.edit().putStringSet(WHITE_LIST, list).apply();
    }
}
