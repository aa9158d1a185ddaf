package com.rennoto.photoeditor1.VignetteEffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewVignette extends ImageView
{
    public ImageViewVignette(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDisplayType(a.a.a.a.a.k type)
    {
    }

    public void setVignetteIntensity(int intensity)
    {
    }

    public void setVignetteFeather(float feather)
    {
    }
}
