package app.assets.unpack;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands a finished file to the media scanner so that it shows up in the device's galleries.
 */
public class FileScanner {

    public static void scan(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
