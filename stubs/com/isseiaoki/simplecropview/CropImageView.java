/*
 * Unlike the library, where setCustomRatio switches to its custom mode, here setCustomRatio leaves
 * the circle flag as it was, so CIRCLE followed by a custom ratio still cuts and outlines an oval.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the crop view library's view (can't be had). It shows the photo with its crop
 * frame: the largest frame of the mode's ratio, centred in the (turned) photo; FREE and FIT_IMAGE
 * take the whole photo, CIRCLE the centred square. The frame can't be dragged.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CIRCLE
    }

    public enum RotateDegrees {
        ROTATE_90D, ROTATE_M90D
    }

    /** The photo as turned. */
    private Bitmap photo;
    /** The frame's ratio; 0 takes the whole photo. */
    private int ratioX, ratioY;
    private boolean circle;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    /** Keeps the photo to cut from. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        photo = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        circle = mode == CropMode.CIRCLE;
        switch (mode) {
            case SQUARE:
            case CIRCLE:
                setCustomRatio(1, 1);
                break;
            case RATIO_3_4:
                setCustomRatio(3, 4);
                break;
            case RATIO_4_3:
                setCustomRatio(4, 3);
                break;
            case RATIO_9_16:
                setCustomRatio(9, 16);
                break;
            case RATIO_16_9:
                setCustomRatio(16, 9);
                break;
            default:
                setCustomRatio(0, 0);
        }
    }

    /** A custom ratio. */
    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    /** Turns the photo 90 degrees clockwise (ROTATE_90D) or anticlockwise. */
    public void rotateImage(RotateDegrees rotation) {
        Matrix turn = new Matrix();
        turn.setRotate(rotation == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), turn,
                false));
    }

    /** The frame in the turned photo's pixels. */
    private Rect frame() {
        int w = photo.getWidth(), h = photo.getHeight();
        if (ratioX > 0 && w * ratioY > h * ratioX) {
            w = Math.round((float) h * ratioX / ratioY);
        } else if (ratioX > 0) {
            h = Math.round((float) w * ratioY / ratioX);
        }
        int left = (photo.getWidth() - w) / 2, top = (photo.getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** Exactly the frame's pixels; for CIRCLE, what lies outside the circle is transparent. */
    public Bitmap getCroppedBitmap() {
        Rect f = frame();
        Bitmap cut = Bitmap.createBitmap(photo, f.left, f.top, f.width(), f.height());
        if (!circle) {
            return cut;
        }
        Bitmap round = Bitmap.createBitmap(f.width(), f.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, f.width(), f.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cut, 0, 0, paint);
        return round;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo == null) {
            return;
        }
        RectF shown = new RectF(frame());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        if (circle) {
            canvas.drawOval(shown, framePaint);
        } else {
            canvas.drawRect(shown, framePaint);
        }
    }
}
