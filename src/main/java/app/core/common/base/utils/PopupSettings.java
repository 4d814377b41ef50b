package app.core.common.base.utils;

import app.assets.unpack.PrefsStore;

/**
 * Reads a layout setting of the app's popups from the app's store (section and key), or the
 * default when none is set.
 */
public class PopupSettings {

    public static int getLayoutMode(String section, String key, int defValue) {
        return PrefsStore.getInt(section + "." + key, defValue);
    }
}
