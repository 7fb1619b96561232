package com.cytario.ramcleaner.ui.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.cytario.ramcleaner.config.AdConfig;
import com.cytario.ramcleaner.util.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The ad shown on the scan's completion screen. loadAd puts one ad view in it, replacing any
 * earlier one.
 */
public class CompleteAdView extends FrameLayout {

    public CompleteAdView(Context context) {
        super(context);
    }

    // listener hears the ad's load result.
    public void loadAd(Context context, AdListener listener) {
        removeAllViews();
        AdView adView = new AdView(context);
        adView.setAdSize(new AdSize(300, 250));
        adView.setAdUnitId(AdConfig.getInstance().getString(AdConfig.NATIVE_COMPLETE_ID));
        adView.setAdListener(listener);
        addView(adView);
        adView.loadAd(AdManager.buildAdRequest());
    }
}
