/*
 * Declares a loader taking a String-to-String HashMap plus count and label getters.
 */
package app.bridge;

import java.util.HashMap;

public class ConfigStore {
    public void loadConfig(HashMap<String, String> map) {
        throw null;
    }

    public int getCount() {
        throw null;
    }

    public String getLabel() {
        throw null;
    }
}
