/*
 * Adapter that fills each cell with a sticker drawable loaded by Glide from a list of Integer
 * resource IDs. It keeps no selection state, so every cell is drawn the same way.
 */
package com.rennoto.photoeditor1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennoto.photoeditor1.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter
{
    Context context;
    ArrayList items;
    private LayoutInflater inflater = null;
    /**
     * Holds only the view from the most recent getView call and is overwritten on every bind.
     */
    ImageView imageView;

    public StickerAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = inflater.inflate(R.layout.sticker_item, null);

        }
        imageView = view.findViewById(R.id.img_editing);
        // The unboxing cast requires each element to be an Integer; a null element throws
        // NullPointerException.
        final int resId = (Integer) items.get(position);
        Glide.with(context).load(resId).into(imageView);
        System.gc();

        return view;
    }
}
