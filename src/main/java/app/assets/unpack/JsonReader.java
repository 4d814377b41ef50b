package app.assets.unpack;

import org.json.JSONObject;

/**
 * Reads a field of a JSON object, or the default when the object or the field is missing.
 */
public class JsonReader {

    public static String getString(JSONObject json, String key, String defValue) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        if (json == null || key == null || !json.has(key)) {
            return defValue;
        }
        return json.optInt(key, defValue);
    }
}
