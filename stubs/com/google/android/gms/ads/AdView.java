/*
 * Stand-in for the ad SDK's AdView: a grey box with the word "Ad" in it. No network, no real ads;
 * a load answers on the main thread once the view is on screen, loaded when an ad unit id is set and
 * failed otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final TextView placeholder;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.GRAY);
        // Fills the view until an ad size is set.
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    // The placeholder takes the size in dp, converted to pixels.
    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        placeholder.setLayoutParams(new LayoutParams((int) (adSize.getWidth() * density),
                (int) (adSize.getHeight() * density), Gravity.CENTER));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The answer is posted, never given during the call, and comes only after the view is attached
    // and laid out, as a real ad's would; the listener set at that time hears it.
    public void loadAd(AdRequest request) {
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.answerLoad(valid);
                }
            }
        });
    }
}
