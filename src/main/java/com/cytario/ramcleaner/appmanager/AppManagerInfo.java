/*
 * Holds one installed app's entry for an app manager list: a state category, a rate, display data
 * such as name, icon, size, date text and remark, and its ApplicationInfo. Instances are ordered
 * by compareWith, which puts disabled apps first and then groups by state, and two entries are
 * equal when their package names match ignoring case.
 */
package com.cytario.ramcleaner.appmanager;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppManagerInfo implements Comparable {
    /**
     * Stays true when no ApplicationInfo is given; otherwise the constructor copies its enabled
     * flag.
     */
    private boolean enabled = true;
    private AppState state;
    private int rate;
    private String title;
    private String packageName;
    private String appName;
    private Drawable icon;
    private long size;
    private String dateText;
    private String remark;
    private ApplicationInfo applicationInfo;

    public AppManagerInfo(int state, int rate, String title, String packageName, ApplicationInfo applicationInfo) {
        // The int is an index into AppState in declaration order: 0 USER_APP, 1 MOST_DISABLE, 2
        // CAN_DISABLE, 3 RECOMMEND_KEEPING; any other value throws ArrayIndexOutOfBoundsException.
        this.state = AppState.values()[state];
        this.rate = rate;
        this.title = title;
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        if (applicationInfo != null)
            enabled = applicationInfo.enabled;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /**
     * Only rate, title and state are copied. Name, icon, size, date text and remark keep
     * their current values.
     */
    public AppManagerInfo copyFrom(AppManagerInfo another) {
        this.setRate(another.getRate());
        this.setTitle(another.getTitle());
        this.setState(another.getState());

        // Returns this so calls can be chained.
        return this;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setDateFromMillis(long millis) {

        // Formats as year-month-day in the device's default time zone, so the same millis can give
        // a different day elsewhere.
        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

        dateText = simple.format(new Date(millis));
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setState(AppState state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Disabled apps first, then by state; within a state by size, rate or name.
    public int compareWith(AppManagerInfo another) {

        int result;
        // The enabled check comes first, so a disabled app sorts ahead of an enabled one whatever
        // their states.
        if (!isEnabled() && another.isEnabled()) {
            result = -1;
        } else if (isEnabled() && !another.isEnabled()) {
            result = 1;
        } else if (another.getState() == getState()) {
            if (getState() == AppState.USER_APP) {
                if (getSize() != another.getSize()) {
                    // Larger size sorts first, e.g. 2000 before 1000.
                    result = getSize() < another.getSize() ? 1 : -1;
                } else {
                    result = 0;
                }
            } else {
                // Rates are compared when they differ, so rated apps come before those with rate 0;
                // equal rates fall back to app name.
                if (getState() == AppState.MOST_DISABLE && getRate() != another.getRate()) {
                    // Higher rate first: rates 5 and 2 give 2 - 5 = -3, so the rate 5 app comes
                    // first.
                    result = another.getRate() - getRate();
                } else {
                    // A null name on this side counts as equal to anything.
                    result = getAppName() != null ? getAppName().compareTo(another.getAppName()) : 0;
                }
            }
        } else {
            // Across states, MOST_DISABLE sorts first and RECOMMEND_KEEPING last. USER_APP sorts
            // before CAN_DISABLE, as in the enum.
            if (another.getState() == AppState.MOST_DISABLE) {
                result = 1;
            } else if (getState() == AppState.MOST_DISABLE) {
                result = -1;
            } else if (another.getState() == AppState.RECOMMEND_KEEPING) {
                result = -1;
            } else if (getState() == AppState.RECOMMEND_KEEPING) {
                result = 1;
            } else {
                // Only USER_APP and CAN_DISABLE reach here, so ordinals 0 and 2 put USER_APP
                // first.
                result = getState().compareTo(another.getState());
            }
        }

        return result;
    }

    public AppState getState() {
        return state;
    }


    public void setSize(long size) {
        this.size = size;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getRate() {
        return rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int compareTo(Object another) {
        // Casts the raw Comparable argument, so a sorted list must hold only AppManagerInfo.
        return compareWith((AppManagerInfo) another);

    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object another) {
        return getPackageName().equalsIgnoreCase(((AppManagerInfo) another).getPackageName());
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public String getDateText() {
        return dateText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        // Used for logging; leaves out title, icon, size, date and remark.
        final StringBuilder sb = new StringBuilder("AppManagerInfo{");
        sb.append("state=").append(state);
        sb.append(", rate='").append(rate).append('\'');
        sb.append(", packages='").append(packageName).append('\'');
        sb.append(", appName='").append(appName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Declaration order matters twice: the constructor maps its int through values(), and
     * compareWith falls back to ordinal order for USER_APP against CAN_DISABLE.
     */
    public enum AppState {
        USER_APP, MOST_DISABLE, CAN_DISABLE, RECOMMEND_KEEPING
    }
}
