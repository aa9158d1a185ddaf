/*
 * Adapter for overlay thumbnails that works like the frame adapter but applies no tint. Each cell
 * decodes its FrameItem's drawable and outlines the cell at the position stored by setSelected.
 */
package com.rennoto.photoeditor1.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennoto.photoeditor1.R;
import com.rennoto.photoeditor1.models.FrameItem;

import java.util.ArrayList;

public class OverlayAdapter extends BaseAdapter
{
    ArrayList items;
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Defaults to 0, so the first overlay is outlined until setSelected sets another index.
     */
    private int selected;

    public OverlayAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelected(int position) {
        selected = position;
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
            view = inflater.inflate(R.layout.overlay_item, null);
        }
        FrameLayout fram_layout = view.findViewById(R.id.fram_layout);
        ImageView image = view.findViewById(R.id.img_frm);

        int imgID = ((FrameItem) items.get(position)).getImageId();


        // decodeResource runs on the calling thread with no sampling options, so each bind decodes
        // the whole image again; no bitmap is cached between calls.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), imgID);
        image.setImageBitmap(bit);

        // The else branch resets the background so recycled cells drop an outline left from
        // earlier positions.
        if (position == selected) {
            fram_layout.setBackgroundResource(R.drawable.rect_shape);
        } else {
            fram_layout.setBackgroundResource(0);
        }

        return view;

    }
}
