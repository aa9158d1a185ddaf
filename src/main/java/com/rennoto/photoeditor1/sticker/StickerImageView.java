package com.rennoto.photoeditor1.sticker;

import android.content.Context;
import android.widget.ImageView;

public class StickerImageView extends ImageView
{
    public StickerImageView(Context context)
    {
        super(context);
    }

    public void setInEdit(boolean inEdit)
    {
    }
}
