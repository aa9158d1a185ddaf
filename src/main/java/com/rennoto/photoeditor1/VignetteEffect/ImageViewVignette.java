/*
 * ImageView that, after drawing its image, paints a radial gradient over the rectangle the image
 * occupies in the view. The gradient is transparent within 1 - feather of the radius and reaches
 * the intensity's shade at the rim, and a local matrix squeezes its circle into an ellipse fitting
 * the image. The setters only store values and invalidate, so the gradient is rebuilt in every
 * onDraw.
 */
package com.rennoto.photoeditor1.VignetteEffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * Draws its image, then a vignette over the image's drawn bounds: outside an ellipse inscribed in
 * them, positive intensity darkens and negative intensity lightens; feather is how far in from
 * the ellipse the shade fades in.
 */
public class ImageViewVignette extends ImageView
{
    /**
     * The sign picks a black or white shade, and the size sets the alpha at the edge.
     */
    private int intensity = 0;
    private float feather = 0.5f;
    private final Paint shadePaint = new Paint();

    public ImageViewVignette(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** FIT_IF_BIGGER: scaled down to fit when bigger, never up. */
    public void setDisplayType(ImageViewTouchBase.DisplayType type)
    {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** -100..100; 0 leaves the image as it is. */
    public void setVignetteIntensity(int intensity)
    {
        this.intensity = intensity;
        invalidate();
    }

    /** 0..1, a part of the ellipse's radius. */
    public void setVignetteFeather(float feather)
    {
        this.feather = feather;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // With no image or zero intensity, nothing is drawn over the image.
        if (getDrawable() == null || intensity == 0)
        {
            return;
        }
        // Drawable bounds are in drawable coordinates. The image matrix maps them to where the
        // image is drawn, and the padding offset moves them into view coordinates.
        RectF bounds = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        int grey = intensity > 0 ? 0 : 255;
        // Alpha scales with the size of intensity: 100 or -100 give 255, and 40 gives 102.
        int shade = Color.argb(Math.abs(intensity) * 255 / 100, grey, grey, grey);
        // The radius is half the width and the centre is 0,0 until the local matrix moves it. With
        // feather 0.5 the colour stops sit at 0.5 and 1 of the radius, so the shade begins halfway
        // out.
        RadialGradient gradient = new RadialGradient(0, 0, bounds.width() / 2,
                new int[]{Color.TRANSPARENT, shade}, new float[]{1 - feather, 1},
                Shader.TileMode.CLAMP);
        Matrix ellipse = new Matrix();
        // Scaling y by height/width turns the circle of radius width/2 into an ellipse inscribed
        // in bounds.
        ellipse.setScale(1, bounds.height() / bounds.width());
        ellipse.postTranslate(bounds.centerX(), bounds.centerY());
        gradient.setLocalMatrix(ellipse);
        shadePaint.setShader(gradient);
        // Only bounds are painted; beyond the ellipse, CLAMP keeps the full shade out to the
        // corners.
        canvas.drawRect(bounds, shadePaint);
    }
}
