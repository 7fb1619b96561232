/*
 * Runs a full-screen charging screen that shows the clock, the date, the battery level and an
 * estimated time to full, and closes itself when charging stops. setupContent registers one
 * receiver for minute ticks, clock changes and the app's own battery action. It also reads the
 * current state from the sticky battery broadcast and starts a pulsing booster button. The user
 * leaves by dragging the content right past a third of its width or by tapping the booster to open
 * MainActivity; back does nothing. onPause and onResume stop and restart the shimmer and pulse
 * animations.
 */
package com.cytario.ramcleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.ui.BatteryProgress;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.ui.shimmer.ShimmerAnimator;
import com.cytario.ramcleaner.ui.shimmer.ShimmerTextView;
import com.cytario.ramcleaner.util.Logger;

import java.util.Calendar;
import java.util.Locale;

/**
 * Lock screen shown while the device is charging.
 */

public class LockScreenActivity extends BaseActivity {

    @BindView(R.id.time_lock_view)         FontText mTimeView;
    @BindView(R.id.date_lock_view)         FontText mDateView;
    @BindView(R.id.battery_percent_progress)        BatteryProgress mBatteryProgress;
    @BindView(R.id.battery_percent_text)   FontText mBatteryText;
    @BindView(R.id.battery_info)           FontText mBatteryInfo;
    @BindView(R.id.time_time_charging)     FontText mTimeCharging;
    @BindView(R.id.slide_to_unlock_layout) ShimmerTextView mUnlockLayout;
    @BindView(R.id.content_lock_view)      View mRootView;
    @BindView(R.id.content_lock_layout)    View mContentLockAds;
    @BindView(R.id.btn_lock_screen_booster) View mButtonBooster;

    private ShimmerAnimator shimmerAnimator;
    /**
     * Time actions refresh the clock, and the app's battery action goes straight to
     * updateBatteryStatus, so it must carry the BatteryManager extras; any other action is
     * ignored.
     */
    BroadcastReceiver timeAndBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_TIME_CHANGED:
                    updateDateTime();
                    break;
                case "com.cytario.ramcleaner.battery_changed":
                    updateBatteryStatus(intent);
                    break;
            }
        }
    };
    private void registerReceivers() {
        IntentFilter timeAndBatteryFilter = new IntentFilter();
        timeAndBatteryFilter.addAction(Intent.ACTION_TIME_TICK);
        timeAndBatteryFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeAndBatteryFilter.addAction("com.cytario.ramcleaner.battery_changed");
        registerReceiver(timeAndBatteryReceiver, timeAndBatteryFilter);
    }

    private Calendar calendar;
    private PointF touchStart;
    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
     */
    public String formatTwoDigits(int i) {
        return i < 10 ? "0" + i : i + "";
    }

    public void updateBatteryStatus(Intent intent) {
        // A missing level reads as 0 and a missing status as -1, and -1 counts as not charging,
        // which closes the screen.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        if (!isCharging) {
            // Not charging: close the lock screen.
            LockScreenActivity.this.finish();
        } else if (level != mBatteryProgress.getProgress()) {
            // Reached only when the level differs from the bar's current progress, so repeated
            // broadcasts at one level leave the views untouched. A full battery pins the bar at
            // 100 and hides the estimate.
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                mBatteryText.setText("100%");
                mBatteryProgress.setProgress(100);
                mTimeCharging.setVisibility(View.GONE);
                mBatteryInfo.setText(getResources().getString(R.string.battery_is_full));
            } else {
                mTimeCharging.setVisibility(View.VISIBLE);
                mBatteryInfo.setText(getResources().getString(R.string.battery_full_time_start_text));
                mBatteryProgress.setProgressWithAnimation(level);
                mBatteryText.setText(String.format(Locale.US, "%d%%", level));
                // The estimate is the stored time per percent, in milliseconds, times the percent
                // still missing. For example, 90000 ms per percent at level 75 gives 90000 * 25 =
                // 2250000 ms; that is hours 0 and minutes 37 after truncation, shown as "0h37m".
                long chargingMillis = Preferences.INSTANCE.getLong("battery_time_per_percent_history", 180000L);
                chargingMillis = chargingMillis * (100 - level);
                int hours = (int) (chargingMillis / (3600 * 1000));
                // Subtracting the minutes already counted in hours keeps this between 0 and 59 for
                // a non-negative total.
                int minutes = (int) (chargingMillis / (60 * 1000)) - 60 * hours;
                mTimeCharging.setText(String.format(Locale.US, "%dh%dm", hours, minutes));
            }
        }

    }
    private AnimatorSet animatorSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lockscreen;
    }

    @Override
    public void setupContent() {
        // Only configured here; it is started on the unlock text in onResume.
        shimmerAnimator = new ShimmerAnimator().setDuration(1500);
        registerReceivers();
        // Must exist before updateDateTime, which reuses this one instance on every tick.
        calendar = Calendar.getInstance();
        this.updateDateTime();
        // A null receiver returns the last sticky battery broadcast without registering anything,
        // giving the current state at once; if that state is not charging, the screen finishes
        // immediately.
        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        updateBatteryStatus(intent);
        startBoosterAnimation();
    }

    @Override
    public void finish() {
        // Every exit path, whether swipe, booster tap or loss of charge, goes through here, so
        // none of them plays a window animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.colorPrimaryDark);
    }

    @Override
    public int getNavigationBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    public void startBoosterAnimation() {
        // Scales the button from 0.95 to 1.05 and back on both axes together, 1000 ms per pass,
        // without end. The set is kept in a field so onPause and onResume can stop and restart it.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(mButtonBooster, View.SCALE_X, 0.95f, 1, 1.05f);
        xAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        xAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(mButtonBooster, View.SCALE_Y, 0.95f, 1, 1.05f);
        yAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        yAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    public void updateDateTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Shows 24-hour HH:mm and dd-MM-yyyy; Calendar months start at 0, hence the +1.
        mTimeView.setText(formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                + ":" + formatTwoDigits(calendar.get(Calendar.MINUTE)));
        mDateView.setText(formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH))
                + "-"+ formatTwoDigits(calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.YEAR));
    }

    public void animateRootSlide() {
        ObjectAnimator objectAnimator;
        float x = mRootView.getX();
        // Released past one third of the width, the content slides off to the right and the screen
        // finishes; otherwise it snaps back to 0. With a width of 1080 the threshold is 360, so x
        // = 400 slides out and x = 300 returns.
        if (x > (mRootView.getWidth() * 1.00f / 3)) {
            objectAnimator = ObjectAnimator.ofFloat(mRootView, "x", x, mRootView.getWidth());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LockScreenActivity.this.finish();
                }
            });
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mRootView, "x", x, 0);
        }
        objectAnimator.setDuration(250);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        Window window = getWindow();
        // These flags keep the display on and let the activity show above, and dismiss, the system
        // keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // on back button do nothing.
    }

    @OnClick(R.id.btn_lock_screen_booster)
    public void onBoosterClick(View v) {
        // Clears activities above an existing MainActivity and tags the start with from =
        // notification, then closes the lock screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "notification");
        startActivity(intent);
        finish();
    }

    @OnTouch(R.id.slide_unlock_touch_area)
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event is what makes the touch area receive the following move
                // and up events.
                touchStart = new PointF(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lift and cancel both end the drag and settle the content, and false is returned
                // for them.
                touchStart = null;
                animateRootSlide();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchStart != null) {
                    float dx = event.getX() - touchStart.x;
                    // The start point moves with every event, so dx is the step since the last
                    // move, not the distance since touch down.
                    touchStart.set(event.getX(), event.getY());
                    float targetX = dx + mRootView.getX();
                    // Clamped at 0 so the content can move right of its resting place but never
                    // left of it.
                    if (targetX < 0) targetX = 0;
                    mRootView.setX(targetX);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug("Lock Screen onDestroy");
        // Matches registerReceivers in setupContent.
        unregisterReceiver(timeAndBatteryReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        shimmerAnimator.cancel();
        // Null only if startBoosterAnimation has not run yet.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        Logger.logDebug("Lock Screen onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerAnimator.start(mUnlockLayout);
        if (animatorSet != null) {
            animatorSet.start();
        }
        Logger.logDebug("Lock Screen onResume");
    }

}
