/*
 * ImageView drawn through its own Matrix. fitImage resets the matrix to a centred fit whenever the
 * drawable or the view size changes, and touches then change it step by step. Pinches go to the
 * ScaleGestureDetector, which scales about the focus point, while single-finger moves translate by
 * the distance since the last event. Every change is applied with setImageMatrix.
 */
package com.rennoto.photoeditor1.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The main image: fitted to the view at first, then zoomed by pinch and panned by drag.
 */
public class TouchImageView extends ImageView
{
    /**
     * The one transform shared by fitting, zoom and pan. Gestures add to it, and fitImage
     * overwrites it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with setImageMatrix instead of a built-in fit.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // postScale multiplies onto the current transform, so factors build up about the
                // fingers' focus point: 1.1 and then 1.1 give 1.21.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        // Any new image discards the previous zoom and pan.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Centres the whole image in the view at the largest scale that fits. */
    private void fitImage()
    {
        Drawable drawable = getDrawable();
        // The width is 0 before the first layout; onSizeChanged repeats the fit once the size is
        // known.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 2000x1000 image in a 1000x1000 view is scaled by 0.5
        // and shifted down 250 px.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Fed every event first, so isInProgress is current for the MOVE check below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch in progress, so a pinch does not also
                // drag the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // Updated even when not panning, so a pan that follows a pinch starts from the
                // current position instead of an old one.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
