/*
 * Runs the main dashboard screen: live RAM, storage and CPU figures, a boost entry point, and a
 * gift button backed either by an interstitial ad or by an offer wall activity. onStart binds
 * ServiceReader, and once connected the activity becomes its ReaderListener. The service's memory,
 * CPU and storage callbacks are posted to the UI thread to update the wave gauge and labels.
 * Sampling is switched on when the service connects and in onResume, and off in onPause, together
 * with the wave and gift animations. Counters kept in Preferences across launches decide in
 * onResume whether a rating or a charging-display dialog appears.
 */
package com.cytario.ramcleaner.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.config.AdConfig;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.service.ServiceReader;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.ui.WaveView;
import com.cytario.ramcleaner.ui.dialog.ChargingDisplayDialog;
import com.cytario.ramcleaner.ui.dialog.RateMeDialog;
import com.cytario.ramcleaner.util.AdManager;
import com.cytario.ramcleaner.util.AppUtils;

import java.util.Random;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, ServiceReader.ReaderListener {

    /**
     * Set in setupContent and cleared in onDestroy; being static, it can be read without a
     * reference to the activity.
     */
    public static boolean isRunning = false;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.wave_ram_progress)
    WaveView mWaveProgress;
    @BindView(R.id.wave_ram_progress_text)
    FontText mProgressView;
    @BindView(R.id.ram_info)
    FontText mRamInfo;
    @BindView(R.id.storage_info)
    FontText mStorageInfo;
    @BindView(R.id.cpu_info)
    FontText mCpuInfo;
    @BindView(R.id.gift_ads_view)
    public ImageView mGiftAds;
    @BindView(R.id.boost_btn_text)
    TextView mBoostText;
    /**
     * On connect, it stores the service, turns sampling on and registers this activity for
     * updates. On disconnect, it nulls serviceReader so the null checks in onPause and onResume
     * skip it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceReader = ((ServiceReader.ServiceBinder) iBinder).getService();
            serviceReader.setSampling(true);
            serviceReader.setListener(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceReader = null;
        }
    };
    /**
     * Stays null until onServiceConnected runs, so every lifecycle use is guarded.
     */
    private ServiceReader serviceReader;
    /**
     * Built once in setupContent, cancelled in onPause and restarted in onResume.
     */
    private AnimatorSet giftAnimator;
    /**
     * Stays null when the offer wall is enabled; loadGiftAd and onGiftClick rely on that null to
     * do nothing ad-related.
     */
    private InterstitialAd interstitialAd;

    private void startGiftAnimation() {
        // Keyframes in degrees give a wobble that decays from 5 to 2 to 1 over 2000 ms. Reverse
        // mode plays the keyframes backwards on alternate cycles, with infinite repeats.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mGiftAds, View.ROTATION, 0, 5, -5, 0, -2, 0, -1, 0);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setRepeatMode(ObjectAnimator.REVERSE);

        // Pulses up to 5% taller with the same duration and repeat settings, so it stays in step
        // with the rotation.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mGiftAds, View.SCALE_Y, 1.0f, 1.05f, 1.05f, 1.0f, 1.03f, 1.0f, 1.01f, 1.0f);
        scaleY.setDuration(2000);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        giftAnimator = new AnimatorSet();
        giftAnimator.playTogether(rotation, scaleY);
        giftAnimator.start();
    }

    /**
     * The gift icon is hidden until an interstitial loads. When the offer wall is enabled, no ad
     * is created and the icon keeps its layout visibility.
     */
    private void setupGiftAd() {
        if (!AdConfig.getInstance().getBoolean(AdConfig.OFFER_WALL_ENABLED)) {
            mGiftAds.setVisibility(View.GONE);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.getInstance().getString(AdConfig.GIFT_INTERSTITIAL_ID));
            loadGiftAd();
        }
    }

    private void loadGiftAd() {
        // Skips starting a second request while one is pending. Each call installs a fresh
        // listener, which also replaces the onAdClosed listener set in onGiftClick.
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    mGiftAds.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    mGiftAds.setVisibility(View.VISIBLE);
                }
            });
            interstitialAd.loadAd(AdManager.buildAdRequest());
        }
    }

    private void showPromptDialog() {
        // The rating dialog needs more than 3 cleans, i.e. a count of 4 or more, and show_rate
        // unset. Resetting the count to 0 means it can appear again after 4 more cleans.
        if (Preferences.INSTANCE.getInt("number_time_clean", 0) > 3
                && !Preferences.INSTANCE.getBoolean("show_rate", false)) {
            Preferences.INSTANCE.putInt("number_time_clean", 0);
            RateMeDialog dialog = new RateMeDialog(this);
            dialog.show();
        } else
        if (Preferences.INSTANCE.getInt("open_count", 0) >= 3
                && !Preferences.INSTANCE.getBoolean("lock_screen", false)) {
            Preferences.INSTANCE.putInt("open_count", 0);
            ChargingDisplayDialog dialog = new ChargingDisplayDialog(this);
            dialog.show();
        }
    }

    private void changeGiftIcon() {
        // nextInt(4) returns 0 to 3, one index per drawable.
        int[] giftResArray = {R.drawable.icon_gift_1, R.drawable.icon_gift_2, R.drawable.icon_gift_3, R.drawable.icon_gift_4};
        int randomId = new Random().nextInt(giftResArray.length);
        mGiftAds.setImageResource(giftResArray[randomId]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setupContent() {
        // open_count grows only while lock_screen is off, matching the condition in
        // showPromptDialog. Once it reaches 3, the next showPromptDialog call shows the charging
        // dialog and resets it to 0.
        if (!Preferences.INSTANCE.getBoolean("lock_screen", false)) {
            Preferences.INSTANCE.putInt("open_count", Preferences.INSTANCE.getInt("open_count", 0) + 1);
        }
        isRunning = true;
        FirebaseMessaging.getInstance().subscribeToTopic("memory_booster");
        mNavigationView.setNavigationItemSelectedListener(this);
        startGiftAnimation();
        setupGiftAd();
        AppUtils.scheduleReminder(this);
        boostIfOpenedFromNotification();
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(android.R.color.transparent);
    }

    @Override
    public int getNavigationBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    // Starts a boost right away when opened from the notification.
    public void boostIfOpenedFromNotification() {
        // The extra must equal "notification" exactly; a null intent or a missing extra skips the
        // boost.
        if (getIntent() != null && getIntent().getStringExtra("from") != null
                && getIntent().getStringExtra("from").equals("notification")) {
            // onBooster ignores its view argument, so null is passed here.
            onBooster(null);
        }
    }

    public void openOfferWall() {
        try {
            // The offer wall activity is resolved by name at run time. If the class is absent,
            // Class.forName throws, the catch only prints the stack trace, and the click opens
            // nothing.
            Class<?> offerWall = Class.forName("com.mobvista.msdk.shell.MVActivity");
            Intent intent = new Intent(this, offerWall);
            intent.putExtra("unit_id", "MOBVISTA_UNIT_ID");
            // StatusBar and NavigationBar background color
            intent.putExtra("wall_status_color", R.color.colorPrimaryDark);
            intent.putExtra("wall_navigation_color", R.color.colorPrimaryDark);
            // Offer Wall title background color
            intent.putExtra("wall_title_background_color", R.color.colorPrimaryDark);
            // Offer Wall TabBar background
            intent.putExtra("wall_tab_background_id", android.R.color.white);
            // Offer Wall TabBar selected text color
            intent.putExtra("wall_tab_selected_text_color", "#ff333333");
            // Offer Wall TabBar unselected text color
            intent.putExtra("wall_tab_unselected_text_color", "#ff999999");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used both by the layout click bindings and by boostIfOpenedFromNotification. The view
     * argument is ignored, so null is accepted.
     */
    @OnClick
    public void onBooster(View view) {
        AppUtils.openActivity(this, ScanActivity.class);
        // Applied right after starting ScanActivity so the new screen fades in instead of using
        // the default transition.
        overridePendingTransition(R.anim.lsq_fade_in, R.anim.lsq_fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Releases the binding made in onStart.
        unbindService(serviceConnection);
    }

    @OnClick
    public void onDrawerOpen(View view) {
        // Does nothing if the start drawer is already open.
        if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * With the offer wall enabled, the gift opens the activity from openOfferWall. Otherwise
     * a loaded interstitial is shown and the icon is hidden until loadGiftAd succeeds again after
     * the ad closes. A click while nothing is loaded only swaps the icon.
     */
    @OnClick
    public void onGiftClick(View view) {
        if (AdConfig.getInstance().getBoolean(AdConfig.OFFER_WALL_ENABLED)) {
            openOfferWall();
        } else if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadGiftAd();
                    }
                });
                interstitialAd.show();
                // Hidden as soon as the ad shows. After close, loadGiftAd installs a new listener
                // whose onAdLoaded makes the icon visible again.
                mGiftAds.setVisibility(View.GONE);
            }
        }
        // Runs in every branch, including the offer wall one.
        changeGiftIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWaveProgress.stopAnimation();
        if (serviceReader != null) {
            // Paired with setSampling(true) in onResume and onServiceConnected.
            serviceReader.setSampling(false);
        }
        if (giftAnimator != null) {
            // Cancel leaves the views wherever the animation stopped; start in onResume plays the
            // set again from its first keyframe.
            giftAnimator.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeGiftIcon();
        mWaveProgress.startAnimation();
        if (serviceReader != null) {
            serviceReader.setSampling(true);
        }
        if (giftAnimator != null) {
            giftAnimator.start();
        }
        showPromptDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(MainActivity.this, ServiceReader.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onMemoryUpdated(final long free, final long total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Used memory as a percentage of total. For example, free 1 GB and total 4 GB
                // gives (4 - 1) / 4 * 100 = 75.0. The int cast truncates, so 74.9 shows as 74.
                double percent = (double) (total - free) / total * 100;
                mWaveProgress.setProgressValue((int) percent);
                mProgressView.setText(String.valueOf((int) percent));
                // Shows used over total, whereas the storage label shows free over total.
                mRamInfo.setText(AppUtils.formatSize(total - free) + "/" + AppUtils.formatSize(total));
            }
        });
    }

    @Override
    public void onCpuUpdated(final String cpu) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCpuInfo.setText("CPU " + cpu);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed before acting on any item, including ids not matched below.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_app_manager:
                AppUtils.openActivity(MainActivity.this, AppManagerActivity.class);
                break;
            case R.id.nav_like_us:
                AppUtils.openInMarket(MainActivity.this, getPackageName());
                break;
            case R.id.nav_feedback:
                // Builds a feedback mail whose subject joins the package name, device model and
                // brand with underscores, then offers a chooser of apps that can send it.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "RamBooster" + "_"
                        + getPackageName() + "_"
                        + "v" + "1.0.7" + "_" + Build.MODEL
                        + "_" + Build.BRAND + " " + "Feedback");
                startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
                break;
            case R.id.nav_setting:
                AppUtils.openActivity(MainActivity.this, SettingActivity.class);
                break;
        }
        // Made non-checkable before returning true, so the drawer does not keep the item shown as
        // selected.
        item.setCheckable(false);
        return true;
    }

    /**
     * Parameters come as (total, free), the reverse of onMemoryUpdated's (free, total).
     */
    @Override
    public void onStorageUpdated(final long total, final long free) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStorageInfo.setText(AppUtils.formatSize(free) + "/" + AppUtils.formatSize(total));
            }
        });
    }

}
