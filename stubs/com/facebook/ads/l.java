package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view (an obfuscated name that can't be had). It is an empty
 * view of no size: loading, a(), never shows an ad.
 */
public class l extends View implements a_2 {

    public l(Context context, String placementId, k size) {
        super(context);
    }

    public void a() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
