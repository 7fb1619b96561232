/*
 * Splash screen that decides whether this launch shows a native ad. Without a loaded ad it leaves
 * for the main screen after a timeout; once an ad loads it moves the icon up, fades the ad in and
 * runs a six second countdown before skipping is allowed. The flags navigatedToMain and adLoaded
 * are shared by the ad callbacks, the delayed timeout and the skip click so that the main screen
 * is opened once.
 */
package com.cytario.ramcleaner.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.config.AdConfig;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.ui.ads.NativeAdsSplash;
import com.cytario.ramcleaner.util.AppUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_icon)
    ImageView mSplashIcon;

    @BindView(R.id.splash_name)
    TextView mSplashName;


    @BindView(R.id.splash_view)
    View mSplashView;

    @BindView(R.id.splash_ads_view)
    View mSplashAdsView;

    @BindView(R.id.ads_counter_text)
    TextView mCounterText;

    @BindView(R.id.ads_container)
    NativeAdsSplash nativeAdsSplash;

    /**
     * Set once the main screen is opened or the activity is destroyed; the ad callback, the
     * timeout and skip all check it.
     */
    private boolean navigatedToMain;
    /**
     * Set by the ad callback; when true the timeout leaves navigation to the skip button.
     */
    private boolean adLoaded;
    /**
     * Becomes true only when the countdown finishes.
     */
    private boolean skipEnabled = false;
    private CountDownTimer countDownTimer;

    private void loadSplashAd() {
        nativeAdsSplash.loadAd(this, new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                if (!navigatedToMain) {
                    animateIconUp();
                }
            }
        });
    }

    private void animateIconUp() {
        mSplashName.setVisibility(View.GONE);

        // Example at density 1: an icon 100 px tall with its top at 400 gives ivHeight 82,
        // adsHeight 120 and offset 19, so y is 381 and the icon moves up until its top sits 19 px
        // down, centring 82 px in a 120 px band.
        int ivHeight = mSplashIcon.getBottom() - mSplashIcon.getTop() - AppUtils.dpToPx(this, 18.0F);
        int adsHeight = AppUtils.dpToPx(this, 120.0F);
        int offset = (adsHeight - ivHeight) / 2;
        int y = mSplashIcon.getTop() - offset;

        mSplashIcon.animate().setDuration(400).translationY(-y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeInAdsView();
            }
        });

    }

    private void fadeInAdsView() {
        mSplashAdsView.setVisibility(View.VISIBLE);
        nativeAdsSplash.setAlpha(0);
        nativeAdsSplash.animate().setDuration(600).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startCountdown();
            }
        });
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5400 ms left shows as 5.
                int time = (int) (millisUntilFinished / 1000);

                mCounterText.setText(time + "");
            }

            public void onFinish() {
                skipEnabled = true;
                mCounterText.setVisibility(View.GONE);
            }
        }.start();

    }


    @OnClick
    public void skipAction() {

        // Clicks during the countdown are ignored.
        if (skipEnabled && !navigatedToMain) {
            navigateToMain();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setupContent() {
        navigatedToMain = false;
        boolean showAds = shouldShowAds();

        if (showAds)
            loadSplashAd();


        // Leave the splash if no ad has been loaded in time.
        mSplashIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay is 5000 ms when an ad was requested and 2000 ms otherwise; if the ad
                // has loaded by then, the user leaves through skip instead.
                if (!navigatedToMain && !adLoaded) {
                    if(showAds){
                        // A failed or slow ad stores 4 in the launch counter, so the next launch
                        // compares 4 with the interval.
                        Preferences.INSTANCE.putInt("number_to_show_ads",4);
                    }
                    navigateToMain();
                }

            }
        }, showAds?5000:2000);


    }

    // Ads are shown only every few launches; the launch counter is kept in the preferences.
    private boolean shouldShowAds() {
        boolean showAds = false;

        if(AdConfig.getInstance().getBoolean(AdConfig.SPLASH_ADS_ENABLED)){
            // Example with an interval of 3: the counter goes 0, 1, 2, 3 over three launches
            // without ads, and the fourth launch sees 3 >= 3, shows the ad and resets to 0. When
            // splash ads are disabled the counter is left unchanged.
            if(Preferences.INSTANCE.getInt("number_to_show_ads",0) >= AdConfig.getInstance().getNumber(AdConfig.SPLASH_ADS_INTERVAL)){
                showAds = true;
                Preferences.INSTANCE.putInt("number_to_show_ads",0);
            } else {

                Preferences.INSTANCE.putInt("number_to_show_ads",Preferences.INSTANCE.getInt("number_to_show_ads",0)+1);
            }
        }
        return showAds;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getNavigationBarColor() {
        return Color.parseColor("#FF1FB0EF");
    }

    public void navigateToMain() {
        navigatedToMain = true;
        AppUtils.openActivity(this, MainActivity.class);
        finish();
        overridePendingTransition(R.anim.lsq_fade_in, R.anim.lsq_fade_out);
    }

    @Override
    protected void onDestroy() {

        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Set after super so a pending timeout or a late ad callback no longer navigates from a
        // destroyed screen.
        navigatedToMain = true;
    }
}
