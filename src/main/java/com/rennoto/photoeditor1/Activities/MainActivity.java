/*
 * Lets the user pick an image with the system content picker, decodes the returned content into a
 * bitmap and then starts ImageEditingActivity. Control runs from the button's click through
 * startActivityForResult and back into onActivityResult. The photo is stored in
 * AppConstants.sourceBitmap before the editor starts, because the intent carries no data.
 */
package com.rennoto.photoeditor1.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.rennoto.photoeditor1.R;
import com.rennoto.photoeditor1.Views.AppConstants;

import java.io.InputStream;

/**
 * The start: picks a photo, which becomes AppConstants.sourceBitmap, and opens the editor on it.
 */
public class MainActivity extends Activity {

    /**
     * Request code that tags the picker's answer, so onActivityResult can tell it apart from the
     * result of any other request.
     */
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_Pick_Photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No answer, or a file that is no image, opens nothing.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo = null;
        // try-with-resources closes the stream whether decoding succeeds or throws. A failure to
        // open or read the content leaves photo null.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed open or an undecodable stream leaves photo null and stops here, so the editor
        // never starts without a new source bitmap.
        if (photo != null) {
            // The photo reaches the editor only through this static field, so it has to be set
            // before startActivity.
            AppConstants.sourceBitmap = photo;
            startActivity(new Intent(this, ImageEditingActivity.class));
        }
    }
}
