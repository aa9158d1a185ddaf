/*
 * Declares a single callback with no arguments and no result, named for taking stickers out of
 * edit mode.
 */
package com.rennoto.photoeditor1.sticker;

/**
 * Takes stickers out of edit mode.
 */
public interface EditResetListener
{
    void resetEditing();
}
