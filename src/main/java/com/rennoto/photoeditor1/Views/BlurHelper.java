package com.rennoto.photoeditor1.Views;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurHelper
{
    public static Bitmap blur(Context context, Bitmap bitmap, int radius)
    {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
