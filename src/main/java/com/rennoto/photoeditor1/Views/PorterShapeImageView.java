package com.rennoto.photoeditor1.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PorterShapeImageView extends ImageView
{
    public PorterShapeImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
