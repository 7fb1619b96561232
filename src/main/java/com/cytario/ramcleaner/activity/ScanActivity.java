/*
 * Drives one RAM-clean screen through scanning, a selectable result list, a cleaning animation and
 * a completion screen, swapping which layouts are visible and recolouring the bars through
 * setState as it goes. setupContent either creates a ProcessCleaner, which reports scan progress,
 * loaded processes and freed memory back through the CleanListener callbacks, or jumps straight to
 * the completion screen when the last clean finished under 45 seconds ago. After loading, the
 * scanning layout animates away, an interstitial flow runs, and then the result list is revealed.
 * The booster button passes the sorted app list to the cleaner, and the completion screen can
 * later give way to one carrying an ad. A wobbling gift icon opens either an offer wall or a gift
 * interstitial.
 */
package com.cytario.ramcleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.adapter.AppListAdapter;
import com.cytario.ramcleaner.appmanager.AppItem;
import com.cytario.ramcleaner.config.AdConfig;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.tasks.ProcessCleaner;
import com.cytario.ramcleaner.ui.FloatingActionButton;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.ui.ShieldView;
import com.cytario.ramcleaner.ui.ads.CompleteAdView;
import com.cytario.ramcleaner.ui.anim.PathBuilder;
import com.cytario.ramcleaner.ui.anim.PathPoint;
import com.cytario.ramcleaner.ui.anim.PointEvaluator;
import com.cytario.ramcleaner.ui.anim.circual.CircularRevealAnimator;
import com.cytario.ramcleaner.ui.boost.BoostAnimView;
import com.cytario.ramcleaner.ui.boosted.BoostWaveView;
import com.cytario.ramcleaner.ui.boosted.CommonResultImgLayout;
import com.cytario.ramcleaner.util.AdManager;
import com.cytario.ramcleaner.util.AppUtils;
import com.cytario.ramcleaner.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Acts as both the app list's callback, so selection changes reach onAppsChanged, and the
 * cleaner's listener, so scan and clean events arrive here.
 */
public class ScanActivity extends BaseActivity implements AppListAdapter.CleanCallback, ProcessCleaner.CleanListener {

    @BindView(R.id.action_bar_layout)
    View mActionBar;

    //scanning layout
    @BindView(R.id.scanning_layout)
    View scanningLayout;

    @BindView(R.id.scan_animation)
    ShieldView scanningAnimation;

    @BindView(R.id.scan_progress)
    FontText scanningProgress;

    @BindView(R.id.scanning_progress_layout)
    View scanningProgressLayout;

    @BindView(R.id.bottom_button_scanning_layout)
    View scanningBottomLayout;

    //scan result layout
    @BindView(R.id.scan_result_layout)
    View resultScanLayout;

    @BindView(R.id.ram_clean_value)
    FontText resultScanRam;

    @BindView(R.id.ram_clean_info)
    FontText resultScanRamType;

    @BindView(R.id.app_selected_info)
    FontText resultNumberAppSelected;

    @BindView(R.id.list_app_clean)
    RecyclerView resultAppListView;

    @BindView(R.id.fab_btn_booster)
    FloatingActionButton resultButtonBooster;

    //ram complete layout
    @BindView(R.id.clean_ram_layout)
    View completeScanLayout;

    @BindView(R.id.boost_boosting_anim_view)
    BoostAnimView completeBoostAnimView;

    @BindView(R.id.complete_ram_free_type)
    FontText completeFreeText;

    @BindView(R.id.complete_ram_info)
    FontText completeRamValue;

    @BindView(R.id.complete_ram_type)
    FontText completeRamType;

    @BindView(R.id.boost_boosted_waveview)
    BoostWaveView completeBoostWaveView;

    @BindView(R.id.boost_boosted_result_layout)
    View completeBoostedView;

    @BindView(R.id.boost_result_img_layout)
    CommonResultImgLayout completeDummyBoost;

    //complete with ads
    @BindView(R.id.complete_with_ads_layout)
    View adsCompleteLayout;

    @BindView(R.id.scan_complete_ads_message_layout)
    View adsCompleteMessageLayout;

    @BindView(R.id.scan_complete_ads_info)
    FontText adsCompleteMessage;

    @BindView(R.id.ads_scan_complete_container)
    LinearLayout adsCompleteContainer;

    //banner ads
    @BindView(R.id.ads_banner_container)
    FrameLayout adsBannerContainer;

    @BindView(R.id.gift_ads_view)
    public ImageView mGiftAds;

    /**
     * Stays null when setupContent takes the recently-cleaned shortcut, which is why onBackPressed
     * checks it before cancelling.
     */
    private ProcessCleaner cleanManager;
    /**
     * Holds the loaded processes after sorting; the adapter, updateSelectedTotals and
     * cleanProcesses all share this same list, so selection flags set in the list are what the
     * totals and the clean act on.
     */
    private ArrayList<AppItem> runningApps;

    private AppListAdapter appListAdapter;
    private DividerItemDecoration listDivider;

    /**
     * The last value passed to setState; loadAds reads it to tell whether the placeholder
     * completion screen is currently showing.
     */
    private ScanState state;
    /**
     * SCANNED means the result list is showing, COMPLETED means cleaning is in progress,
     * COMPLETED_DUMMY is the completion screen without an ad, and COMPLETED_ADS is the completion
     * screen with one.
     */
    private enum ScanState {
        SCANNING,
        SCANNED,
        COMPLETED,
        COMPLETED_DUMMY,
        COMPLETED_ADS
    }

    /**
     * Created only when the offer wall is disabled, so it stays null otherwise and every use
     * checks for null.
     */
    private InterstitialAd giftAd;

    /**
     * Kept in a field so onDestroy can cancel the endlessly repeating animation it starts.
     */
    private AnimatorSet giftAnimSet;
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void setupContent() {
        // Counts every opening of this screen, whether or not a scan actually runs.
        int count = Preferences.INSTANCE.getInt("number_time_clean", 0);
        count++;
        Preferences.INSTANCE.putInt("number_time_clean", count);

        long lastClean = Preferences.INSTANCE.getLong("last_time_clean_ram", 0L);
        long diff = System.currentTimeMillis() - lastClean;
        // Example: if the last clean finished 30000 ms ago, diff is not above 45000, so no scan
        // runs and the completion screen shows at once. On first use the stored value defaults to
        // 0, so diff is huge and a scan starts.
        if (diff > 45000L) {
            cleanManager = new ProcessCleaner(this, this);
            cleanManager.loadRunningProcesses();
        } else {
            showBoostedComplete();
        }

        // Ads are requested at the start so the completion ad may already be loaded by the time
        // the completion screen appears.
        loadAds();

        startGiftAnimation();
        initGiftAd();
    }

    /**
     * Looks up an offer-wall activity by class name at run time; if the class cannot be loaded, or
     * anything else throws, the exception is only printed and nothing opens.
     */
    public void openOfferWall() {
        try {
            Class clazz = Class.forName("com.mobvista.msdk.shell.MVActivity");
            Intent intent = new Intent(this, clazz);
            intent.putExtra("unit_id", "YOUR_MOBVISTA_UNIT_ID");
            intent.putExtra("wall_status_color", R.color.colorPrimaryDark);
            intent.putExtra("wall_navigation_color", R.color.colorPrimaryDark);
            intent.putExtra("wall_title_background_color", R.color.colorPrimaryDark);
            intent.putExtra("wall_tab_background_id", android.R.color.white);
            intent.putExtra("wall_tab_selected_text_color", "#ff333333");
            intent.putExtra("wall_tab_unselected_text_color", "#ff999999");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatusBarColor() {
        // Matches the status bar colour that setState applies for SCANNING and COMPLETED.
        return AppUtils.darkenColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    public int getNavigationBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    /**
     * The scan has started: enters SCANNING, so bar colours and the shield animation begin
     * together.
     */
    @Override
    public void onScanStarted() {
        setState(ScanState.SCANNING);

        scanningAnimation.startScanAnimation();
    }

    @Override
    public void onLoadProgress(int current, int total) {
        // Example: current 3 and total 8 give 3 / 8 * 100 = 37.5, and the int cast shows "37".
        // Division is done in float, so the percentage is not truncated to 0 before scaling.
        scanningProgress.setText("" + (int) ((float) current / total * 100.0f));
    }

    @Override
    public void onProcessesLoaded(List<AppItem> processes) {
        // An empty result skips the list and goes straight to the completion screen.
        if (processes.size() > 0) {
            // The cast requires the cleaner to hand over an ArrayList, because a different List
            // type would throw ClassCastException here.
            runningApps = (ArrayList) processes;
            // Sorts in place using AppItem's own ordering, so the caller's list is reordered too.
            Collections.sort(runningApps);
            hideScanningLayout();
            updateSelectedTotals();
            setupAppList();
        } else {
            showBoostedComplete();
        }
    }

    @Override
    public void onCleanStarted() {
        // Swaps the result list for the completion layout and plays the boosting animation until
        // onCleanFinished cancels it.
        setState(ScanState.COMPLETED);
        resultScanLayout.setVisibility(View.GONE);
        completeScanLayout.setVisibility(View.VISIBLE);
        completeBoostAnimView.playAnimation();
    }

    @Override
    public void onAppsChanged() {
        updateSelectedTotals();
    }

    @Override
    public void onMemoryFreedUpdate(long current) {
        // The running total is treated as bytes. Example: 1610612736 gives 1536 MB, which is over
        // 1024, so it becomes 1.5 and the unit reads GB.
        float displayTotalValue = current / 1024.0f / 1024.0f;
        if (displayTotalValue > 1024) {
            displayTotalValue /= 1024;
            completeRamType.setText("GB");
        } else {
            completeRamType.setText("MB");
        }
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        completeRamValue.setText(String.format("%.1f", displayTotalValue));
    }

    @Override
    public void onCleanFinished(long totalFreed) {
        completeBoostAnimView.cancelAnimation();
        // This timestamp is what setupContent compares against its 45 second window on the next
        // visit.
        Preferences.INSTANCE.putLong("last_time_clean_ram", System.currentTimeMillis());
        // A null message keeps the freed-memory figure that onMemoryFreedUpdate last wrote.
        showComplete(null, true);
    }

    private void showBoostedComplete() {
        scanningLayout.setVisibility(View.GONE);
        resultScanLayout.setVisibility(View.GONE);
        completeScanLayout.setVisibility(View.VISIBLE);
        // Used whenever there is nothing to clean; the text replaces the memory figure and the
        // unit is hidden because isShowFree is false.
        showComplete(getResources().getString(R.string.your_phone_has_been_boosted), false);
    }

    private void setupAppList() {
        appListAdapter = new AppListAdapter(this, runningApps, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listDivider = new DividerItemDecoration(resultAppListView.getContext(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.list_divider);
        listDivider.setDrawable(drawable);
        resultAppListView.setLayoutManager(mLayoutManager);
        resultAppListView.addItemDecoration(listDivider);
        resultAppListView.setAdapter(appListAdapter);
        resultAppListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 falls into the hide branch. The null checks guard the button field
                // before it is used.
                if (dy < 0) {//scroll up
                    if (resultButtonBooster != null && resultButtonBooster.isHidden()) {
                        resultButtonBooster.show(true);
                    }
                } else {//scroll down
                    if (resultButtonBooster != null && resultButtonBooster.isShown()) {
                        resultButtonBooster.hide(true);
                    }
                }
            }
        });
    }

    private void updateSelectedTotals() {
        // Only apps whose selected flag is set are counted and their sizes summed; unselected apps
        // add nothing to either total.
        int appRunning = 0;
        long ramCanFree = 0L;
        for (AppItem item : runningApps) {
            if (item.selected) {
                appRunning++;
                ramCanFree += item.size;
            }
        }

        // Same byte-to-MB/GB conversion as onMemoryFreedUpdate. For example, 524288000 gives 500
        // MB, which stays in MB and shows "500.0".
        float displayTotalValue = ramCanFree/1024.0f/1024.0f;
        if (displayTotalValue > 1024) {
            displayTotalValue /= 1024;
            resultScanRamType.setText("GB");
        } else {
            resultScanRamType.setText("MB");
        }
        resultScanRam.setText(String.format("%.1f", displayTotalValue));
        resultNumberAppSelected.setText(
                String.format(getResources().getString(R.string.boost_running_apps_custom), appRunning));
    }

    private void hideScanningLayout() {
        scanningProgressLayout.animate().scaleX(0).scaleY(0).alpha(0).setDuration(300);
        // The sheet slides down by its own height while the progress circle shrinks and fades,
        // both over 300 ms.
        scanningBottomLayout.animate()
                .translationY(scanningBottomLayout.getHeight())
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showAfterScanAds();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Cancellation also continues the flow, so the result list still appears
                        // if the slide is interrupted.
                        showAfterScanAds();
                    }
                });
    }

    private void showAfterScanAds() {
        // The result animation waits until AdManager reports that its interstitial flow has
        // finished, whether or not an ad was actually shown.
        AdManager.getInstance().showInterstitial(new AdManager.AdCloseListener() {
            @Override
            public void onAdFlowFinished() {
                showResultAnimation();
            }
        });
    }

    private void showResultAnimation() {
        setState(ScanState.SCANNED);
        // Posted so that the layouts have been measured before their rectangles are read.
        scanningLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ViewGroup app = (ViewGroup) scanningLayout.getParent();
                    Rect boostButton = new Rect();
                    Rect boostIcon = new Rect();
                    resultButtonBooster.getDrawingRect(boostButton);
                    scanningLayout.getDrawingRect(boostIcon);
                    // Both rectangles are moved into the parent's coordinate space so their
                    // centres can be compared.
                    app.offsetDescendantRectToMyCoords(resultButtonBooster, boostButton);
                    app.offsetDescendantRectToMyCoords(scanningLayout, boostIcon);

                    int cx = boostIcon.centerX();
                    int cy = boostIcon.centerY();
                    // The start radius is half the layout's diagonal, so the whole layout is
                    // covered. Example: 600 by 800 gives hypot(300, 400) = 500; the circle then
                    // shrinks to half the booster button's width.
                    float revealRadius = (float) Math.hypot(boostIcon.width() * 0.5f, boostIcon.height() * 0.5f);
                    Animator circularReveal = CircularRevealAnimator.createReveal(scanningLayout, cx, cy,
                            revealRadius, resultButtonBooster.getWidth()/2f, 2);

                    // Example: an icon centre at (540, 900) and a button centre at (900, 1700)
                    // give offsets of 360 and 800.
                    float xOffset = (float) boostButton.centerX() - boostIcon.centerX();
                    float yOffset = (float) boostButton.centerY() - boostIcon.centerY();

                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.addPoint(0, 0);
                    // The path starts with no offset and ends at (xOffset, yOffset), so the
                    // shrinking layout travels onto the booster button.
                    pathBuilder.addCurve(0, 0, 0, yOffset, xOffset, yOffset);
                    // ObjectAnimator finds setScanningLayout by this property name and calls it
                    // with each evaluated PathPoint.
                    ObjectAnimator pathAnimation = ObjectAnimator.ofObject(ScanActivity.this, "scanningLayout", new PointEvaluator(),
                            pathBuilder.getPoints().toArray());

                    ObjectAnimator alphaAnimation = ObjectAnimator.ofObject(scanningLayout, "alpha",
                            new FloatEvaluator(), 1f, 0f);

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(circularReveal, pathAnimation, alphaAnimation);
                    set.setInterpolator(new FastOutSlowInInterpolator());
                    // Reveal, movement and fade all share this 300 ms duration and the same
                    // easing.
                    set.setDuration(300);

                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scanningLayout.setVisibility(View.GONE);
                        }
                    });

                    set.start();

                    // The result layout is shown at once, underneath the shrinking scanning
                    // layout, which is only hidden when the set ends.
                    resultScanLayout.setVisibility(View.VISIBLE);
                } catch (IllegalStateException e) {
                    // If an IllegalStateException is thrown while building or starting the
                    // animation, the screen jumps straight to the result layout.
                    e.printStackTrace();
                    scanningLayout.setVisibility(View.GONE);
                    resultScanLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // The "scanningLayout" property of the path animation in showResultAnimation.
    public void setScanningLayout(PathPoint point) {
        // Each point's end coordinates become translations, which are offsets from the layout's
        // laid-out position and not absolute positions.
        scanningLayout.setTranslationX(point.endX);
        scanningLayout.setTranslationY(point.endY);
    }

    public void setState(ScanState state) {
        this.state = state;
        // COMPLETED_DUMMY has no case, so the bars keep whatever colours the previous state set.
        switch (state) {
            case SCANNING:
            case COMPLETED:
                mActionBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                setStatusBarColor(AppUtils.darkenColor(getResources().getColor(R.color.colorPrimaryDark)));
                setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
                break;
            case COMPLETED_ADS:
                mActionBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                setStatusBarColor(AppUtils.darkenColor(getResources().getColor(R.color.colorPrimaryDark)));
                setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case SCANNED:
                mActionBar.setBackgroundColor(getResources().getColor(R.color.action_bar_clean));
                setStatusBarColor(AppUtils.darkenColor(getResources().getColor(R.color.action_bar_clean)));
                // An explicit ARGB gray, not a colour resource.
                setNavigationBarColor(0xffb7b7b7);
                break;
        }
    }

    //complete screen dummy mode, sometimes after display fake complete screen we will show complete with ads
    private static final int COMPLETED_WITH_ADS_DELAY = 3000;// in millis
    public void showComplete(String message, boolean isShowFree) {
        // Every path to a completion screen passes through here, which sets the state loadAds
        // checks.
        setState(ScanState.COMPLETED_DUMMY);
        completeBoostAnimView.setVisibility(View.GONE);
        if (message != null) {
            completeFreeText.setText("");
            completeFreeText.setVisibility(View.GONE);
            // Replaces the memory figure with the message in a smaller fixed size and clears the
            // unit.
            completeRamValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            completeRamValue.setText(message);
            completeRamType.setVisibility(isShowFree ? View.VISIBLE : View.GONE);
            completeRamType.setText("");
        }
        completeBoostWaveView.setVisibility(View.VISIBLE);
        completeBoostedView.setVisibility(View.VISIBLE);
        // Starting at scale 0 lets the image overshoot into view over 800 ms, and it starts its
        // own animation only after that.
        completeDummyBoost.setScaleX(0f);
        completeDummyBoost.setScaleY(0f);
        completeDummyBoost.setVisibility(View.VISIBLE);
        completeDummyBoost.animate()
                .scaleX(1).scaleY(1)
                .setDuration(800)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        completeDummyBoost.startAnimation();
                    }
                });

        completeBoostWaveView.startWaves();

        completeBoostWaveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Covers an ad that loaded before this screen appeared. An ad that arrives during
                // the delay has already switched screens and cleared adsLoaded, so it does not
                // switch twice.
                if (adsLoaded) {
                    showCompleteWithAds(
                            completeFreeText.getText() + " " + completeRamValue.getText() + completeRamType.getText());
                }
            }
        }, COMPLETED_WITH_ADS_DELAY);
    }

    @Override
    @OnClick
    public void onBackPressed() {
        // Null when no scan was started, for example after the recently-cleaned shortcut.
        if (cleanManager != null) {
            cleanManager.cancel();
        }
        finish();
        // The custom transition replaces the default exit animation for this finish.
        overridePendingTransition(R.anim.lsq_pull_in, R.anim.lsq_pull_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The gift animation repeats forever, so it is stopped with the screen.
        giftAnimSet.cancel();
    }

    @OnClick
    public void onBoosterClick() {
        // Hands over the whole sorted list; the selected flags that the adapter maintains travel
        // with the items.
        cleanManager.cleanProcesses(runningApps);
    }

    //complete screen ads
    private boolean adsLoaded = false;
    private void loadAds() {
        // The completion ad view is added to its container straight away but stays out of sight
        // until showCompleteWithAds reveals its layout.
        CompleteAdView adView = new CompleteAdView(this);
        adView.loadAd(this, new AdListener() {
            @Override
            public void onAdLoaded() {
                adsLoaded = true;
                // If the placeholder completion screen is already up, it switches now and clears
                // the flag so the delayed check in showComplete will not switch a second time.
                if (state == ScanState.COMPLETED_DUMMY) {
                    adsLoaded = false;
                    showCompleteWithAds(
                            completeFreeText.getText() + " " + completeRamValue.getText() + completeRamType.getText());
                }
            }
        });
        adsCompleteContainer.addView(adView);

        // A null result means no banner, and the container is left empty.
        AdView ad = AdManager.getInstance().createAdView();
        if (ad != null) {
            adsBannerContainer.addView(ad);
        }
    }

    private void showCompleteWithAds(String message) {
        Logger.logDebug("showCompleteWithAds");

        // Stops the placeholder animations before hiding their layout, so they do not keep running
        // unseen.
        setState(ScanState.COMPLETED_ADS);
        completeDummyBoost.stopAnimation();
        completeBoostWaveView.stopWaves();

        completeScanLayout.setVisibility(View.GONE);
        // A null message keeps whatever text the ad layout already holds.
        if (message != null) {
            adsCompleteMessage.setText(message);
        }
        adsCompleteLayout.setVisibility(View.VISIBLE);

        // The message slides in from the left while the ad container rises from the bottom.
        Animation animSlideRight = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        adsCompleteMessageLayout.startAnimation(animSlideRight);

        Animation animSlideTop = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);
        adsCompleteContainer.startAnimation(animSlideTop);
    }

    private void startGiftAnimation() {
        // Eight keyframes over 2000 ms give seven steps of about 286 ms each. Rotation is in
        // degrees and dies down from 5 toward 0, and reverse mode plays the wobble back and forth
        // without end.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mGiftAds, View.ROTATION,
                0, 5, -5, 0, -2, 0, -1, 0);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mGiftAds, View.SCALE_Y,
                1, 1.05f, 1.05f, 1, 1.03f, 1, 1.01f, 1);
        scaleY.setDuration(2000);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        giftAnimSet = new AnimatorSet();
        giftAnimSet.playTogether(rotation, scaleY);
        giftAnimSet.start();
    }

    private void initGiftAd() {
        // With the offer wall disabled, the icon stays hidden until the gift interstitial loads
        // and requestGiftAd's listener shows it. With the offer wall enabled, the icon stays
        // visible and no interstitial is created.
        if (!AdConfig.getInstance().getBoolean(AdConfig.OFFER_WALL_ENABLED)) {
            mGiftAds.setVisibility(View.GONE);

            giftAd = new InterstitialAd(this);
            giftAd.setAdUnitId(AdConfig.getInstance().getString(AdConfig.GIFT_INTERSTITIAL_ID));
            requestGiftAd();
        }
    }

    @OnClick
    public void onGiftClick(View view) {
        if (AdConfig.getInstance().getBoolean(AdConfig.OFFER_WALL_ENABLED)) {
            openOfferWall();
        } else {
            // If the interstitial has not loaded yet, the click does nothing except change the
            // icon.
            if (giftAd != null && giftAd.isLoaded()) {
                // Replaces the load listener, so closing the ad starts the next request, which in
                // turn shows the icon again once it loads.
                giftAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestGiftAd();
                    }
                });
                giftAd.show();
                mGiftAds.setVisibility(View.GONE);
            }
        }

        // Runs after every click, whichever branch was taken.
        showRandomGiftIcon();
    }

    @OnClick
    public void onStopClick(View view) {
        onBackPressed();
    }

    private void requestGiftAd() {
        // Skips a new request while one is still loading, so repeated calls do not stack requests.
        if (giftAd != null && !giftAd.isLoading()) {
            giftAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    mGiftAds.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    mGiftAds.setVisibility(View.VISIBLE);
                }
            });
            giftAd.loadAd(AdManager.buildAdRequest());
        }
    }

    private void showRandomGiftIcon() {
        int icons[] = {
                R.drawable.icon_gift_1,
                R.drawable.icon_gift_2,
                R.drawable.icon_gift_3,
                R.drawable.icon_gift_4,
        };

        // Picks any of the four icons with equal chance, so the current icon may be picked again.
        int index = new Random().nextInt(icons.length);
        mGiftAds.setImageResource(icons[index]);
    }
}
