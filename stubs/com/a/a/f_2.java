package com.a.a;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for an image loader (an obfuscated name that can't be had):
 * f_2.b(context).a(resId).a(imageView) shows that drawable in the view.
 */
public class f_2 {

    private int resId;

    public static f_2 b(Context context) {
        return new f_2();
    }

    public f_2 a(int resId) {
        this.resId = resId;
        return this;
    }

    public void a(ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
