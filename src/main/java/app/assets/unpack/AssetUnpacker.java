package app.assets.unpack;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reads an asset configuration: every file of the assets folder {@code path}, as text, by name. */
public class AssetUnpacker {

    public static List<String> loadAllEntries(Context context, String path) throws IOException {
        AssetManager assets = context.getAssets();
        List<String> entries = new ArrayList<>();
        String[] names = assets.list(path);
        if (names == null) {
            return entries;
        }
        Arrays.sort(names);
        for (String name : names) {
            try (InputStream in = assets.open(path + "/" + name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                entries.add(out.toString(StandardCharsets.UTF_8.name()));
            }
        }
        return entries;
    }
}
