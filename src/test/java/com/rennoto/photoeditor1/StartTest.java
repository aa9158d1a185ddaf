/*
 * Covers the way into the editor. A picked photo shows with red on the left and blue on the right,
 * and a missing or non-image result starts nothing. Taps on the horizontal effect strip select the
 * item under the finger, even after the strip has been scrolled.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.rennoto.photoeditor1.Views.HorizontalListView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class StartTest extends EditorTestBase {

    @Test
    public void pickedPhotoShowsInTheEditor() throws Exception {
        openEditor(halfPhoto(200, 100));
        View image = editor.findViewById(R.id.iv_ImageView);
        Bitmap shown = draw(image);
        assertEquals(Color.RED, shown.getPixel(image.getWidth() / 4, image.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2));
    }

    @Test
    public void noPhotoOrNoImageOpensNothing() throws Exception {
        // pick returns null when no activity was started.
        assertNull(pick(null));
        File text = File.createTempFile("note", ".txt");
        Files.write(text.toPath(), "not an image".getBytes());
        assertNull(pick(text));
    }

    @Test
    public void listTapReachesTheTappedPositionAlsoAfterAScroll() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Effect);
        HorizontalListView strip = editor.findViewById(R.id.hlv_effect_list);
        float y = strip.getHeight() / 2f;
        // The tap point is 5 pixels inside child 1's left edge.
        float x = strip.getChildAt(1).getLeft() + 5;
        tap(strip, x, y);
        // A background on ll_main marks the selected item.
        assertNotNull(strip.getChildAt(1).findViewById(R.id.ll_main).getBackground());

        // Drag the strip 150 px to the left, then tap at the same place.
        touch(strip, MotionEvent.ACTION_DOWN, 200, y);
        touch(strip, MotionEvent.ACTION_MOVE, 120, y);
        touch(strip, MotionEvent.ACTION_MOVE, 50, y);
        touch(strip, MotionEvent.ACTION_UP, 50, y);
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the child that is now under the old tap point; after a 150 pixel scroll it must be
        // a later child than 1.
        int under = -1;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).getLeft() <= x && x < strip.getChildAt(i).getRight()) {
                under = i;
            }
        }
        assertTrue(under > 1);
        tap(strip, x, y);
        assertNotNull(strip.getChildAt(under).findViewById(R.id.ll_main).getBackground());
        // Selecting the new item takes the mark off the old one.
        assertNull(strip.getChildAt(1).findViewById(R.id.ll_main).getBackground());
    }
}
