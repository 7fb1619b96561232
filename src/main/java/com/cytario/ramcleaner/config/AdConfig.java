package com.cytario.ramcleaner.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad settings read by the activities and AdManager. Values are fixed defaults; a key with no
 * default reads as false, 0 or "".
 */
public class AdConfig {

    public static final String SPLASH_ADS_ENABLED = "splash_ads_enabled";
    // Launches without a splash ad between two launches that show one.
    public static final String SPLASH_ADS_INTERVAL = "splash_ads_interval";
    public static final String OFFER_WALL_ENABLED = "offer_wall_enabled";
    public static final String GIFT_INTERSTITIAL_ID = "gift_interstitial_id";
    public static final String BANNER_ID = "banner_id";
    public static final String INTERSTITIAL_ID = "interstitial_id";
    public static final String NATIVE_SPLASH_ID = "native_splash_id";
    public static final String NATIVE_COMPLETE_ID = "native_complete_id";

    private static final AdConfig INSTANCE = new AdConfig();

    private final Map<String, Object> defaults = new HashMap<>();

    private AdConfig() {
        defaults.put(SPLASH_ADS_ENABLED, true);
        defaults.put(SPLASH_ADS_INTERVAL, 3);
        defaults.put(OFFER_WALL_ENABLED, false);
        // Placeholder unit ids: any non-empty id loads in the ad stand-in.
        defaults.put(GIFT_INTERSTITIAL_ID, "ca-app-pub-0000000000000000/0000000001");
        defaults.put(BANNER_ID, "ca-app-pub-0000000000000000/0000000002");
        defaults.put(INTERSTITIAL_ID, "ca-app-pub-0000000000000000/0000000003");
        defaults.put(NATIVE_SPLASH_ID, "ca-app-pub-0000000000000000/0000000004");
        defaults.put(NATIVE_COMPLETE_ID, "ca-app-pub-0000000000000000/0000000005");
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        Object value = defaults.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public int getNumber(String key) {
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value instanceof String ? (String) value : "";
    }
}
