/*
 * Drives the brush tool on a black 320 by 200 photo through real touch events: the colour, size,
 * eraser and style panels, strokes dragged across the brush layer, then Ok, Clear or Cancel.
 * Results are read either from the committed bitmap or from the photo container drawn into a
 * bitmap, with pixels compared against black.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BrushTest extends EditorTestBase {

    private ViewGroup photo() {
        return editor.findViewById(R.id.fl_Main_Image_Containrs2);
    }

    /** The brush layer: the last view over the photo. */
    private View brush() {
        // Relies on the brush layer being the last child added to the photo container.
        return photo().getChildAt(photo().getChildCount() - 1);
    }

    /** Taps the item at position in a brush list, as a finger does. */
    private void tap(int listId, int position) {
        View list = editor.findViewById(listId);
        View item = ((ViewGroup) list).getChildAt(position);
        // The tap lands at the item's horizontal centre and the list's vertical middle, so it goes
        // through the list's own touch handling rather than performItemClick.
        float x = (item.getLeft() + item.getRight()) / 2f;
        tap(list, x, list.getHeight() / 2f);
    }

    private int drag(float fromX, float toX) {
        // Strokes run horizontally along the layer's middle row, and that row is returned so
        // callers can probe pixels on the stroke and beside it.
        int y = brush().getHeight() / 2;
        touch(brush(), MotionEvent.ACTION_DOWN, fromX, y);
        touch(brush(), MotionEvent.ACTION_MOVE, toX, y);
        touch(brush(), MotionEvent.ACTION_UP, toX, y);
        return y;
    }

    private void openOnBlack() throws Exception {
        openEditor(solidPhoto(320, 200, Color.BLACK));
        click(R.id.ll_Brush);
    }

    @Test
    public void strokeInTheTappedColourAndSizeErasedWhereTheEraserWent() throws Exception {
        openOnBlack();
        click(R.id.tv_B_Color);
        // The colour panel holds 15 swatches.
        assertEquals(15, ((ViewGroup) editor.findViewById(R.id.ll_B_Coler_Panel)).getChildCount());
        tap(R.id.ll_B_Coler_Panel, 2);
        ViewGroup colours = editor.findViewById(R.id.ll_B_Coler_Panel);
        // The tapped swatch gets a background as its selection mark; the other swatches have none.
        assertNotNull(colours.getChildAt(2).findViewById(R.id.ll_main).getBackground());
        assertNull(colours.getChildAt(0).findViewById(R.id.ll_main).getBackground());
        click(R.id.tv_B_Size);
        tap(R.id.ll_B_Size_Panel, 0);
        int y = drag(40, 280);
        click(R.id.tv_B_Eraser);
        tap(R.id.ll_B_Eraser_Panel, 0);
        // Erasing from x = 160 to the right edge removes the right part of the stroke drawn from
        // 40 to 280.
        drag(160, 320);
        click(R.id.iv_Ok);

        Bitmap result = ImageEditingActivity.currentBitmap;
        int colour = Color.rgb(171, 191, 255);
        // On the stroke and 12 pixels below it the pixel has swatch 2's colour; 20 pixels below it
        // is black. At x = 200 it is black again because that part was erased.
        assertEquals(colour, result.getPixel(80, y));
        assertEquals(colour, result.getPixel(80, y + 12));
        assertEquals(Color.BLACK, result.getPixel(80, y + 20));
        assertEquals(Color.BLACK, result.getPixel(200, y));
    }

    @Test
    public void clearAndCancelLeaveNoStroke() throws Exception {
        openOnBlack();
        int y = drag(40, 280);
        // Before clearing, the stroke already shows in the photo container even though it is not
        // committed.
        assertNotEquals(Color.BLACK, draw(photo()).getPixel(80, y));
        click(R.id.iv_Brush_Clear);
        assertEquals(Color.BLACK, draw(photo()).getPixel(80, y));
        drag(40, 280);
        click(R.id.iv_Cancel);
        // Cancel drops the second stroke without committing it.
        assertEquals(Color.BLACK, draw(photo()).getPixel(80, y));
    }

    @Test
    public void eachStylePaintsADifferentStroke() throws Exception {
        openOnBlack();
        click(R.id.tv_B_Style);
        List<Bitmap> strokes = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Clearing before each style keeps every captured bitmap to a single stroke; the six
            // styles must give six strokes that all differ from each other.
            click(R.id.iv_Brush_Clear);
            tap(R.id.ll_B_Style_Panel, i);
            drag(40, 280);
            Bitmap stroke = draw(brush());
            for (Bitmap other : strokes) {
                assertFalse(stroke.sameAs(other));
            }
            strokes.add(stroke);
        }
    }
}
