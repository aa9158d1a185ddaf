/*
 * Feeds a grid with one cell per font asset path. Each cell is a TextView showing the same
 * three-letter sample in that font. The item id and the position are the same number.
 */
package com.rennoto.photoeditor1.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Font grid: each cell shows a sample word in its own font from the assets.
 */
public class FontAdapter extends BaseAdapter
{
    Context context;
    String[] fonts;

    public FontAdapter(Context context, String[] fonts)
    {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount()
    {
        return fonts.length;
    }

    @Override
    public Object getItem(int position)
    {
        return fonts[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses a recycled cell when one is given, so any convertView passed in must be a
        // TextView.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setText("Abc");
        // The size is in scaled pixels, the unit setTextSize uses by default.
        view.setTextSize(20);
        // Loads the typeface from the asset path on every call, including when a recycled cell is
        // bound again.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return view;
    }
}
