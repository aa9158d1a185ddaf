/*
 * Drives ImageEditingActivity through its Adjust, Frame, Overlay, Compare, zoom and Back controls
 * under Robolectric, opening it each time on halfPhoto(200, 100), which these assertions take as
 * red on the left half and blue on the right. Previews are read by rendering iv_ImageView through
 * shownAt, while committed results are read from the static ImageEditingActivity.currentBitmap,
 * which Ok updates and Cancel leaves alone. Frames and overlays sit in their own views until Ok
 * merges them, so only the committed bitmap shows them. pinch and twoFinger build the two-finger
 * gesture event by event.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;

import org.junit.Test;

/** Adjust, Frame, Overlay, Compare, Zoom and Back. */
public class ToolsTest extends EditorTestBase {

    /**
     * Renders the image view and samples it at a fraction of its size, so it sees what is on
     * screen, uncommitted preview included, whatever the bitmap's resolution; with the photo
     * fitted, 0.25 and 0.5 land in the middle of the red half and 0.75 in the blue one.
     */
    private int shownAt(float fx, float fy) {
        View image = editor.findViewById(R.id.iv_ImageView);
        return draw(image).getPixel((int) (image.getWidth() * fx), (int) (image.getHeight() * fy));
    }

    /**
     * Sets the progress in code rather than by touch; SeekBar still calls its change listener, but
     * with fromUser false, so this drives the editor only as long as that listener doesn't ignore
     * such changes.
     */
    private void slide(int seekId, int progress) {
        ((SeekBar) editor.findViewById(seekId)).setProgress(progress);
    }

    @Test
    public void adjustChangesThePhotoAndOkCommitsIt() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Adjust);
        click(R.id.iv_bright);
        assertTrue(editor.findViewById(R.id.seek_Bright).isShown());
        // Picking brightness hides the contrast row, so only the chosen adjustment's controls are
        // open.
        assertEquals(View.GONE, editor.findViewById(R.id.llll_Contrast).getVisibility());
        slide(R.id.seek_Bright, 100);
        assertEquals(Color.rgb(100, 0, 0), shownAt(0.25f, 0.5f));

        click(R.id.iv_Contrast);
        slide(R.id.seek_Contrast, 128);
        // A tolerance of 1 lets the contrast filter's rounding land on 127 or 129.
        assertEquals(128, Color.red(shownAt(0.25f, 0.5f)), 1);

        click(R.id.iv_Saturation);
        assertTrue(editor.findViewById(R.id.seek_Saturation).isShown());
        slide(R.id.seek_Saturation, 0);
        // Saturation 0 should leave a grey, so only the equality of red and blue is tested, not
        // their value.
        int grey = shownAt(0.25f, 0.5f);
        assertEquals(Color.red(grey), Color.blue(grey));

        click(R.id.iv_Temprature);
        slide(R.id.seek_Temprature, 0);
        // The coolest palette entry (161, 183, 255) keeps blue and scales red down.
        assertEquals(Color.rgb(0, 0, 255), shownAt(0.75f, 0.5f));
        assertEquals(161, Color.red(shownAt(0.25f, 0.5f)), 1);
        // Ok writes the preview into currentBitmap; the next check samples that bitmap at its own
        // quarter point, since its size need not match the view's.
        click(R.id.iv_Ok);
        Bitmap committed = ImageEditingActivity.currentBitmap;
        assertEquals(161, Color.red(committed.getPixel(committed.getWidth() / 4, committed.getHeight() / 2)), 1);

        // A second Adjust session that drops brightness to 0 and then cancels must leave the
        // committed red of 161 on screen, so Cancel goes back to the last committed photo, not to
        // the one the editor opened with.
        click(R.id.ll_Adjust);
        click(R.id.iv_bright);
        slide(R.id.seek_Bright, 0);
        click(R.id.iv_Cancel);
        assertEquals(161, Color.red(shownAt(0.25f, 0.5f)), 1);
        assertLayersShown();
    }

    @Test
    public void frameLiesOverThePhotoAndNoneTakesItAway() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Frame);
        // The frame list holds 17 entries; item 1 loads frame0 and item 0 clears the frame, as the
        // end of this test shows.
        assertEquals(17, ((android.widget.AdapterView<?>) editor.findViewById(R.id.hlv_frame_list)).getAdapter().getCount());
        tapItem(R.id.hlv_frame_list, 1);
        ImageView frame = editor.findViewById(R.id.iv_Frame);
        ViewGroup list = editor.findViewById(R.id.hlv_frame_list);
        // The tapped item is marked by a background on its fram_layout, and the other items have
        // none.
        assertNotNull(list.getChildAt(1).findViewById(R.id.fram_layout).getBackground());
        assertNull(list.getChildAt(0).findViewById(R.id.fram_layout).getBackground());
        assertEquals(R.drawable.frame0, shadowOf(frame.getDrawable()).getCreatedFromResId());
        click(R.id.iv_Ok);
        Bitmap committed = ImageEditingActivity.currentBitmap;
        // After Ok the frame is part of the committed bitmap: its corner is opaque and no longer
        // the photo's red, while the middle of the red half still shows through the frame.
        int corner = committed.getPixel(1, 1);
        assertEquals(255, Color.alpha(corner));
        assertNotEquals(Color.RED, corner);
        assertEquals(Color.RED, committed.getPixel(committed.getWidth() / 4, committed.getHeight() / 2));

        click(R.id.ll_Frame);
        // Tapping item 0 in a later Frame session empties iv_Frame.
        tapItem(R.id.hlv_frame_list, 0);
        assertNull(frame.getDrawable());
    }

    @Test
    public void eachOverlayListPutsItsImageOverThePhoto() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Overlay);
        int[][] lists = {
                {R.id.ll_Lens_Flare, R.id.ll_Lens_Flare_Panel, R.drawable.lens1},
                {R.id.ll_Light_Leak, R.id.ll_Light_Leak_Panel, R.drawable.g1},
                {R.id.ll_Scratch, R.id.ll_Scratch_Panel, R.drawable.s2},
                {R.id.ll_Grunge, R.id.ll_Grunge_Panel, R.drawable.text2}};
        ImageView overlay = editor.findViewById(R.id.iv_Overlay);
        for (int[] list : lists) {
            click(list[0]);
            assertTrue(editor.findViewById(list[1]).isShown());
            // Each list is tapped at the index whose image is expected: Lens Flare at 0 for lens1,
            // Light Leak at 1 for g1, Scratch at 1 for s2 and Grunge at 1 for text2; all four
            // share iv_Overlay, so each tap replaces the previous image and text2 is the one left
            // at the end.
            tapItem(list[1], list[2] == R.drawable.g1 ? 1 : list[2] == R.drawable.lens1 ? 0 : 1);
            assertEquals(list[2], shadowOf(overlay.getDrawable()).getCreatedFromResId());
        }
        // Opening the later lists has hidden the first list's panel.
        assertEquals(View.GONE, editor.findViewById(R.id.ll_Lens_Flare_Panel).getVisibility());
        // The overlay is drawn at alpha 50 of 255, about a fifth of full opacity.
        assertEquals(50, overlay.getImageAlpha());
        // shownAt draws iv_ImageView alone, so before lacks the overlay; after comes from the
        // committed bitmap, where Ok has blended text2 in, which is why the two differ.
        int before = shownAt(0.5f, 0.5f);
        click(R.id.iv_Ok);
        Bitmap committed = ImageEditingActivity.currentBitmap;
        int after = committed.getPixel(committed.getWidth() / 2, committed.getHeight() / 2);
        assertNotEquals(before, after);
        // At low alpha the photo still shows through.
        assertTrue(Color.blue(after) > 150);
    }

    @Test
    public void compareShowsTheCommittedPhotoWhileHeld() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Effect);
        // The effect is only previewed, not committed, so the preview and the committed photo now
        // differ.
        tapItem(R.id.hlv_effect_list, 1);
        View compare = editor.findViewById(R.id.iv_ImageView_Compare);
        View button = editor.findViewById(R.id.tv_Compare);
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // Runs whatever the touch handler posted to the main looper before the compare view's
        // visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(compare.isShown());
        View area = editor.findViewById(R.id.fl_image_container);
        // Rendering the whole container shows the committed photo's red at the quarter point,
        // because the compare view covers the effect preview while the button is held.
        assertEquals(Color.RED, draw(area).getPixel(area.getWidth() / 4, area.getHeight() / 2));
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        // Lifting the finger hides the compare view again.
        assertEquals(View.GONE, compare.getVisibility());
    }

    @Test
    public void photoZoomsByPinchAndPansByDrag() throws Exception {
        openEditor(halfPhoto(200, 100));
        View image = editor.findViewById(R.id.iv_ImageView);
        float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
        // Fitted: the red half ends at the middle.
        assertEquals(Color.RED, shownAt(0.45f, 0.5f));
        assertEquals(Color.BLUE, shownAt(0.55f, 0.5f));
        // Drag 40 px to the right: the edge between the halves follows the finger.
        touch(image, MotionEvent.ACTION_DOWN, cx, cy);
        touch(image, MotionEvent.ACTION_MOVE, cx + 20, cy);
        touch(image, MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(image, MotionEvent.ACTION_UP, cx + 40, cy);
        // The edge between the halves starts at half the view width W and moves 40 px right, so
        // the point at 0.6 W is red only while 0.1 W is under 40 px, that is while W is below 400
        // px.
        assertEquals(Color.RED, shownAt(0.6f, 0.5f));
        // Pinch out around the centre: the photo's top edge leaves the view.
        int top = (int) (cy - image.getWidth() / 4f);
        assertEquals(Color.TRANSPARENT, draw(image).getPixel((int) cx, top - 10));
        // Spreading the fingers from 180 to 300 px scales by about 300 / 180 = 1.67 around the
        // centre, which pushes the photo's top edge above the sampled pixel.
        pinch(image, cx, cy, 180, 300);
        assertNotEquals(Color.TRANSPARENT, draw(image).getPixel((int) cx, top - 10));
    }

    /**
     * Sends one gesture in the order a touchscreen would: first finger down, second finger down,
     * spreading moves, second finger up, first finger up, with event times rising by 10 or 20 ms.
     */
    private static void pinch(View view, float cx, float cy, float fromSpan, float toSpan) {
        long t = 0;
        view.dispatchTouchEvent(twoFinger(t, MotionEvent.ACTION_DOWN, 1, cx, cy, fromSpan));
        // (1 << 8) puts pointer index 1 into the action's index bits, ACTION_POINTER_INDEX_SHIFT
        // being 8, so the second finger is the one that goes down here and up later.
        view.dispatchTouchEvent(twoFinger(t += 10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, cx, cy, fromSpan));
        // From 180 to 300 in steps of 10 the loop sends 13 moves, the last at exactly 300, since
        // these float sums are exact.
        for (float span = fromSpan; span <= toSpan; span += 10) {
            view.dispatchTouchEvent(twoFinger(t += 20, MotionEvent.ACTION_MOVE, 2, cx, cy, span));
        }
        view.dispatchTouchEvent(twoFinger(t += 10, MotionEvent.ACTION_POINTER_UP | (1 << 8), 2, cx, cy, toSpan));
        view.dispatchTouchEvent(twoFinger(t + 10, MotionEvent.ACTION_UP, 1, cx, cy, toSpan));
    }

    /**
     * Puts pointer 0 at cx - span/2 and pointer 1 at cx + span/2 on the same row, so span is the
     * distance between the fingers and the focus stays at (cx, cy); with count 1 only the left
     * finger is sent, at the spot it keeps once the second joins.
     */
    private static MotionEvent twoFinger(long time, int action, int count, float cx, float cy, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Zero down time, meta state and button state, precision 1 in x and y, and zero device,
        // edge flags, source and flags.
        return MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backClosesTheEditor() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.iv_Back);
        // Back on the main screen ends the activity; isFinishing turns true as soon as finish()
        // has been called.
        assertTrue(editor.isFinishing());
    }
}
