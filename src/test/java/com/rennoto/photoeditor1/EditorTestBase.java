/*
 * Base for the editor tests under Robolectric. Photos are made as bitmaps, written to temporary
 * PNG files and fed in through the launcher's pick button and the picker's result. The intent that
 * result starts is then used to create the editor activity. The editor field holds the activity
 * from the last openEditor call. click, tap and tapItem idle the main looper afterwards so posted
 * work runs before a test reads views; touch does not.
 */
package com.rennoto.photoeditor1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.rennoto.photoeditor1.Activities.ImageEditingActivity;
import com.rennoto.photoeditor1.Activities.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Opens the editor as a user does: the launcher, its picker answered with a photo file. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    /**
     * Set by openEditor; it is null until the first call.
     */
    protected ImageEditingActivity editor;

    /** A photo of one colour. */
    protected static Bitmap solidPhoto(int width, int height, int color) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    /** A photo whose left half is red and right half blue. */
    protected static Bitmap halfPhoto(int width, int height) {
        Bitmap photo = solidPhoto(width, height, Color.RED);
        // Columns from width / 2 onward turn blue, so for an odd width the red half is the smaller
        // one.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        return photo;
    }

    /** Launches the start, picks the file and returns the intent it started (null for none). */
    protected static Intent pick(File file) {
        // setup drives the activity through create, start, resume and visible, so the button
        // exists and can be clicked.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_Pick_Photo).performClick();
        // This is the intent the pick button sent for a result, needed to route the answer back to
        // it.
        Intent request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Takes the next started intent off the queue, so the value returned at the end is one
        // started after the result arrives.
        shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        return shadowOf(launcher).getNextStartedActivity();
    }

    protected static File writePng(Bitmap photo) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoded pixels match the bitmap exactly; the quality argument
            // has no effect for PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected ImageEditingActivity openEditor(Bitmap photo) throws Exception {
        return openEditor(writePng(photo));
    }

    protected ImageEditingActivity openEditor(File photo) {
        Intent intent = pick(photo);
        ActivityController<ImageEditingActivity> controller =
                Robolectric.buildActivity(ImageEditingActivity.class, intent).setup().visible();
        editor = controller.get();
        // Runs the work the activity posted during start-up.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    protected void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the view shows, drawn into a bitmap of its size. */
    protected static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view's whole tree, children included, with the view's own origin at the
        // bitmap's corner.
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Sticker layer, overlay and frame are on screen again after a tool closes. */
    protected void assertLayersShown() {
        for (int id : new int[]{R.id.fl_Sticker, R.id.iv_Overlay, R.id.iv_Frame}) {
            // isShown is true only when the view is attached and it and all its ancestors are
            // visible.
            org.junit.Assert.assertTrue(editor.findViewById(id).isShown());
        }
    }

    /** Taps the item at position in the list with that id. */
    protected void tapItem(int listId, int position) {
        android.widget.AdapterView<?> list = editor.findViewById(listId);
        // Calls the item listener directly and skips touch handling; the position is passed as
        // both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at x, y, then what the tap posted. */
    protected static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void touch(View view, int action, float x, float y) {
        // The down time, event time and meta state are all 0, and the coordinates are in the
        // receiving view's own space.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events come from a pool, so each one is recycled after dispatch.
        event.recycle();
    }
}
