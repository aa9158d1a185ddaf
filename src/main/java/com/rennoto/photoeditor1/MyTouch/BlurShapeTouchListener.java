package com.rennoto.photoeditor1.MyTouch;

import android.view.MotionEvent;
import android.view.View;

public class BlurShapeTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }
}
