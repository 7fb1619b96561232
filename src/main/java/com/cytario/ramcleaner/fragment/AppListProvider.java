package com.cytario.ramcleaner.fragment;

import com.cytario.ramcleaner.appmanager.AppManagerInfo;

import java.util.ArrayList;

/**
 * Implemented by the activity that holds the app manager's lists; the pages read them from here.
 * A list is null until its scan delivers it.
 */
public interface AppListProvider {
    ArrayList<AppManagerInfo> getUserApps();

    ArrayList<AppManagerInfo> getSystemApps();

    void clearAppLists();
}
