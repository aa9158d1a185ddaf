/*
 * Adds nothing to the base sticker; it has the same border, edit flag and dragging, and only a
 * constructor.
 */
package com.rennoto.photoeditor1.sticker;

import android.content.Context;

/**
 * A text sticker: shows the typed text's bitmap (setImageBitmap) and moves like any sticker.
 */
public class StickerTextView extends StickerImageView
{
    public StickerTextView(Context context)
    {
        super(context);
    }
}
