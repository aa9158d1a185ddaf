package com.rennoto.photoeditor1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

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
        assertNull(pick(null));
        File text = File.createTempFile("note", ".txt");
        Files.write(text.toPath(), "not an image".getBytes());
        assertNull(pick(text));
    }
}
