package app.assets.unpack;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the entries of an asset config: every file of the asset folder {@code name} (or the asset
 * file {@code name} itself) as one string.
 */
public class AssetUnpacker {

    public static List<String> loadAllEntries(Context context, String name) {
        List<String> entries = new ArrayList<>();
        if (context == null || name == null) {
            return entries;
        }
        AssetManager assets = context.getAssets();
        try {
            String[] files = assets.list(name);
            if (files != null && files.length > 0) {
                for (String file : files) {
                    entries.add(read(assets, name + "/" + file));
                }
                return entries;
            }
        } catch (IOException e) {
            AppLogger.warn("AssetUnpacker", e.toString());
        }
        try {
            entries.add(read(assets, name));
        } catch (IOException e) {
            AppLogger.warn("AssetUnpacker", e.toString());
        }
        return entries;
    }

    private static String read(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
