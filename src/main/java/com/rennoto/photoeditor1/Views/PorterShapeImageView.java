/*
 * ImageView that masks its own drawing with a shape drawable. It draws the image into an offscreen
 * layer, then draws the shape into a second layer composited with DST_IN, so the image survives
 * only where the shape is opaque. The image is shifted by minus the parent's translation, so when
 * the parent moves, the shape moves while the image content stays fixed on screen.
 */
package com.rennoto.photoeditor1.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rennoto.photoeditor1.R;

/**
 * An ImageView that shows its image only where its shape (app:shape) is opaque. The shape sits
 * in the centre at 40% of the smaller side and moves when the parent is dragged; the image is
 * drawn against the drag, so it stays lined up with the image beneath.
 */
public class PorterShapeImageView extends ImageView
{
    private final Drawable shape;
    /**
     * DST_IN keeps the layer beneath only where this layer is opaque, weighted by this layer's
     * alpha.
     */
    private final Paint maskPaint = new Paint();

    public PorterShapeImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PorterShapeImageView);
        shape = array.getDrawable(R.styleable.PorterShapeImageView_shape);
        array.recycle();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        View parent = (View) getParent();
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // Undoes the parent's drag for the image alone. The next translate restores the canvas, so
        // the shape is drawn in place.
        canvas.translate(-parent.getTranslationX(), -parent.getTranslationY());
        super.onDraw(canvas);
        canvas.translate(parent.getTranslationX(), parent.getTranslationY());
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        // For example, a 500 x 300 view gives a 120 px shape with its top-left corner at (190,
        // 90).
        int size = Math.min(getWidth(), getHeight()) * 2 / 5;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        shape.setBounds(left, top, left + size, top + size);
        shape.draw(canvas);
        // Restoring to the first layer composites the mask layer onto the image layer, and then
        // the image layer onto the view.
        canvas.restoreToCount(layer);
    }
}
