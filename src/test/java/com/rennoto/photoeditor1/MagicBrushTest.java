/*
 * Drives the magic brush on a grey 320 by 280 photo: a shape is picked from the grid, touches on
 * the drawing view stamp it, and Ok commits. Success is measured by counting opaque pixels that
 * are no longer grey in a window of the committed bitmap.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

public class MagicBrushTest extends EditorTestBase {

    /** Opaque pixels of the committed photo, around (x, y), that are no longer grey. */
    private static int changedAround(int x, int y) {
        Bitmap committed = ImageEditingActivity.currentBitmap;
        int changed = 0;
        // The window runs from 30 before to 59 past the point on each axis, which is 90 by 90
        // pixels. x and y must be at least 30, and the window must fit inside the bitmap.
        for (int i = x - 30; i < x + 60; i++) {
            for (int j = y - 30; j < y + 60; j++) {
                int pixel = committed.getPixel(i, j);
                if (pixel != Color.GRAY && Color.alpha(pixel) == 255) {
                    changed++;
                }
            }
        }
        return changed;
    }

    private void openOnGrey() throws Exception {
        openEditor(solidPhoto(320, 280, Color.GRAY));
        click(R.id.ll_Magic_Brush);
    }

    private View drawing() {
        // The drawing view is the container's first child; Clear leaves the container empty.
        return ((ViewGroup) editor.findViewById(R.id.fl_Magic_Brush_Container)).getChildAt(0);
    }

    private void stroke(View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // For a stroke at (60, 80) the touch points are (60, 80), (70, 95) and (100, 125).
        touch(view, MotionEvent.ACTION_MOVE, x + 10, y + 15);
        touch(view, MotionEvent.ACTION_MOVE, x + 40, y + 45);
        touch(view, MotionEvent.ACTION_UP, x + 40, y + 45);
    }

    @Test
    public void chosenShapeIsStampedAlongTheTouchesAndOkCommitsIt() throws Exception {
        openOnGrey();
        // The grid offers 8 shapes.
        assertEquals(8, ((android.widget.AdapterView<?>) editor.findViewById(R.id.grid_magic)).getAdapter().getCount());
        tapItem(R.id.grid_magic, 2);
        assertEquals(ImageEditingActivity.originalBitmap.getWidth(), 40);
        stroke(drawing(), 60, 80);
        // A point in line with the last one is stamped too.
        touch(drawing(), MotionEvent.ACTION_DOWN, 100, 125);
        touch(drawing(), MotionEvent.ACTION_MOVE, 200, 125);
        click(R.id.iv_Ok);
        // The window at (70, 95) spans 40 to 129 by 65 to 154, around the first stroke, and the
        // one at (210, 130) is around the move to (200, 125). The window at (230, 30) spans 200 to
        // 289 by 0 to 89, where nothing was touched.
        assertTrue(changedAround(70, 95) > 200);
        assertTrue(changedAround(210, 130) > 200);
        assertEquals(0, changedAround(230, 30));
    }

    @Test
    public void clearEmptiesTheDrawing() throws Exception {
        openOnGrey();
        stroke(drawing(), 60, 80);
        click(R.id.clear_magic);
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.fl_Magic_Brush_Container)).getChildCount());
        click(R.id.iv_Ok);
        assertEquals(0, changedAround(70, 95));
    }
}
