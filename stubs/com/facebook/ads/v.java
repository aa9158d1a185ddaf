package com.facebook.ads;

/**
 * Stand-in for the ad SDK's interstitial listener (an obfuscated name that can't be had).
 */
public interface v {

    void a(a_2 ad);

    void a(a_2 ad, h adError);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);
}
