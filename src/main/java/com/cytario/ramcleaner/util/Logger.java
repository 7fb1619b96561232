package com.cytario.ramcleaner.util;

import android.util.Log;

/**
 * Log helpers with one tag. Messages may be null (e.g. an exception's message), so they are
 * turned into text first.
 */
public class Logger {
    private static final String TAG = "RamCleaner";

    public static void log(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
