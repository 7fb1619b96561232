package com.cytario.ramcleaner.util;

import android.content.Context;

import com.cytario.ramcleaner.config.AdConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Builds banners and keeps one interstitial ready. init must run first (the Application does it);
 * before that no views are made and showInterstitial finishes at once.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private Context context;
    private InterstitialAd interstitialAd;
    // Told when the interstitial being shown closes; null when none is showing.
    private AdCloseListener closeListener;

    public interface AdCloseListener {
        void onAdFlowFinished();
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // Keeps the context and starts loading the first interstitial.
    public void init(Context context) {
        this.context = context;
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AdConfig.getInstance().getString(AdConfig.INTERSTITIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Logger.logDebug("interstitial failed to load " + errorCode);
                }

                @Override
                public void onAdClosed() {
                    finishFlow();
                    loadInterstitial();
                }
            });
        }
        loadInterstitial();
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    // A loaded standard banner, or null before init.
    public AdView createAdView() {
        if (context == null) {
            return null;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdConfig.getInstance().getString(AdConfig.BANNER_ID));
        adView.loadAd(buildAdRequest());
        return adView;
    }

    // A loaded banner of width x height dp that reports to listener, or null before init.
    public AdView createBannerAd(int width, int height, AdListener listener) {
        if (context == null) {
            return null;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(new AdSize(width, height));
        adView.setAdUnitId(AdConfig.getInstance().getString(AdConfig.BANNER_ID));
        adView.setAdListener(listener);
        adView.loadAd(buildAdRequest());
        return adView;
    }

    /**
     * Shows the interstitial if one is loaded and tells listener when it closes. With none loaded,
     * listener is told at once and the next one is requested.
     */
    public void showInterstitial(AdCloseListener listener) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            closeListener = listener;
            interstitialAd.show();
        } else {
            if (listener != null) {
                listener.onAdFlowFinished();
            }
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    // Cleared before the call, so a listener is told once.
    private void finishFlow() {
        AdCloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onAdFlowFinished();
        }
    }
}
