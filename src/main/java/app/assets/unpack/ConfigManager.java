package app.assets.unpack;

import android.content.Context;

import java.io.File;

/**
 * Finds the file of a bundled config: the unpacked copy in the app's files folder when there is
 * one, else the asset of that name.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public String resolveConfigPath(String key) {
        File unpacked = new File(context.getFilesDir(), key);
        return unpacked.exists() ? unpacked.getAbsolutePath() : key;
    }
}
