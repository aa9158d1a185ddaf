/*
 * Shows AppConstants.resultBitmap and, when the share button is tapped, sends the file at
 * AppConstants.savedImagePath as a JPEG stream through the system chooser. This screen only reads
 * both statics and relies on them being filled before it opens.
 */
package com.rennoto.photoeditor1.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rennoto.photoeditor1.R;
import com.rennoto.photoeditor1.Views.AppConstants;

import java.io.File;

/**
 * Shows the saved picture and shares the saved file.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_Share_Image)).setImageBitmap(AppConstants.resultBitmap);
        findViewById(R.id.btn_Share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Uri.fromFile builds a file URI from the saved path. The chooser passes it to
                // whichever app the user picks.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConstants.savedImagePath)));
                // createChooser asks the user every time, with the share string as its title,
                // instead of using a default app.
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
