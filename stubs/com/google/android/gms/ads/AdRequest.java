/*
 * Stand-in for the ad SDK's AdRequest: carries nothing, only built and passed to loadAd. No
 * network, no real ads.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    // Error code a load reports when the ad has no ad unit id.
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
