/*
 * Adapter for frame thumbnails: each cell decodes its FrameItem's drawable, tints it white and
 * puts an outline behind the cell whose position matches the selection stored through setSelected.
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

public class FrameAdapter extends BaseAdapter
{
    ArrayList items;
    Context context;
    private LayoutInflater inflater = null;
    private int selected;

    public FrameAdapter(Context context, ArrayList items)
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
            view = inflater.inflate(R.layout.frame_item, null);
        }
        FrameLayout fram_layout = view.findViewById(R.id.fram_layout);
        ImageView image = view.findViewById(R.id.img_frm);

        // Items must be FrameItem instances; the cast fails for anything else.
        int imgID = ((FrameItem) items.get(position)).getImageId();


        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), imgID);

        image.setImageBitmap(bit);
        // ImageView.setColorFilter(int) uses SRC_ATOP mode, so every opaque pixel turns white
        // while transparency is kept, and every frame shows as a white silhouette.
        image.setColorFilter(context.getResources().getColor(R.color.white));


        // Both branches are needed because a recycled cell would otherwise keep the outline of an
        // earlier selected position.
        if (position == selected) {
            fram_layout.setBackgroundResource(R.drawable.rect_shape);
        } else {
            fram_layout.setBackgroundResource(0);
        }
        return view;
    }
}
