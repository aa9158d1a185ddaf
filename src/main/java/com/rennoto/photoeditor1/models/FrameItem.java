/*
 * Immutable pair of drawable resource ids for a frame or overlay: the thumbnail and the full
 * image.
 */
package com.rennoto.photoeditor1.models;

/**
 * An entry of a frame or overlay list: a thumbnail drawable and the full image drawable.
 */
public class FrameItem
{
    private final int thumbId;
    private final int imageId;

    public FrameItem(int thumbId, int imageId)
    {
        this.thumbId = thumbId;
        this.imageId = imageId;
    }

    /** The full image, which a tap puts over the photo. */
    public int getImageId()
    {
        return imageId;
    }
}
