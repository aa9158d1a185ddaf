/*
 * Tests the text and sticker dialogs. Typed text becomes a bitmap sticker in the chosen font and
 * colour, and empty text adds nothing. Stickers picked from the grid land on the sticker frame in
 * edit mode, follow a drag, and leave edit mode when another sticker is added. Dialogs are reached
 * as the latest shown dialog, and edit mode is read from a drawn pixel.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;
import com.rennoto.photoeditor1.sticker.StickerImageView;
import com.rennoto.photoeditor1.sticker.StickerTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TextStickerTest extends EditorTestBase {

    /**
     * The sticker frame, looked up again each time a dialog is opened.
     */
    private FrameLayout stickers;

    private Dialog open(int id) {
        click(id);
        stickers = editor.findViewById(R.id.fl_Sticker);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Dialog versions of tap and tapItem: they act on the dialog's own window, which the
     * activity's findViewById does not search.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapItem(Dialog dialog, int gridId, int position) {
        GridView grid = dialog.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In edit mode a sticker shows a border in the highlight colour. */
    private boolean inEdit(View sticker) {
        // The 4 pixel border is centred on the edge, so pixel (1, 1) lies on it in edit mode.
        return draw(sticker).getPixel(1, 1) == editor.getResources().getColor(R.color.highlight);
    }

    /** Types "Hello", picks the font and colour 0 and returns the text sticker's bitmap. */
    private Bitmap addText(int font) {
        Dialog dialog = open(R.id.ll_Text);
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        tap(dialog, R.id.iv_fontstyle);
        tapItem(dialog, R.id.gvfontlist, font);
        tap(dialog, R.id.iv_color);
        tapItem(dialog, R.id.gvcolorlist, 0);
        tap(dialog, R.id.iv_done);
        assertFalse(dialog.isShowing());
        // The newest sticker is the frame's last child.
        View sticker = stickers.getChildAt(stickers.getChildCount() - 1);
        assertTrue(sticker instanceof StickerTextView && inEdit(sticker));
        return ((BitmapDrawable) ((StickerTextView) sticker).getDrawable()).getBitmap();
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Counts exact matches only, so blended edge pixels are not counted.
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void typedTextBecomesAStickerInTheChosenFontAndColour() throws Exception {
        openEditor(halfPhoto(200, 100));
        Bitmap first = addText(0);
        // Colour 0 in the grid is the first entry of buildColorList.
        int colour = (Integer) ImageEditingActivity.buildColorList().get(0);
        assertEquals(1, stickers.getChildCount());
        assertTrue(count(first, colour) > 20);
        Bitmap second = addText(1);
        assertTrue(count(second, colour) > 20);
        // Font 0 and font 1 must draw Hello differently.
        assertFalse(first.sameAs(second));
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        openEditor(halfPhoto(200, 100));
        Dialog dialog = open(R.id.ll_Text);
        tap(dialog, R.id.iv_done);
        assertFalse(dialog.isShowing());
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void tappedStickerIsAddedInEditModeAndMoves() throws Exception {
        openEditor(halfPhoto(200, 100));
        Dialog dialog = open(R.id.ll_Sticker);
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        int[] categories = {R.id.c2, R.id.c3, R.id.c4, R.id.c1};
        int[] counts = {25, 19, 30, 30};
        // The grid starts with 30 items, and each category button swaps in its own set, giving 25,
        // 19, 30 and 30.
        assertEquals(30, grid.getAdapter().getCount());
        for (int i = 0; i < categories.length; i++) {
            tap(dialog, categories[i]);
            assertEquals(counts[i], grid.getAdapter().getCount());
        }
        tapItem(dialog, R.id.gridStickerList, 0);
        StickerImageView first = (StickerImageView) stickers.getChildAt(0);
        assertTrue(inEdit(first));
        // The touches go to the frame, which hands them to the sticker under (10, 10). The move
        // adds (30, 20) to its translation, so with a left edge of 0 the sticker ends at (30, 20).
        touch(stickers, MotionEvent.ACTION_DOWN, 10, 10);
        touch(stickers, MotionEvent.ACTION_MOVE, 40, 30);
        touch(stickers, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30f, first.getX(), 0.1f);
        assertEquals(20f, first.getY(), 0.1f);

        tapItem(open(R.id.ll_Sticker), R.id.gridStickerList, 1);
        assertEquals(2, stickers.getChildCount());
        assertTrue(inEdit(stickers.getChildAt(1)));
        // Adding a second sticker takes the first one out of edit mode.
        assertFalse(inEdit(first));
    }
}
