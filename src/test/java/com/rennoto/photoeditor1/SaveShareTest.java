/*
 * Walks through save and share from end to end. A frame is committed, then Save writes numbered
 * JPEG files into the app folder on external storage and opens the share screen. The share
 * screen's button sends the saved file through a chooser. A second save gets the next number and
 * the file counter reaches 2. A save whose target path is blocked by a directory opens nothing.
 */
package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.rennoto.photoeditor1.Activities.ShareActivity;
import com.rennoto.photoeditor1.Views.AppConstants;
import com.rennoto.photoeditor1.Views.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;

public class SaveShareTest extends EditorTestBase {

    @Test
    public void saveWritesNumberedJpegsAndShareSendsTheFile() throws Exception {
        openEditor(halfPhoto(200, 100));
        click(R.id.ll_Frame);
        tapItem(R.id.hlv_frame_list, 1);
        click(R.id.iv_Ok);
        click(R.id.iv_Save);

        File dir = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName);
        File first = new File(dir, "Photo_Editor_1.jpeg");
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(first));
        assertNotNull(saved);
        // Only the width is compared exactly; JPEG is lossy, so the colours below are checked with
        // margins.
        assertEquals(AppConstants.resultBitmap.getWidth(), saved.getWidth());
        // The frame's edge and the photo's red half are in the saved picture.
        int centre = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 60);
        int edge = saved.getPixel(2, saved.getHeight() / 2);
        // The pixel 2 columns in from the edge is compared with the same pixel of the result
        // bitmap, in green only, within 30.
        int frame = AppConstants.resultBitmap.getPixel(2, saved.getHeight() / 2);
        assertEquals(Color.green(frame), Color.green(edge), 30);

        // Each save that succeeds starts the share screen.
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        assertEquals(AppConstants.resultBitmap,
                ((android.graphics.drawable.BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_Share_Image)).getDrawable()).getBitmap());
        share.findViewById(R.id.btn_Share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream's path must be the path of the first saved file.
        assertEquals(first.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        click(R.id.iv_Save);
        assertTrue(new File(dir, "Photo_Editor_2.jpeg").exists());
        assertEquals(2, Prefs.getInt(editor, "fileCount", 0));
        // Takes the second save's share intent off the queue, so the check below sees only the
        // third save.
        assertNotNull(shadowOf(editor).getNextStartedActivity());
        // A save that can't be written opens no share screen.
        new File(dir, "Photo_Editor_3.jpeg").mkdir();
        click(R.id.iv_Save);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
