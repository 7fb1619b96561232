/*
 * Looks up each view that ScanActivity needs in the inflated layout, stores it in the matching
 * activity field, and wires four click targets to the activity's handlers through debouncing
 * listeners. The constructor must run before the activity touches any bound field. unbind detaches
 * those listeners and drops the activity reference, using the view fields this class keeps for
 * that purpose.
 */
package com.cytario.ramcleaner.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.FloatingActionButton;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.ui.ShieldView;
import com.cytario.ramcleaner.ui.boost.BoostAnimView;
import com.cytario.ramcleaner.ui.boosted.BoostWaveView;
import com.cytario.ramcleaner.ui.boosted.CommonResultImgLayout;

public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; the click lambdas read it through this field.
     */
    private ScanActivity target;

    /**
     * Kept only so unbind can remove its listener.
     */
    private View boosterClickView;
    /**
     * Each required lookup throws if its id is missing from the layout, naming the field in the
     * message, so a layout change without a matching view fails here, when the screen opens.
     */
    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        // Plain View fields need no cast; typed fields are checked against the class given as the
        // last argument.
        target.mActionBar = Utils.findRequiredView(source, R.id.action_bar_layout, "field 'mActionBar'");
        target.scanningLayout = Utils.findRequiredView(source, R.id.scanning_layout, "field 'scanningLayout'");
        target.scanningAnimation = Utils.findRequiredViewAsType(source, R.id.scan_animation, "field 'scanningAnimation'", ShieldView.class);
        target.scanningProgress = Utils.findRequiredViewAsType(source, R.id.scan_progress, "field 'scanningProgress'", FontText.class);
        target.scanningProgressLayout = Utils.findRequiredView(source, R.id.scanning_progress_layout, "field 'scanningProgressLayout'");
        target.scanningBottomLayout = Utils.findRequiredView(source, R.id.bottom_button_scanning_layout, "field 'scanningBottomLayout'");
        target.resultScanLayout = Utils.findRequiredView(source, R.id.scan_result_layout, "field 'resultScanLayout'");
        target.resultScanRam = Utils.findRequiredViewAsType(source, R.id.ram_clean_value, "field 'resultScanRam'", FontText.class);
        target.resultScanRamType = Utils.findRequiredViewAsType(source, R.id.ram_clean_info, "field 'resultScanRamType'", FontText.class);
        target.resultNumberAppSelected = Utils.findRequiredViewAsType(source, R.id.app_selected_info, "field 'resultNumberAppSelected'", FontText.class);
        target.resultAppListView = Utils.findRequiredViewAsType(source, R.id.list_app_clean, "field 'resultAppListView'", RecyclerView.class);

        View view;
        // A single lookup serves both the booster field and its click handler, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.fab_btn_booster, "field 'resultButtonBooster' and method 'onBoosterClick'");
        target.resultButtonBooster = Utils.castView(view, R.id.fab_btn_booster, "field 'resultButtonBooster'", FloatingActionButton.class);
        boosterClickView = view;
        // The debouncing listener ignores rapid repeat clicks until the main thread re-enables it,
        // so a double tap cannot start cleaning twice.
        boosterClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBoosterClick();
            }
        });

        target.completeScanLayout = Utils.findRequiredView(source, R.id.clean_ram_layout, "field 'completeScanLayout'");
        target.completeBoostAnimView = Utils.findRequiredViewAsType(source, R.id.boost_boosting_anim_view, "field 'completeBoostAnimView'", BoostAnimView.class);
        target.completeFreeText = Utils.findRequiredViewAsType(source, R.id.complete_ram_free_type, "field 'completeFreeText'", FontText.class);
        target.completeRamValue = Utils.findRequiredViewAsType(source, R.id.complete_ram_info, "field 'completeRamValue'", FontText.class);
        target.completeRamType = Utils.findRequiredViewAsType(source, R.id.complete_ram_type, "field 'completeRamType'", FontText.class);
        target.completeBoostWaveView = Utils.findRequiredViewAsType(source, R.id.boost_boosted_waveview, "field 'completeBoostWaveView'", BoostWaveView.class);
        target.completeBoostedView = Utils.findRequiredView(source, R.id.boost_boosted_result_layout, "field 'completeBoostedView'");
        target.completeDummyBoost = Utils.findRequiredViewAsType(source, R.id.boost_result_img_layout, "field 'completeDummyBoost'", CommonResultImgLayout.class);

        target.adsCompleteLayout = Utils.findRequiredView(source, R.id.complete_with_ads_layout, "field 'adsCompleteLayout'");
        target.adsCompleteMessageLayout = Utils.findRequiredView(source, R.id.scan_complete_ads_message_layout, "field 'adsCompleteMessageLayout'");
        target.adsCompleteMessage = Utils.findRequiredViewAsType(source, R.id.scan_complete_ads_info, "field 'adsCompleteMessage'", FontText.class);
        target.adsCompleteContainer = Utils.findRequiredViewAsType(source, R.id.ads_scan_complete_container, "field 'adsCompleteContainer'", LinearLayout.class);
        target.adsBannerContainer = Utils.findRequiredViewAsType(source, R.id.ads_banner_container, "field 'adsBannerContainer'", FrameLayout.class);

        // The gift image that animates is gift_ads_view, while clicks come from a separate
        // btn_gift_ads view bound below.
        target.mGiftAds = Utils.findRequiredViewAsType(source, R.id.gift_ads_view, "field 'mGiftAds'", ImageView.class);

        View view1;
        // Only the click handler is bound here; no activity field receives this view.
        view1 = Utils.findRequiredView(source, R.id.btn_gift_ads, "method 'onGiftClick'");
        giftClickView = view1;
        giftClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGiftClick(view);
            }
        });

        // Wires the bar's back view to the activity's onBackPressed, which cancels any cleaning
        // and finishes.
        view1 = Utils.findRequiredView(source, R.id.action_bar_back, "method 'onBackPressed'");
        backClickView = view1;
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPressed();
            }
        });

        // btn_boost calls onStopClick(View), which also leaves the screen through onBackPressed.
        view1 = Utils.findRequiredView(source, R.id.btn_boost, "method 'onStopClick'");
        stopClickView = view1;
        stopClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStopClick(view);
            }
        });
    }

    /**
     * Each view field is nulled after its listener is cleared, so a second call only clears target
     * again.
     */
    @Override
    public void unbind() {
        // Drop the click listeners and the reference to the activity
        if (boosterClickView != null) {
            boosterClickView.setOnClickListener(null);
            boosterClickView = null;
        }
        if (giftClickView != null) {
            giftClickView.setOnClickListener(null);
            giftClickView = null;
        }
        if (backClickView != null) {
            backClickView.setOnClickListener(null);
            backClickView = null;
        }
        if (stopClickView != null) {
            stopClickView.setOnClickListener(null);
            stopClickView = null;
        }
        target = null;
    }

    /**
     * Declared after the methods but set in the constructor; kept only so unbind can reach these
     * views.
     */
    private View giftClickView;
    private View backClickView;
    private View stopClickView;

}
