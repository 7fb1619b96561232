/*
 * Describes one running app entry, with its process and user ids, size, label, icon and selection
 * flags, and orders entries for display.
 */
package com.cytario.ramcleaner.appmanager;

import android.graphics.drawable.Drawable;

/**
 * Raw Comparable, so compareTo casts its argument to AppItem.
 */
public class AppItem implements Comparable {
    public int uid;
    public String packageName;
    public boolean selected = true;
    public boolean locked = false;
    public Drawable icon;
    public String label;
    public long size;
    public int pid;
    public boolean hidden;

    public AppItem() {

    }

    public AppItem(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        selected = true;
    }

    // Unlocked items first, then larger sizes first, then by package name.
    public int compareItems(AppItem arg1) {
        if ((locked && !arg1.locked))
            return 1;
        else if ((!locked && arg1.locked))
            return -1;
        else {
            // Example: two unlocked items of sizes 500 and 300 give -1 for the 500 one, placing it
            // first; equal sizes fall back to packageName order.
            if (size < arg1.size)
                return 1;
            else if (size == arg1.size)
                return packageName.compareTo(arg1.packageName);
            else
                return -1;
        }
    }

    @Override
    public int compareTo(Object another) {
        return compareItems((AppItem) another);
    }

    @Override
    public boolean equals(Object another) {
        // Equality is by package name alone, ignoring case.
        return packageName.equalsIgnoreCase(((AppItem) another).packageName);
    }

}
