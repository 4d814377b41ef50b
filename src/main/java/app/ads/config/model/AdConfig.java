/*
 * Parses a JSON ad configuration into plain public fields: a rank and a timeout, two optional
 * bounds objects, an optional material set, and a list of placements indexed by key. The AdConfig
 * constructor drives all parsing. It hands each nested JSON object or array to the matching inner
 * class constructor, which reads its own fields through org.json opt accessors, so missing keys
 * fall back to defaults instead of throwing. Every JSON key name comes from a runtime decrypt
 * call, not from a literal. Parsing failures are printed and swallowed, so callers must expect
 * null or partly filled fields.
 */
package app.ads.config.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.assets.unpack.AppLogger;

public class AdConfig {

    public String logTag = AdConfig.class.getSimpleName();
    public int timeout;

    public int rank;
    /**
     * The list keeps every placement in array order, while the map below keeps only the last
     * placement for a key that repeats.
     */
    public List<AdConfig.Placement> placements;
    public HashMap<String, AdConfig.Placement> placementsByKey;

    public Bounds primaryBounds;
    public Bounds secondaryBounds;
    public MaterialSet materials;

    public class Placement {

        public String key;
        public int priority;

        public int weight;
        public int timeoutMs;
        public int retryCount;




        public Placement(JSONObject object) {
            key = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 189));
            // Priority falls back to -1 when the field is missing or not numeric, unlike the other
            // ints here, which fall back to 0.
            priority = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 186), -1);
            weight = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            timeoutMs = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 225));
            retryCount = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        }

        public static String getKey(Placement placement) {
            return placement.key;
        }
    }

    public class Bounds {
        public int lower;
        public int upper;
        public int step;
        public int offset;



        /**
         * Any value absent from the object becomes 0, so a bounds built from an empty object has
         * every field at 0.
         */
        public Bounds(JSONObject object) {
            lower = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            upper = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 164));
            // read but not kept
            object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 114));
            step = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 60));
            offset = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 97));
            // read but not kept
            object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 159));
        }

    }

    public class Material {
        public String id;
        public int minLevel;
        public int score;
        public int maxLevel;

        public Material(JSONObject object) {
            id = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 28));
            // read but not kept
            object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 36));
            object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 58));
            score = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            minLevel = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            maxLevel = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 137));
            // read but not kept
            object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 186));
        }
    }

    public class MaterialSet {
        public List<Material> items = new ArrayList<>();

        public HashMap<String, Material> itemsByKey = new HashMap<>();

        /**
         * An exception on any element ends the loop, and items parsed before it stay in both
         * collections; a repeated id leaves both items in the list but only the later one in the
         * map.
         */
        public MaterialSet(JSONArray array) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Material item = new Material(object);
                    items.add(item);
                    itemsByKey.put(item.id, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public AdConfig(JSONObject json) {

        // With null input every field keeps its Java default, so the placement list, its map, both
        // bounds and the materials are null rather than empty.
        if (json == null) {
            AppLogger.warn(logTag, HexDecryptUtils.decrypt(new byte[]{}, 237));
            return;
        }

        try {
            rank = json.optInt(Base64DecryptUtils.decrypt(
                    new byte[]{85, 68, 104, 88, 73, 72, 56, 83, 99, 119, 115, 61, 10}, 35));
            timeout = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 252));

            if (json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 131)) != null) {
                // Each bounds object and the material set is built only when the preceding lookup
                // returns an object; otherwise its field stays null, and only a missing secondary
                // bounds is logged.
                primaryBounds = new Bounds(json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
            }
            if (json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 118)) != null) {
                secondaryBounds = new Bounds(json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 160)));
            } else {
                AppLogger.warn(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 253));
            }

            if (json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 173)) != null) {
                materials = new MaterialSet(json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 196)));
            }

            // The placement collections are created here, so an exception thrown earlier in the
            // try leaves them null; once created, a missing or empty array leaves them empty.
            JSONArray placementArr = json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 104));
            placements = new ArrayList<>();
            placementsByKey = new HashMap<>();

            if (placementArr != null && placementArr.length() > 0) {
                for (int i = 0; i < placementArr.length(); i++) {
                    // getJSONObject throws when an element is not an object, which jumps to the
                    // catch and keeps only the placements added before it.
                    JSONObject placementObj = placementArr.getJSONObject(i);
                    Placement placement = new Placement(placementObj);

                    placementsByKey.put(Placement.getKey(placement), placement);
                    placements.add(placement);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters return the fields themselves, so changes made through a returned object affect
     * this config; the placements have no getter and are read from the public fields.
     */
    public int getRank() {
        return rank;
    }
    public int getTimeout() {
        return timeout;
    }
    public Bounds getPrimaryBounds() {
        return primaryBounds;
    }
    public MaterialSet getMaterials() {
        return materials;
    }
    public Bounds getSecondaryBounds() {
        return secondaryBounds;
    }
}
