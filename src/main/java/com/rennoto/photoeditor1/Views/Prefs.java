/*
 * Reads and writes int values in one private SharedPreferences file named by NAME.
 */
package com.rennoto.photoeditor1.Views;

import android.content.Context;

/**
 * Integer settings kept in the app's SharedPreferences.
 */
public class Prefs
{
    private static final String NAME = "photo_editor_prefs";

    public static int getInt(Context context, String key, int defValue)
    {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value)
    {
        // apply writes to disk in the background and returns at once, yet a following getInt
        // already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
