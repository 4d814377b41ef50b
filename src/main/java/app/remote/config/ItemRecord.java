/*
 * ConfigParser builds one per item tag, passing that tag's attribute map.
 */
package app.remote.config;

import java.util.HashMap;

public class ItemRecord {

    public ItemRecord(HashMap<String, String> attributes) {
    }

}
