/*
 * Holds the user-app and system-app lists that a tabbed pager reads through AppListProvider, and
 * keeps them in step with package changes. setupContent builds the pager adapter and hands it this
 * activity as the list source. It then starts an AppScanner that reports back through the
 * ScanListener callbacks. onScanStarted clears both lists, onAppsUpdated stores user apps and
 * onScanFinished stores system apps, and each of these tells the adapter to refresh. Package
 * broadcasts start a new scan unless one is running, and leaving the screen stops the scan.
 */
package com.cytario.ramcleaner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.adapter.AppPagerAdapter;
import com.cytario.ramcleaner.appmanager.AppManagerInfo;
import com.cytario.ramcleaner.fragment.AppListProvider;
import com.cytario.ramcleaner.tasks.AppScanner;
import com.cytario.ramcleaner.ui.tab.SlidingTabLayout;
import com.cytario.ramcleaner.util.AdManager;
import com.cytario.ramcleaner.util.AppUtils;
import com.cytario.ramcleaner.util.Logger;

import java.util.ArrayList;

public class AppManagerActivity extends BaseActivity implements AppScanner.ScanListener, AppListProvider {

    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
    @BindView(R.id.ads_banner_container) FrameLayout adsBannerContainer;

    private AppScanner appLoader;
    private AppPagerAdapter pagerAdapter;

    private ArrayList<AppManagerInfo> userApps;
    private ArrayList<AppManagerInfo> systemApps;

    /**
     * Any install, removal or change of a package triggers a rescan; a broadcast that arrives
     * while a scan is running is dropped rather than queued or restarting the scan.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug("mPackageReceiver onReceive " + intent.getAction());
            if (!appLoader.isScanning()) {
                appLoader.startScan();
            }
        }
    };

    private void registerPackageReceiver() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, and a filter that has actions but no data
        // scheme does not match intents with data, so without this line the receiver would never
        // fire.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    public void onAppsUpdated(ArrayList<AppManagerInfo> appManagerInfoList) {
        // Keeps the scanner's list object itself, so a later clearAppLists empties that same
        // object.
        userApps = appManagerInfoList;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScanFinished(ArrayList<AppManagerInfo> appManagerInfoList) {
        // AppScanner delivers null when the system-app catalog cannot be read; the page then
        // stays empty.
        if (appManagerInfoList != null) {
            for (AppManagerInfo info : appManagerInfoList) {
                Logger.logDebug(info.toString());
            }
        }
        this.systemApps = appManagerInfoList;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void setupContent() {
        // The adapter is built before the scan starts because every scan callback, onScanStarted
        // included, calls notifyDataSetChanged on it.
        pagerAdapter = new AppPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        appLoader = new AppScanner(this);
        appLoader.startScan();
        registerPackageReceiver();
        AdView adView = AdManager.getInstance().createAdView();
        // With no ad view the banner container is simply left empty.
        if (adView != null) {
            adsBannerContainer.addView(adView);
        }
    }

    @Override
    public int getStatusBarColor() {
        return AppUtils.darkenColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public int getNavigationBarColor() {
        return 0xFFB7B7B7;
    }

    // The pages show empty until the new lists arrive.
    @Override
    public void onScanStarted() {
        clearAppLists();
    }

    @Override
    public void clearAppLists() {
        // Lists are emptied in place before the fields are nulled, so any caller still holding a
        // list from getUserApps or getSystemApps sees it empty as well; until the next callback
        // both getters return null.
        if (userApps != null) userApps.clear();
        if (systemApps != null) systemApps.clear();
        userApps = null;
        systemApps = null;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public ArrayList<AppManagerInfo> getUserApps() {
        return userApps;
    }

    @Override
    public ArrayList<AppManagerInfo> getSystemApps() {
        return systemApps;
    }

    @OnClick(R.id.action_bar_back)
    @Override
    public void onBackPressed() {
        if (appLoader != null) {
            appLoader.stopScan();
        }
        finish();
        overridePendingTransition(R.anim.lsq_pull_in, R.anim.lsq_pull_out);
    }

    @Override
    protected void onDestroy() {
        // Undoes registerPackageReceiver and stops the scanner created in setupContent.
        super.onDestroy();
        unregisterReceiver(packageReceiver);
        appLoader.stopScan();
    }

}
