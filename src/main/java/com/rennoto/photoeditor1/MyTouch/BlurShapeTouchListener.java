/*
 * Moves the view it is set on by the raw screen distance between successive touch events, and
 * makes the first child redraw while it moves.
 */
package com.rennoto.photoeditor1.MyTouch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Drags the shape container it is set on by as far as the finger moves. */
public class BlurShapeTouchListener implements View.OnTouchListener
{
    /**
     * Raw screen position of the previous event. Raw coordinates are needed because the view's own
     * coordinates shift as it is translated.
     */
    private float lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            // The shape view inside draws its image against the drag, so it has to redraw too.
            ((ViewGroup) view).getChildAt(0).invalidate();
        }
        // Updated on every event, DOWN included, so the first MOVE measures from where the finger
        // landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
