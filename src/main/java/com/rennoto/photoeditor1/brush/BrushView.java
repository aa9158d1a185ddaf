package com.rennoto.photoeditor1.brush;

import android.content.Context;
import android.view.View;

public class BrushView extends View
{
    public BrushView(Context context)
    {
        super(context);
    }

    public void setBrushStyle(String style)
    {
    }

    public void setBrushColor(int red, int green, int blue)
    {
    }

    public void setBrushSize(int drawableId, int position)
    {
    }

    public void setErasorSize(int drawableId, int position)
    {
    }

    public void setErase(boolean erase)
    {
    }
}
