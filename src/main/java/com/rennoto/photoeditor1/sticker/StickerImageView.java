/*
 * Draws an image overlay that has an edit state and a plain state. setInEdit sets the flag and
 * triggers a redraw. onDraw adds a highlight-coloured rectangle outline only while the flag is
 * set. onTouchEvent consumes touches only in that state, and on each move it shifts the view's
 * translation by the finger's offset from the down point.
 */
package com.rennoto.photoeditor1.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rennoto.photoeditor1.R;

/**
 * A sticker over the photo. In edit mode it shows a border and a finger drag moves it; out of
 * edit mode it is plain and lets touches pass to the views below.
 */
public class StickerImageView extends ImageView
{
    private boolean inEdit;
    private float downX, downY;
    /**
     * A 4 pixel stroke centred on the view's edge, so about 2 pixels of it fall inside the bounds,
     * covering pixel (1, 1).
     */
    private final Paint border = new Paint();

    public StickerImageView(Context context)
    {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
        border.setColor(context.getResources().getColor(R.color.highlight));
    }

    public void setInEdit(boolean inEdit)
    {
        this.inEdit = inEdit;
        // Redraws at once, so the border appears or disappears as soon as the flag changes.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The outline is drawn after super, so it lies over the image rather than under it.
        if (inEdit)
        {
            canvas.drawRect(0, 0, getWidth(), getHeight(), border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!inEdit)
        {
            return false;
        }
        // The view moves with the finger, so the touch point stays where it went down.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            downX = event.getX();
            downY = event.getY();
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            // Example: a down at (10, 10) and a move to (40, 30), both in view coordinates, add
            // (30, 20) to the translation.
            setTranslationX(getTranslationX() + event.getX() - downX);
            setTranslationY(getTranslationY() + event.getY() - downY);
        }
        // Consuming the down is what makes the later move and up events of the same gesture come
        // to this view; returning false above lets the parent offer them elsewhere.
        return true;
    }
}
