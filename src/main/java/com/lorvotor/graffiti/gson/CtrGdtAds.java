/*
 * Parses the config answer with Gson into four boolean switches, one per ad kind, read through
 * getters; toString prints all four in one line for logging.
 */
package com.lorvotor.graffiti.gson;

import com.google.gson.Gson;

/**
 * The config server's answer: which ad kinds are switched on.
 */
public class CtrGdtAds {
    /**
     * Field names, underscores included, must match the JSON keys exactly; a missing or misspelled
     * key leaves that switch false, so that ad kind counts as off.
     */
    private boolean ADS_Banner;
    private boolean ADS_Interstitial;
    private boolean ADS_Reward;
    private boolean ADS_Splash;

    public static CtrGdtAds objectFromData(String str) {
        return new Gson().fromJson(str, CtrGdtAds.class);
    }

    public boolean isADS_Banner() {
        return ADS_Banner;
    }

    public boolean isADS_Interstitial() {
        return ADS_Interstitial;
    }

    public boolean isADS_Reward() {
        return ADS_Reward;
    }

    public boolean isADS_Splash() {
        return ADS_Splash;
    }

    @Override
    public String toString() {
        return "CtrGdtAds{ADS_Banner=" + ADS_Banner + ", ADS_Interstitial=" + ADS_Interstitial
                + ", ADS_Reward=" + ADS_Reward + ", ADS_Splash=" + ADS_Splash + '}';
    }
}
