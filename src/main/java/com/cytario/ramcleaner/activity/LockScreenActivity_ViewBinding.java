/*
 * Connects LockScreenActivity to its layout. The constructor looks up each view by id and stores
 * it in the matching activity field, then sends booster clicks to onBoosterClick and touch events
 * on the unlock area to onTouch. unbind runs once, nulls every field it filled and removes both
 * listeners, so the views no longer call into the activity.
 */
package com.cytario.ramcleaner.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.BatteryProgress;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.ui.shimmer.ShimmerTextView;

public class LockScreenActivity_ViewBinding implements Unbinder {

    private LockScreenActivity target;
    private View boosterView;
    private View touchAreaView;

    /**
     * Silences the lint warning about a touch listener on a view that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
        this.target = target;
        // A missing id throws an exception whose message names the field, so layout mismatches
        // fail at bind time rather than on first use.
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_lock_view, "field 'mTimeView'", FontText.class);
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_lock_view, "field 'mDateView'", FontText.class);
        target.mBatteryProgress = Utils.findRequiredViewAsType(source, R.id.battery_percent_progress, "field 'mBatteryProgress'", BatteryProgress.class);
        target.mBatteryText = Utils.findRequiredViewAsType(source, R.id.battery_percent_text, "field 'mBatteryText'", FontText.class);
        target.mBatteryInfo = Utils.findRequiredViewAsType(source, R.id.battery_info, "field 'mBatteryInfo'", FontText.class);
        target.mTimeCharging = Utils.findRequiredViewAsType(source, R.id.time_time_charging, "field 'mTimeCharging'", FontText.class);
        target.mUnlockLayout = Utils.findRequiredViewAsType(source, R.id.slide_to_unlock_layout, "field 'mUnlockLayout'", ShimmerTextView.class);
        target.mRootView = Utils.findRequiredView(source, R.id.content_lock_view, "field 'mRootView'");
        target.mContentLockAds = Utils.findRequiredView(source, R.id.content_lock_layout, "field 'mContentLockAds'");
        View view;
        // One lookup serves both the field and the click handler, and the same view is kept here
        // so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.btn_lock_screen_booster, "field 'mButtonBooster' and method 'onBoosterClick'");
        target.mButtonBooster = view;
        boosterView = view;
        // The debouncing listener ignores clicks that follow too quickly on an earlier one, so a
        // quick double tap does not open MainActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBoosterClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.slide_unlock_touch_area, "method 'onTouch'");
        touchAreaView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // The activity's return value decides whether the touch area consumes the event,
                // which the drag needs in order to keep receiving moves.
                return target.onTouch(v, motionEvent);
            }
        });
    }

    @Override
    public void unbind() {
        LockScreenActivity target = this.target;
        // Calling unbind twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeView = null;
        target.mDateView = null;
        target.mBatteryProgress = null;
        target.mBatteryText = null;
        target.mBatteryInfo = null;
        target.mTimeCharging = null;
        target.mUnlockLayout = null;
        target.mRootView = null;
        target.mContentLockAds = null;
        target.mButtonBooster = null;

        boosterView.setOnClickListener(null);
        boosterView = null;
        touchAreaView.setOnTouchListener(null);
        touchAreaView = null;
    }
}
