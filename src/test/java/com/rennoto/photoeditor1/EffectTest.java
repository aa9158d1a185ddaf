/*
 * Checks the effect strip on a 200 by 100 red and blue photo. Every thumbnail's centre colour must
 * differ, item 1 must show grey, and item 2 must commit sepia. Cancel must show the committed
 * photo without the filter that was being previewed.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class EffectTest extends EditorTestBase {

    @Test
    public void effectColoursThePhotoAndOkCommitsIt() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Effect);
        AdapterView<?> strip = editor.findViewById(R.id.hlv_effect_list);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // 19 entries, each previewed through its own preset.
        Set<Integer> previews = new HashSet<>();
        // Counts distinct centre colours only over the children the strip has laid out, so 19
        // distinct values need 19 children on screen.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View thumb = strip.getChildAt(i).findViewById(R.id.effect_img);
            previews.add(draw(thumb).getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
        }
        assertEquals(19, previews.size());

        View image = editor.findViewById(R.id.iv_ImageView);
        tapItem(R.id.hlv_effect_list, 1);
        // A quarter of the width at half the height lands in the red half; a grey filter makes the
        // three channels equal.
        int grey = draw(image).getPixel(image.getWidth() / 4, image.getHeight() / 2);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));

        tapItem(R.id.hlv_effect_list, 2);
        click(R.id.iv_Ok);
        Bitmap committed = ImageEditingActivity.currentBitmap;
        // A quarter of the width again samples the red half, so the expected values are the sepia
        // of pure red.
        int sepia = committed.getPixel(committed.getWidth() / 4, committed.getHeight() / 2);
        // Sepia of pure red: 0.393, 0.349 and 0.272 of 255.
        assertEquals(100, Color.red(sepia), 2);
        assertEquals(89, Color.green(sepia), 2);
        assertEquals(69, Color.blue(sepia), 2);
    }

    @Test
    public void cancelShowsTheCommittedPhotoUnfiltered() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Effect);
        tapItem(R.id.hlv_effect_list, 6);
        click(R.id.iv_Cancel);
        View image = editor.findViewById(R.id.iv_ImageView);
        // After previewing item 6 and cancelling, the image shows pure red, so the preview did not
        // stay on the shown image.
        assertEquals(Color.RED, draw(image).getPixel(image.getWidth() / 4, image.getHeight() / 2));
        assertTrue(editor.findViewById(R.id.ll_Footer).isShown());
    }
}
