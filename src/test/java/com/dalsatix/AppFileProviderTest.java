package com.dalsatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AppFileProviderTest {

    @Test
    public void manifestProviderServesTheAppsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] content = "level 3".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "save.txt"))) {
            out.write(content);
        }
        Uri uri = Uri.parse("content://com.yx.hgdxc.mi.fileprovider/files/save.txt");
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("save.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(7, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(content, in.readAllBytes());
        }
        Uri missing = Uri.parse("content://com.yx.hgdxc.mi.fileprovider/files/missing.txt");
        assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openInputStream(missing));
    }
}
