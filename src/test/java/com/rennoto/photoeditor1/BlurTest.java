/*
 * Checks the blur tool on a striped photo by measuring contrast between pixels two apart. Sharp
 * stripes give full contrast and blurred ones give nearly none. One test picks a shape, drags it
 * 100 pixels right and commits, and expects the sharp spot to move with the shape. The other
 * commits with no blur and expects the photo to stay sharp.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

public class BlurTest extends EditorTestBase {

    /** Black and white stripes two pixels wide, as wide as the screen: blur turns them grey. */
    private static Bitmap stripes() {
        Bitmap photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                // x / 2 % 2 changes every two pixels: x = 0 and 1 are black, 2 and 3 white, 4 and
                // 5 black again.
                photo.setPixel(x, y, x / 2 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return photo;
    }

    /** Near 255 where the stripes are sharp, near 0 where they are blurred. */
    private static int contrast(Bitmap image, int x, int y) {
        // Pixels two apart always fall in opposite stripes, so a sharp image gives 255 and an
        // evenly blurred one gives near 0. x + 2 must lie inside the bitmap.
        return Math.abs(Color.red(image.getPixel(x, y)) - Color.red(image.getPixel(x + 2, y)));
    }

    @Test
    public void blurredOutsideTheChosenShapeWhichTheFingerDrags() throws Exception {
        openEditor(stripes());
        click(R.id.ll_Blur);
        View blur = editor.findViewById(R.id.fl_blur);
        int x = blur.getWidth() / 2, y = blur.getHeight() / 2;
        Bitmap shown = draw(blur);
        // Before any shape is chosen, the centre is sharp and x = 10 near the left edge is already
        // blurred.
        assertTrue(contrast(shown, x, y) > 200);
        assertTrue(contrast(shown, 10, y) < 40);

        click(R.id.iv_Blur_Shape_3);
        // The chosen shape's button is marked by a highlight-coloured background.
        assertEquals(editor.getResources().getColor(R.color.highlight),
                ((ColorDrawable) editor.findViewById(R.id.iv_Blur_Shape_3).getBackground()).getColor());
        View shape = editor.findViewById(R.id.fl_Blur_Shape_Container3);
        assertEquals(View.VISIBLE, shape.getVisibility());
        touch(shape, MotionEvent.ACTION_DOWN, x, y);
        touch(shape, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(shape, MotionEvent.ACTION_UP, x + 100, y);
        click(R.id.iv_Ok);
        Bitmap result = ImageEditingActivity.currentBitmap;
        // After the drag, the sharp spot sits 100 pixels to the right, while the old centre and
        // the left edge are blurred.
        assertTrue(contrast(result, x + 100, y) > 200);
        assertTrue(contrast(result, x, y) < 40);
        assertTrue(contrast(result, 10, y) < 40);
    }

    @Test
    public void noBlurCommitsTheSharpPhoto() throws Exception {
        openEditor(stripes());
        click(R.id.ll_Blur);
        click(R.id.iv_No_Blur);
        click(R.id.iv_Ok);
        Bitmap result = ImageEditingActivity.currentBitmap;
        assertTrue(contrast(result, 10, result.getHeight() / 2) > 200);
    }
}
