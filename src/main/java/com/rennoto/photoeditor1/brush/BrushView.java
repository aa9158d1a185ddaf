/*
 * Brush layer over the photo. Each stroke is collected in a Path as the finger moves: with erase
 * off, the path is drawn onto the layer bitmap on UP, and with erase on, the growing path is drawn
 * with a CLEAR paint on every MOVE. onDraw shows the layer plus the unfinished stroke. updatePaint
 * rebuilds the brush paint whenever the style, colour or width changes, while the eraser paint
 * only has its width changed. The layer is created in onSizeChanged, so drawing and touches need
 * the view to have been sized first.
 */
package com.rennoto.photoeditor1.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush layer over the photo: a finger drag paints a stroke in the chosen style, colour and
 * width onto the layer's own transparent bitmap, or, with erase on, clears the layer along it.
 */
public class BrushView extends View
{
    /**
     * Holds the finished strokes and is transparent wherever nothing is painted or something was
     * erased. It is recreated empty whenever the size changes.
     */
    private Bitmap layer;
    private Canvas layerCanvas;
    private final Path path = new Path();
    private final Paint paint = new Paint();
    /**
     * CLEAR makes the covered pixels fully transparent, so erasing reveals whatever lies under
     * this view.
     */
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String style = "b1";
    private int color = Color.RED;
    private float width;
    private boolean erase;

    public BrushView(Context context)
    {
        super(context);
        // The default brush width comes from position 3, which is 15 dp.
        width = sizeAt(3);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        // The default eraser width comes from position 2, which is 20 dp.
        eraser.setStrokeWidth(sizeAt(2));
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        updatePaint();
    }

    /** b1 plain, b2 dashed, b3 dotted, b4 soft glow, b5 half transparent, b6 jagged. */
    public void setBrushStyle(String style)
    {
        this.style = style;
        updatePaint();
    }

    public void setBrushColor(int red, int green, int blue)
    {
        color = Color.rgb(red, green, blue);
        updatePaint();
    }

    /** The size list runs from the biggest (position 0) to the smallest. */
    public void setBrushSize(int drawableId, int position)
    {
        // For example, position 1 gives 25 dp.
        width = sizeAt(position);
        updatePaint();
    }

    public void setErasorSize(int drawableId, int position)
    {
        eraser.setStrokeWidth(sizeAt(position));
    }

    public void setErase(boolean erase)
    {
        this.erase = erase;
    }

    /** 30 dp at position 0 down to 5 dp at position 5. */
    private float sizeAt(int position)
    {
        // On a density 2 screen, position 0 gives 60 px and position 5 gives 10 px.
        return (6 - position) * 5 * getResources().getDisplayMetrics().density;
    }

    private void updatePaint()
    {
        // reset clears the previous style's effect, so switching from b2 to b1 drops the dashes.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        if (style.equals("b2")) {
            // Dashes are 3x the width with gaps of 2x the width, so width 10 gives 30 on and 20
            // off.
            paint.setPathEffect(new DashPathEffect(new float[]{width * 3, width * 2}, 0));
        } else if (style.equals("b3")) {
            // A 1 px dash with a round cap draws a dot as wide as the stroke, repeated every 1 +
            // 2x width.
            paint.setPathEffect(new DashPathEffect(new float[]{1, width * 2}, 0));
        } else if (style.equals("b4")) {
            // The blur radius is half the width, so the glow grows with the brush.
            paint.setMaskFilter(new BlurMaskFilter(width / 2, BlurMaskFilter.Blur.NORMAL));
        } else if (style.equals("b5")) {
            // This must follow setColor, which has just set full alpha from Color.rgb; 128 is
            // about half opacity.
            paint.setAlpha(128);
        } else if (style.equals("b6")) {
            // Breaks the path into segments width/2 long and pushes them up to width/3 off the
            // line.
            paint.setPathEffect(new DiscretePathEffect(width / 2, width / 3));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Any earlier strokes are lost when the view changes size.
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // Each move redraws the whole path so far with the eraser. Clearing the same
                // pixels again changes nothing.
                if (erase) {
                    layerCanvas.drawPath(path, eraser);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The stroke goes into the layer whole, so its dashes and transparency stay even.
                if (!erase) {
                    layerCanvas.drawPath(path, paint);
                }
                // Cleared after the stroke is committed, so onDraw does not draw it a second time
                // over the layer.
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(layer, 0, 0, null);
        // The live stroke is shown only while painting; while erasing, its effect is already in
        // the layer.
        if (!erase) {
            canvas.drawPath(path, paint);
        }
    }
}
