/*
 * Dialog that plays a gift-box animation, loads a square banner ad once its container has a size,
 * and then swaps the box for the ad. show resets the views, starts the animator and registers a
 * one-time layout listener that calls loadAds only while the dialog is still showing. A loaded ad
 * hides the box and reveals the ad and the close button. A failed load shows a toast after 2 s and
 * dismisses. onDismiss stops the animator, removes the ad views and clears the showing flag, so a
 * layout callback that arrives after dismissal loads nothing.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.util.AdManager;
import com.cytario.ramcleaner.util.AppUtils;

public class GiftAdsDialog extends Dialog implements DialogInterface.OnDismissListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ads_container)
    FrameLayout adsContainer;

    @BindView(R.id.ads_container_layout)
    View adsLayout;

    @BindView(R.id.gif_box_loading_view)
    View mBoxGift;

    @BindView(R.id.btn_close_gift_ads)
    View mBtnClose;

    private Context context;

    private AnimatorSet animator;
    /**
     * True from show until onDismiss; it is read by the layout callback.
     */
    private boolean showing;

    private void loadAds() {
        adsContainer.removeAllViews();
        // Container width in dp, used as both ad width and height. For example, 720 px at density
        // 2 gives 360.
        int length = (int) (adsContainer.getWidth() / context.getResources().getDisplayMetrics().density);

        AdView bannerAdView = AdManager.getInstance().createBannerAd(length, length, new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                showLoadFailed();
            }

            @Override
            public void onAdLoaded() {
                showAdsContent();
            }
        });
        // The view is added only when AdManager returns one.
        if (bannerAdView != null) {
            adsContainer.addView(bannerAdView);
        }
    }

    private void showAdsContent() {
        animator.cancel();
        mBoxGift.setVisibility(View.GONE);
        adsLayout.setVisibility(View.VISIBLE);
        mBtnClose.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed() {
        // The box stays on screen for 2 s before the toast and the dismiss.
        mBoxGift.postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.cancel();
                Toast.makeText(context, context.getResources().getString(R.string.no_connected_try_again), Toast.LENGTH_LONG).show();
                dismiss();
            }
        }, 2000);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // After 1000 ms the preference is stored as true, whatever isChecked is; then the service
        // starts and the dialog closes.
        buttonView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Preferences.INSTANCE.putBoolean("lock_screen", true);
                AppUtils.startLockScreenService(context);
                dismiss();
            }
        }, 1000);

    }

    @OnClick
    public void onClose(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        animator.cancel();
        adsContainer.removeAllViews();
        showing = false;
    }

    @Override
    public void show() {
        mBoxGift.setVisibility(View.VISIBLE);
        // Each showing starts from the same state: the box at zero scale, and the ad area and
        // close button hidden.
        mBoxGift.setScaleX(0f);
        mBoxGift.setScaleY(0f);
        adsLayout.setVisibility(View.INVISIBLE);

        mBtnClose.setVisibility(View.INVISIBLE);
        animator.start();
        showing = true;
        // loadAds needs the container's measured width, so it waits for the first layout pass.
        adsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layouts, including one caused by
                // adding the ad, do not load again.
                adsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (showing) {
                    loadAds();
                }
            }
        });
        super.show();
    }

    protected GiftAdsDialog() {
        super(null);
    }

}
