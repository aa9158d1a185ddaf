/*
 * The listener is dropped; no callback ever fires.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad (the SDK can't be had). loadAd() gets no ad, so
 * isAdLoaded() is always false and show() shows nothing.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
