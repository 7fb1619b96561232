/*
 * Each call asks ActivityManager for a fresh snapshot, so a total and an available figure read one
 * after the other can come from different moments.
 */
package com.cytario.ramcleaner.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device RAM figures, in bytes, from ActivityManager.
 */
public class MemoryUtils {

    /**
     * Fills a new MemoryInfo on every call; nothing is cached between reads.
     */
    private static ActivityManager.MemoryInfo readMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static long getAvailableMemory(Context context) {
        return readMemoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return readMemoryInfo(context).totalMem;
    }
}
