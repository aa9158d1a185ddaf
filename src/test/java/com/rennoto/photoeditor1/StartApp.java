/*
 * Runs as a JUnit test only when asked for. It opens the editor on the file named by the photo
 * system property, draws the whole window into a bitmap and writes it as PNG to the path in the
 * screen property. Both properties must be set.
 */
package com.rennoto.photoeditor1;

import android.graphics.Bitmap;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): opens the app through its launcher,
 * answers the photo picker with the file -Dphoto names and writes the editor's screen as a PNG
 * to the file -Dscreen names.
 */
public class StartApp extends EditorTestBase {

    @Test
    public void start() throws Exception {
        openEditor(new File(System.getProperty("photo")));
        // Drawing the decor view captures the whole window, not just the content area.
        Bitmap screen = draw(editor.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Editor screen written to " + System.getProperty("screen"));
    }
}
