/*
 * A result an agent hands back (login result, user info, share outcome): its entries, copied into
 * the caller's map by loadConfig, their count, and a label.
 */
package app.bridge;

import java.util.HashMap;

public class ConfigStore {
    public final HashMap<String, String> values = new HashMap<>();
    public String label = "";

    public void loadConfig(HashMap<String, String> map) {
        map.putAll(values);
    }

    public int getCount() {
        return values.size();
    }

    public String getLabel() {
        return label;
    }
}
