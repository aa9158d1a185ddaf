package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(d mode) {
    }

    public void a(int ratioX, int ratioY) {
    }

    public void a(e rotation) {
    }

    public Bitmap getCroppedBitmap() {
        return null;
    }
}
