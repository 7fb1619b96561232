/*
 * Stand-in for the ad SDK's AdListener: empty callbacks that callers override. No network, no real
 * ads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    // The stand-in's answer to a load: loaded when the ad had a unit id, failed otherwise.
    void answerLoad(boolean hasUnitId) {
        if (hasUnitId) {
            onAdLoaded();
        } else {
            onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }
}
