/*
 * Static fields that carry data between screens: MainActivity writes sourceBitmap, and
 * ShareActivity reads resultBitmap and savedImagePath.
 */
package com.rennoto.photoeditor1.Views;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Values shared by the screens: the picked photo, the saved result and the colour palette.
 */
public class AppConstants
{
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
    public static String savedImagePath;
    public static String folderName = "Photo Editor";
    public static ArrayList colorPalette = new ArrayList();
}
