/*
 * Touch view that turns moves and taps into a list of DrawPoint objects and repaints by asking
 * each stored point to draw itself. onTouch builds a point, appends it unless it repeats the last
 * one, notifies the optional PointCallback and invalidates the view. The static animState is
 * shared with DrawPoint.draw, so a point's place in the list decides which bitmap it shows.
 */
package com.rennoto.photoeditor1.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener {
    public static int frameIndex = 0;
    public static int animState = 0;
    List<DrawPoint> points = new ArrayList<DrawPoint>();
    Paint paint = new Paint();
    int pointSize = 30;
    String touchSetting = "";
    private PointCallback callback;
    /**
     * Set on ACTION_DOWN and cleared by any ACTION_MOVE, so ACTION_UP records a point only for a
     * press that never moved.
     */
    private boolean touchDown = true;

    int tapCount=0;

    // the currently drawn point, if any
    public DrawPoint currentPoint;

    public DrawView(Context context) {
        super(context);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setOnTouchListener(this);
        paint.setAntiAlias(true);
    }

    public void refresh()
    {
        // invoke onDraw
        this.invalidate();
        System.gc();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Points are drawn in insertion order, each advancing animState by one and wrapping after
        // 3.
        for (Iterator<DrawPoint> it = points.iterator(); it.hasNext(); ) {
            DrawPoint point = it.next();
            point.draw(canvas);
            Log.d("DrawView", "pointcount: "+points.size()+"");
        }
    }

    /**
     * invoked by touch event, records the touched point
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        animState = 0;
        // Every move event yields a point, so a drag leaves a trail of points at the reported
        // positions.
        if(motionEvent.getAction() == MotionEvent.ACTION_MOVE)
        {
            touchDown = false; animState = 0;
            Log.d("DrawView", "onTouch222: " + motionEvent.getX() + motionEvent.getY());
            currentPoint = new DrawPoint(motionEvent.getX(), motionEvent.getY());
            refresh();
        }
        else if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
        {
            Log.d("DrawView", "onTouch111: " + motionEvent.getX() + motionEvent.getY());
            // The down event reaches the final return true, which keeps this view receiving the
            // rest of the gesture.
            touchDown = true;
        }
        else if(motionEvent.getAction()==MotionEvent.ACTION_UP)
        {
            if(touchDown)
            {   Log.d("DrawView", "onTouch: " + motionEvent.getX() + motionEvent.getY());
                animState = 0;
                currentPoint = new DrawPoint(motionEvent.getX(), motionEvent.getY());
                refresh();
                touchDown = false;
            }
        }
        else
        {
            // Other actions, such as ACTION_CANCEL, are not consumed and add no point.
            System.gc();
            return false;
        }
        System.gc();
        // check if a point was picked up (we only need to refresh paint event if so).
        if (currentPoint != null) {
            // check if to add in list or not
            if (points.size() > 0)
            {
                // A point is dropped only when both X and Y match the last point.
                if (points.get(points.size() - 1).getX() == currentPoint.getX() && points.get(points.size() - 1).getY() == currentPoint.getY())
                {

                }
                else
                {
                    // The callback below still runs when a repeated point is dropped here, so
                    // listeners also see duplicates.
                    points.add(currentPoint);
                    refresh();
                }
            }
            else
                {
                points.add(currentPoint);
                refresh();
            }
            // point was picked up correctly. Invoke callback (if any).
            if (callback != null)
                callback.onPointAdded(currentPoint);
            Log.d("DrawView", "point: " + currentPoint.toString());
            // Clearing the field stops a later ACTION_DOWN, which builds no point, from adding
            // this one again.
            currentPoint = null;
        }
        return true;
    }

    public void setCallBack(PointCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Only the exact string "true" attaches this view as its touch listener again. Any other
     * value, including "True", removes the listener, and null throws NullPointerException.
     */
    public void setIs_touch(String s)
    {
        touchSetting = s;
        if(touchSetting.equals("true"))
        {
            setOnTouchListener(this);
        }
        else
            {
            setOnTouchListener(null);
        }
    }
}
