/*
 * Checks the vignette tool by moving its two seek bars with taps, as a finger would, and comparing
 * committed pixels with the centre of a plain grey photo, so any difference comes from the
 * vignette alone. Reading only red is enough because grey has equal channels.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

public class VignetteTest extends EditorTestBase {

    /** Moves the bar as the user does: a tap at 0 (left end) to 1 (right end) of its track. */
    private void drag(int id, float where) {
        View bar = editor.findViewById(id);
        // For a bar 300 px wide with 16 px padding on each side, where 0.5 gives x = 16 + 0.5 ×
        // 268 = 150, the middle of the track.
        float x = bar.getPaddingLeft()
                + where * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    /** Brightness of the committed bitmap at 1/n of its size from the top left, less the centre. */
    private static int againstCentre(int n) {
        Bitmap b = ImageEditingActivity.currentBitmap;
        int centre = Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        return Color.red(b.getPixel(b.getWidth() / n, b.getHeight() / n)) - centre;
    }

    @Test
    public void intensityShadesTheEdgesAndFeatherFadesItIn() throws Exception {
        openEditor(solidPhoto(320, 342, Color.GRAY));
        click(R.id.ll_Vignette);
        click(R.id.iv_Ok);
        // Ok with the bars untouched leaves the 1/8 point equal to the centre.
        assertEquals(0, againstCentre(8));

        click(R.id.ll_Vignette);
        drag(R.id.seekBar_Vignette2, 0);
        drag(R.id.seekBar_Vignette1, 0);
        click(R.id.iv_Ok);
        assertTrue(againstCentre(8) > 50);
        assertEquals(0, againstCentre(4));

        click(R.id.ll_Vignette);
        drag(R.id.seekBar_Vignette2, 0.5f);
        drag(R.id.seekBar_Vignette1, 1);
        click(R.id.iv_Ok);
        assertTrue(againstCentre(8) < -50);
        assertTrue(againstCentre(4) < 0);
        assertTrue(againstCentre(4) > againstCentre(8));
    }
}
