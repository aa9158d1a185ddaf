/*
 * Grid adapter that shows one drawable resource per cell through Glide, sizes each cell to a sixth
 * of the screen width and outlines the selected position. The host sets the index with
 * setSelected, and getView compares each position against it whenever a cell is bound.
 */
package com.rennoto.photoeditor1.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rennoto.photoeditor1.R;

import java.util.ArrayList;

public class BrushStyleAdapter2 extends BaseAdapter
{
    Context context;
    ArrayList items;
    private LayoutInflater inflater = null;
    private int screenWidth;
    private LinearLayout container;
    ImageView imageView;
    /**
     * Defaults to 0, so the first cell is outlined until setSelected is called.
     */
    private int selected;
    public BrushStyleAdapter2(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only stores the index; the outline moves when getView next runs for the affected cells.
     */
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
            view = inflater.inflate(R.layout.brush_style_item, null);

        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        // Integer division: a 1080-pixel-wide screen gives 180-pixel cells, and a 1081-pixel one
        // also gives 180.
        int cellWidth = screenWidth/6;
        view.setLayoutParams(new AbsListView.LayoutParams(cellWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        container = view.findViewById(R.id
                        .ll_main);
        imageView = view.findViewById(R.id.img_editing);
        // Each element must be an Integer resource ID; any other type throws ClassCastException
        // here.
        final int resId = (Integer) items.get(position);
        Glide.with(context).load(resId).into(imageView);
        System.gc();

        // The else branch clears the background so a recycled view that was outlined before loses
        // its frame.
        if (position == selected) {
            container.setBackgroundResource(R.drawable.rect_shape);
        } else {
            container.setBackgroundResource(0);
        }

        return view;
    }
}
