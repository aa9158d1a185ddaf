/*
 * Builds a 40 by 20 grey photo, with value 40 in the left 20 columns and 60 in the right ones, and
 * opens the sharpen control. For several seekbar positions it compares pixels of the shown bitmap
 * with a kernel result computed in the test. Ok then commits the last position.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

public class HdrTest extends EditorTestBase {

    private static final int LEFT = 40, RIGHT = 60;

    private static int grey(int value) {
        // Clamps to 0 to 255, so negative or overflowing kernel sums become black or white.
        value = Math.min(Math.max(value, 0), 255);
        return Color.rgb(value, value, value);
    }

    /** applySharpen's kernel at a pixel whose left, up and down neighbours match it. */
    private static int sharpened(int progress, int centre, int other) {
        // k = progress / 5 in integer maths; the centre weight is 1 + 4k and each of the four
        // neighbours is -k. At progress 10, k = 2, so a 40 pixel beside a 60 gives 9 * 40 - 2 *
        // (120 + 60) = 0, which is black. The sum is the same whichever single neighbour differs.
        return grey((1 + 4 * (progress / 5)) * centre - (progress / 5) * (3 * centre + other));
    }

    @Test
    public void sharpenShowsThePhotoConvolvedWithTheKernel() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(grey(RIGHT));
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, grey(LEFT));
            }
        }
        openEditor(photo);
        click(R.id.ll_Hdr);
        click(R.id.tv_Sharpen);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_Seek_Edge).getVisibility());
        assertEquals(editor.getResources().getColor(R.color.highlight),
                ((TextView) editor.findViewById(R.id.tv_Sharpen)).getCurrentTextColor());

        SeekBar bar = editor.findViewById(R.id.seek_Sharpen);
        ImageView image = editor.findViewById(R.id.iv_ImageView);
        // Progress 0 gives k = 0, the identity, so the shown bitmap must equal the photo. The loop
        // ends on 10, which leaves that value in place for Ok.
        for (int progress : new int[]{20, 0, 10}) {
            bar.setProgress(progress);
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // Column 19 is the last column of value 40 and column 20 the first of value 60, so
            // these are the two sides of the edge.
            assertEquals(sharpened(progress, LEFT, LEFT), shown.getPixel(0, 0));
            assertEquals(sharpened(progress, RIGHT, RIGHT), shown.getPixel(30, 10));
            assertEquals(sharpened(progress, LEFT, RIGHT), shown.getPixel(19, 10));
            assertEquals(sharpened(progress, RIGHT, LEFT), shown.getPixel(20, 10));
        }
        // The taps sum to 1 at every progress, so a flat area keeps its colour.
        assertEquals(grey(LEFT), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));

        click(R.id.iv_Ok);
        // At progress 10 the left side of the edge turns black.
        assertEquals(0, Color.red(draw(image).getPixel(image.getWidth() * 39 / 80, image.getHeight() / 2)), 10);
    }
}
