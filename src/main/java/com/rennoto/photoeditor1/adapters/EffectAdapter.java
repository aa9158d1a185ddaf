/*
 * List adapter for filter previews: each row shows an EffectItem's image and name, runs the
 * FilterPresets call tied to its position on the ImageView and outlines the row whose position
 * equals the stored selection. The caller sets the selection with setSelected, and getView reads
 * it each time a row is bound. The item list must hold EffectItem objects in the same order as the
 * preset numbering.
 */
package com.rennoto.photoeditor1.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.photoeditor1.R;
import com.rennoto.photoeditor1.Views.FilterPresets;
import com.rennoto.photoeditor1.models.EffectItem;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter
{
    ArrayList items;
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Starts at 0, so the first effect is outlined until setSelected is called.
     */
    private int selected;

    public EffectAdapter(Context context, ArrayList items)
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
            view = inflater.inflate(R.layout.effect_item, null);
        }
        LinearLayout ll_main = view.findViewById(R.id.ll_main);
        ImageView image = view.findViewById(R.id.effect_img);
        TextView title = view.findViewById(R.id.effect_name);

        // Each element must be an EffectItem; any other type throws ClassCastException.
        int imgID = ((EffectItem) items.get(position)).getImageId();
        String lbl = ((EffectItem) items.get(position)).getName();


        // Clearing with 0 in the else branch is needed because converted views may still carry the
        // outline from a previous position.
        if (position == selected) {
            ll_main.setBackgroundResource(R.drawable.rect_shape);
        } else {
            ll_main.setBackgroundResource(0);
        }

        // apply the preview filter that belongs to this position
        if (position == 0)
        {
            // Positions 0 to 18 each match exactly one branch: 0 calls none and n calls filterN. A
            // position of 19 or more matches no branch, so no preset is called for it.
            FilterPresets.none(image);
        }
        if (position == 1)
        {
            FilterPresets.filter1(image);
        }

        if (position == 2)
        {
            FilterPresets.filter2(image);
        }

        if (position == 3)
        {
            FilterPresets.filter3(image);
        }

        if (position == 4)
        {
            FilterPresets.filter4(image);
        }

        if (position == 5)
        {
            FilterPresets.filter5(image);
        }

        if (position == 6)
        {
            FilterPresets.filter6(image);
        }
        if (position == 7)
        {
            FilterPresets.filter7(image);
        }
        if (position == 8)
        {
            FilterPresets.filter8(image);
        }
        if (position == 9)
        {
            FilterPresets.filter9(image);
        }
        if (position == 10)
        {
            FilterPresets.filter10(image);
        }
        if (position == 11)
        {
            FilterPresets.filter11(image);
        }
        if (position == 12)
        {
            FilterPresets.filter12(image);
        }

        if (position == 13)
        {
            FilterPresets.filter13(image);
        }
        if (position == 14)
        {
            FilterPresets.filter14(image);
        }

        if (position == 15)
        {
            FilterPresets.filter15(image);
        }

        if (position == 16)
        {
            FilterPresets.filter16(image);
        }

        if (position == 17)
        {
            FilterPresets.filter17(image);
        }

        if (position == 18)
        {
            FilterPresets.filter18(image);
        }



        // The thumbnail is decoded synchronously from the resource on every bind and set after the
        // preset call, so the preset is applied to the ImageView before it receives the new
        // bitmap.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), imgID);

        image.setImageBitmap(bit);
        title.setText(lbl);
        return view;
    }
}
