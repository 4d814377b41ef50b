package app.device.info;

import android.os.Build;

import java.util.HashMap;

import app.config.cache.ConfigCache;

/** Adds the device's model, brand and system version to the statistics' common parameters. */
public class DeviceInfo {
    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void collectDeviceInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        ConfigCache.getInstance().putAll(info);
    }
}
