/*
 * Immutable holder of one colour's channels. The values are stored as given, with no range check.
 */
package com.rennoto.photoeditor1.models;

/**
 * One colour as red, green and blue, each 0 to 255.
 */
public class ColorItem
{
    private final int red, green, blue;

    public ColorItem(int red, int green, int blue)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed()
    {
        return red;
    }

    public int getGreen()
    {
        return green;
    }

    public int getBlue()
    {
        return blue;
    }
}
