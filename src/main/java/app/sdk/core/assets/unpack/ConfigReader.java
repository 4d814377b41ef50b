package app.sdk.core.assets.unpack;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a bundled config: a file path, or an asset name under a folder. The list holds the whole
 * text as one entry. {@link #getMode()} tells how the last text was stored: {@link #MODE_PLAIN}
 * for plain text, {@link #MODE_HEX} for hex-encoded text.
 */
public class ConfigReader {

    public static final int MODE_HEX = 0;
    public static final int MODE_PLAIN = 3;

    private static int mode = MODE_HEX;

    public static List<String> readList(Context context, String folder, String path) {
        List<String> list = new ArrayList<>();
        File file = new File(path);
        try (InputStream in = file.isAbsolute() ? new FileInputStream(file) : context.getAssets().open(folder + path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8").trim();
            mode = text.matches("[0-9a-fA-F]*") ? MODE_HEX : MODE_PLAIN;
            list.add(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int getMode() {
        return mode;
    }
}
