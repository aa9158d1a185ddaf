/*
 * Immutable screen coordinate that draws one of four bitmaps held by ImageEditingActivity at its
 * position. It picks the bitmap by the static DrawView.animState and advances that state on each
 * draw, so consecutive points in one drawing pass get successive bitmaps.
 */
package com.rennoto.photoeditor1.drawing;

import android.graphics.Canvas;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

/** Represents a point in 2D space. */
public class DrawPoint
{

    // coordinates of the point
    public final float x, y;

    public DrawPoint(float x,float y){
        this.x = x;
        this.y = y;
    }

    /** return the X coordinate */
    public float getX()
    {
        return x;
    }

    /** return the Y coordinate.*/
    public float getY(){ return y; }

    public void sleep(int millis)
    {
        Thread thread = new Thread(new PointRunnable(this, millis));
        // run() executes the PointRunnable on the current thread instead of starting a new one.
        thread.run();
    }

    public void draw(Canvas canvas){
        if(DrawView.animState == 0)
        {
            DrawView.animState = 1;
            // The point is the bitmap's top-left corner. Starting from state 0, five points draw
            // original, temp, blur and fourth, then original again.
            canvas.drawBitmap(ImageEditingActivity.originalBitmap, x, y, null);
            sleep(10);

        }
        else if(DrawView.animState == 1)
        {
            DrawView.animState = 2;
            sleep(10);
            canvas.drawBitmap(ImageEditingActivity.tempBitmap, x, y, null);
        }
        else if(DrawView.animState == 2)
        {
            DrawView.animState = 3;
            sleep(10);
            canvas.drawBitmap(ImageEditingActivity.blurBitmap, x, y, null);
        }
        else if(DrawView.animState == 3)
        {
            DrawView.animState = 0;
            sleep(10);
            canvas.drawBitmap(ImageEditingActivity.fourthBitmap, x, y, null);
        }
        else
        {
            System.gc();
        }
    }

    /** Shows the point in a text based manner.*/
    public String toString() {
        return x + ", " + y + ", ";
    }

}
