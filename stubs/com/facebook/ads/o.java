package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad (an obfuscated name that can't be had). Loading, a(),
 * gets no ad, so b() (loaded) is always false and c() (show) shows nothing.
 */
public class o implements a_2 {

    public o(Context context, String placementId) {
    }

    public void a(v listener) {
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
