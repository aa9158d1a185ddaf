/*
 * Each call to the crop helper opens the crop tool, presses the given buttons and Done, and
 * returns the committed bitmap. The next call starts from that bitmap, so sizes carry over within
 * a test. Colours are checked to confirm which part of the photo was kept and how it was turned.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

/** Crop on a 400x200 photo, red left and blue right. */
public class CropTest extends EditorTestBase {

    /** Opens Crop, presses the buttons, then Done; returns the committed bitmap. */
    private Bitmap crop(int... buttons) {
        click(R.id.ll_Crop);
        for (int id : buttons) {
            click(id);
        }
        click(R.id.buttonDone);
        return ImageEditingActivity.currentBitmap;
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void squareAndRatiosCutTheCentre() throws Exception {
        openEditor(halfPhoto(400, 200));
        // A square cut from 400 by 200 keeps the middle columns 100 to 299, so column 90 of the
        // result is original column 190 (red) and column 110 is original column 210 (blue).
        Bitmap square = crop(R.id.button1_1);
        assertSize(200, 200, square);
        assertEquals(Color.RED, square.getPixel(90, 100));
        assertEquals(Color.BLUE, square.getPixel(110, 100));
        openEditor(halfPhoto(400, 200));
        // 16:9 at full height gives 200 * 16 / 9 = 355.6, rounded to 356.
        assertSize(356, 200, crop(R.id.button16_9));
        // This crop starts from the 356 wide result, not from a fresh photo.
        assertSize(280, 200, crop(R.id.buttonCustom));
        // Rotating left turns 280 by 200 into 200 by 280 and moves the former right edge to the
        // top, so blue is above and red is below.
        Bitmap left = crop(R.id.buttonRotateLeft, R.id.buttonFitImage);
        assertSize(200, 280, left);
        assertEquals(Color.BLUE, left.getPixel(100, 100));
        assertEquals(Color.RED, left.getPixel(100, 180));
    }

    @Test
    public void cancelKeepsThePhotoAndRotationAndCircleCutIt() throws Exception {
        openEditor(halfPhoto(400, 200));
        Bitmap before = ImageEditingActivity.currentBitmap;
        click(R.id.ll_Crop);
        View cropView = editor.findViewById(R.id.cropImageView);
        Bitmap shown = draw(cropView);
        assertEquals(Color.RED, shown.getPixel(cropView.getWidth() / 4, cropView.getHeight() / 2));
        click(R.id.button1_1);
        click(R.id.buttonCancel);
        // Cancel leaves the very same bitmap object committed.
        assertSame(before, ImageEditingActivity.currentBitmap);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_Footer).getVisibility());
        assertEquals(View.GONE, cropView.getVisibility());
        assertLayersShown();

        // Rotating right turns 400 by 200 into 200 by 400 with the red left half on top, ending at
        // row 200.
        Bitmap right = crop(R.id.buttonRotateRight, R.id.buttonFree);
        assertSize(200, 400, right);
        assertLayersShown();
        assertEquals(Color.RED, right.getPixel(100, 100));
        assertEquals(Color.BLUE, right.getPixel(100, 300));
        // The circle cuts a 200 square from the middle of 200 by 400 (rows 100 to 299) and makes
        // the corners transparent, so red ends at row 100.
        Bitmap circle = crop(R.id.buttonCircle);
        assertSize(200, 200, circle);
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(199, 199)));
        assertEquals(Color.RED, circle.getPixel(100, 90));
        assertEquals(Color.BLUE, circle.getPixel(100, 110));
    }
}
