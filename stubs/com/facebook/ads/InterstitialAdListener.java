/*
 * Lacks the SDK's onLoggingImpression callback.
 */
package com.facebook.ads;

/**
 * Stand-in for the ad SDK's interstitial listener (the SDK can't be had).
 */
public interface InterstitialAdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
