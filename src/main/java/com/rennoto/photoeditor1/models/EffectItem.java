/*
 * Immutable pair holding an effect's display name and the resource id of its preview drawable.
 */
package com.rennoto.photoeditor1.models;

/**
 * An entry of the effect strip: its name and its preview drawable.
 */
public class EffectItem
{
    private final String name;
    private final int imageId;

    public EffectItem(String name, int imageId)
    {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName()
    {
        return name;
    }

    public int getImageId()
    {
        return imageId;
    }
}
