/*
 * Wraps ActivityManager's list of running app processes so that callers can iterate it without a
 * null check.
 */
package com.cytario.ramcleaner.process;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProcessHelper {

    /**
     * The running app processes as ActivityManager reports them; never null.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // ActivityManager can return null when no processes are listed; an empty list replaces it.
        return processes != null ? processes : new ArrayList<ActivityManager.RunningAppProcessInfo>();
    }
}
