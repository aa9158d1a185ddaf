package com.rennoto.photoeditor1.sticker;

import android.content.Context;

public class StickerTextView extends StickerImageView
{
    public StickerTextView(Context context)
    {
        super(context);
    }
}
