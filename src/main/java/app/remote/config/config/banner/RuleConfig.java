/*
 * Builds a rule configuration from a JSON text that holds arrays of rule groups, rules and
 * schedules, plus an enabled flag and a nested JSON string. load tries a bundled asset first and
 * falls back to a string taken from an XML file in the app's files directory. parse hands the text
 * to parseContent, which fills the three lists through parseGroups, parseRules and parseSchedules,
 * each delegating to the per-item parse method of RuleGroup, Rule or Schedule. findRule then looks
 * up a RuleEntry by group name and package name. The static rawJson written during parsing is what
 * parseRemoteVersion and parseLocalVersion later read, so those should run after a parse.
 */
package app.remote.config.config.banner;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.assets.unpack.AppLogger;
import app.assets.unpack.JsonReader;

public class RuleConfig {

    /**
     * Shared by every instance and written only by the static version parsers, so they keep their
     * last value across loads.
     */
    public static int remoteVersion = 0;
    public static int localVersion = 0;
    /**
     * Static, so each parse that finds a non-empty nested config overwrites it for all instances;
     * it stays "" until then.
     */
    public static String rawJson = "";
    public final GroupList groups = new GroupList();
    public final RuleList rules = new RuleList();
    public final ScheduleList schedules = new ScheduleList();
    /**
     * Set by parse only after parseContent succeeds, so it holds the exact text the lists were
     * built from.
     */
    public String content;
    /**
     * Stays false unless the parsed JSON carries the enabled field with the integer 1; load treats
     * false as a reason to try the XML source.
     */
    public boolean enabled = false;

    public RuleConfig() {
        // decoded value is not used
        Base64DecryptUtils.decrypt(new byte[]{}, 56);
    }

    /**
     * Named group of RuleEntry items; findRule matches its name against an activity name.
     */
    public static class RuleGroup {

        public String name;

        public final ArrayList<RuleEntry> entries = new ArrayList<RuleEntry>();

        public static String getName(RuleGroup ruleGroup) {
            return ruleGroup.name;
        }

        /**
         * Linear scan comparing each entry's package name case-insensitively; the first match
         * wins, and null comes back when there is no match or the list is empty.
         */
        public RuleEntry findEntry(String packageName) {
            if (entries.size() > 0) {
                for (int i = 0; i < entries.size(); ++i) {
                    RuleEntry entry = entries.get(i);
                    if (RuleEntry.packageNameOf(entry).equalsIgnoreCase(packageName)) {
                        return entry;
                    }
                }
            }
            return null;
        }

        /**
         * A bad element only logs and is skipped, so later elements are still read; every entry
         * first gets this group's name as its value, so name must be set before this is called.
         */
        public void parseEntries(JSONArray entries) {
            for (int i = 0; i < entries.length(); ++i) {
                try {
                    RuleEntry entry = new RuleEntry();
                    RuleEntry.setValue(entry, name);
                    if (entry.parseEntry(entries.getJSONObject(i))) {
                        this.entries.add(entry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads the name first because parseEntries copies it into each entry. Returns true
         * whenever the entries key is present, even if reading that array throws, so a group with
         * no entries can still be added.
         */
        public boolean parseGroup(JSONObject instance) {
            name = JsonReader.getString(instance, Base64DecryptUtils.decrypt(new byte[]{}, 126), "");
            JsonReader.getString(instance, Base64DecryptUtils.decrypt(new byte[]{}, 84), "");
            JsonReader.getString(instance, HexDecryptUtils.decrypt(new byte[]{}, 148), "");
            if (instance.has(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                try {
                    JSONArray entries = instance.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    parseEntries(entries);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the try block whether or not the array parsed.
                return true;
            }
            return false;
        }
    }

    /**
     * One package and activity pair with a category and flags; value holds the owning group's name
     * rather than anything from the entry JSON.
     */
    public static class RuleEntry {

        public String packageName;
        public String activity;
        public String value;

        public String category;
        public int flags;

        /**
         * Returns the value just stored, which lets the caller use it inline.
         */
        public static String setValue(RuleEntry ruleEntry, String value) {
            ruleEntry.value = value;
            return ruleEntry.value;
        }

        public static String packageNameOf(RuleEntry ruleEntry) {
            return ruleEntry.packageName;
        }

        public String getCategory() {
            return category;
        }

        public int getFlags() {
            return flags;
        }

        /**
         * Always returns true, so every element that is a JSON object becomes an entry; fields
         * missing from the JSON take the fallback passed to JsonReader, "" for strings and -1 for
         * flags.
         */
        public boolean parseEntry(JSONObject instance) {
            packageName = JsonReader.getString(instance, HexDecryptUtils.decrypt(new byte[]{}, 241), "");
            activity = JsonReader.getString(instance, HexDecryptUtils.decrypt(new byte[]{}, 189), "");
            JsonReader.getString(instance, HexDecryptUtils.decrypt(new byte[]{},
                    43), "");
            category = JsonReader.getString(instance, Base64DecryptUtils.decrypt(new byte[]{},
                    253), "");
            JsonReader.getInt(instance, HexDecryptUtils.decrypt(new byte[]{},
                    29), -1);
            flags = JsonReader.getInt(instance, Base64DecryptUtils.decrypt(new byte[]{},
                    48), -1);
            return true;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getActivity() {
            return activity;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Holds one list of strings and one list of integers read from two arrays of a schedule
     * object.
     */
    public static class Schedule {

        public final ArrayList<Integer> hours = new ArrayList<Integer>();
        public final ArrayList<String> labels = new ArrayList<String>();

        public boolean parseSchedule(JSONObject instance) {
            JsonReader.getString(instance, Base64DecryptUtils.decrypt(new byte[]{},
                    196), "");
            try {
                // This array is required; if it is missing, getJSONArray throws, nothing more is
                // read, and the schedule is still returned as parsed.
                JSONArray hours = instance.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{ 99, 104, 116, 47, 68, 65, 61, 61, 10 }, 1));
                for (int i = 0; i < hours.length(); ++i) {
                    // Elements of the required array go into labels as strings, not into hours.
                    labels.add(hours.getString(i));
                }
                // The integer array is optional; a non-integer element throws part way through,
                // leaving the values read before it.
                if (instance.has(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
                    JSONArray array = instance.getJSONArray(HexDecryptUtils.decrypt(new byte[]{},
                            90));
                    for (int i = 0; i < array.length(); ++i) {
                        this.hours.add(array.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // True even after an exception, so parseSchedules adds a schedule whose lists may be
            // empty or partly filled.
            return true;
        }
    }

    public static class GroupList extends ArrayList<RuleGroup> {
    }

    public class RuleList extends ArrayList<Rule> {
    }

    public static class ScheduleList extends ArrayList<Schedule> {
    }

    /**
     * A single rule whose fields are also copied as strings into attributes, so a caller can read
     * every property from one map.
     */
    public static class Rule {
        public String key;
        public String url;
        public String title;
        public int priority;
        public final HashMap<String, String> attributes = new HashMap<String, String>();
        public HashMap<String, String> extras = null;
        public String[] tags = null;

        public boolean parseRule(JSONObject jObj) {
            key = JsonReader.getString(jObj, HexDecryptUtils.decrypt(new byte[]{}, 108), "");
            url = JsonReader.getString(jObj, Base64DecryptUtils.decrypt(new byte[]{}, 239), "");
            title = JsonReader.getString(jObj, Base64DecryptUtils.decrypt(new byte[]{}, 84), "");
            // Falls back to 100 when JsonReader finds no priority, and the value is stored in
            // attributes as its decimal text.
            priority = JsonReader.getInt(jObj, Base64DecryptUtils.decrypt(new byte[]{}, 237), 100);
            String tags_string = JsonReader.getString(jObj, Base64DecryptUtils.decrypt(new byte[]{},
                    196), "");
            if (!TextUtils.isEmpty(tags_string)) {
                // Only a non-empty tag string is split, so tags stays null otherwise and no tag
                // attribute is written.
                tags = tags_string.split(HexDecryptUtils.decrypt(new byte[]{}, 198));
            }
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), key);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), url);
            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 230), title);
            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 22), priority + "");
            if (tags != null) {
                String tagString = "";
                for (String string : tags) {
                    tagString += string;
                    tagString += Base64DecryptUtils.decrypt(new byte[]{}, 223);
                }
                // Each tag is followed by the separator and the last character is then cut off;
                // with tags a and b and a one-character separator s, the loop builds "asbs" and
                // this yields "asb".
                tagString = tagString.substring(0, tagString.length() - 1);
                attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 6),
                        tagString);
            }
            // extras is created before the nested object is read, so if that read fails extras
            // stays an empty map instead of null.
            if (jObj.has(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                try {
                    extras = new HashMap<String, String>();
                    JSONObject obj = jObj.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{},
                            6));
                    JSONArray keys = obj.names();
                    if (keys != null) {
                        for (int i = 0; i < keys.length(); i++) {
                            String k = keys.getString(i);
                            extras.put(k, obj.getString(k));
                            // Keys from the nested object are added after the fixed attributes, so
                            // a key with the same name replaces the earlier value.
                            attributes.put(k, obj.getString(k));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Checks the asset root listing for the file name before opening it, so a missing asset
     * returns null without an exception; an IOException also returns null.
     */
    public static String readAssetConfig(@NonNull Context ctx) {
        String fileName = HexDecryptUtils.decrypt(new byte[]{},
                232);
        try {
            String[] fileList = ctx.getAssets().list("");
            boolean exists = false;
            if (fileList != null) {
                for (String s : fileList) {
                    if (s.equals(fileName)) {
                        exists = true;
                        break;
                    }
                }
            }
            if (exists) {
                InputStream is = ctx.getAssets().open(fileName);
                // The buffer is sized from available() and filled with one read, then the bytes
                // are decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String text = new String(buffer, StandardCharsets.UTF_8);
                return text;
            }
        } catch ( IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Parses an XML file in the app's private files directory and returns the text of the first
     * element with the given tag name, or null.
     */
    public static String readXmlConfig(@NonNull Context ctx) {
        String path = ctx.getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{},
                168);
        File xmlFile = new File(path);
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations so no external entity is resolved
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Used when the parser rejects the DOCTYPE feature, so entity references are at least
            // not expanded.
            docBuilderFactory.setExpandEntityReferences(false);
        }
        try {
            InputStream inputStream = new FileInputStream(xmlFile);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputStream);
            Element documentElement = doc.getDocumentElement();
            NodeList banner_info = documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{},
                    17));
            // item(0) gives null on an empty NodeList, which the null check turns into a null
            // result; any other failure, such as a missing file, is swallowed below.
            Element bannerNode = (Element) banner_info.item(0);
            if (bannerNode != null) {
                return bannerNode.getTextContent();
            }
        } catch ( Exception e) {
            // no readable config file
        }
        return null;
    }

    /**
     * The XML result replaces the asset result only when the XML parses; otherwise the asset
     * result comes back even if it is null or disabled.
     */
    public static RuleConfig load(@NonNull Context ctx) {
        String configContent = readAssetConfig(ctx);
        RuleConfig c = parse(configContent);
        if (c == null || !c.enabled) {
            configContent = readXmlConfig(ctx);
            RuleConfig temp = parse(configContent);
            if (temp != null) {
                return temp;
            }
        }
        return c;
    }

    /**
     * Returns null for null or empty text and whenever parseContent reports failure, so any
     * non-null result has all three lists parsed.
     */
    public static RuleConfig parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        RuleConfig result = new RuleConfig();
        if (result.parseContent(content)) {
            result.content = content;
            return result;
        }
        return null;
    }

    /**
     * Clears old groups first so that reparsing does not add duplicates; elements that are not
     * objects are logged and skipped.
     */
    public final boolean parseGroups(JSONArray array) {
        groups.clear();
        for (int i = 0; i < array.length(); ++i) {
            try {
                RuleGroup group = new RuleGroup();
                if (group.parseGroup(array.getJSONObject(i))) {
                    groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Success depends on the array length, not on how many groups were added, so an array of
        // bad elements still counts as success.
        return array.length() > 0;
    }

    public final boolean parseRules(JSONArray array) {
        rules.clear();
        for (int i = 0; i < array.length(); ++i) {
            try {
                Rule rule = new Rule();
                if (rule.parseRule(array.getJSONObject(i))) {
                    rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parseSchedules(JSONArray array) {
        schedules.clear();
        for (int i = 0; i < array.length(); ++i) {
            try {
                Schedule s = new Schedule();
                if (s.parseSchedule(array.getJSONObject(i))) {
                    schedules.add(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Returns true only if the group, rule and schedule arrays are all present and non-empty. Side
     * effects on enabled, the lists and rawJson persist even when it returns false.
     */
    public final boolean parseContent(String content) {
        // results gathered before a later failure still count
        boolean group_ok = false;
        boolean rule_ok = false;
        boolean schedule_ok = false;
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                JSONArray array = obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 60));
                group_ok = parseGroups(array);
            }
            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 36))) {
                JSONArray array = obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                rule_ok = parseRules(array);
            }
            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 107))) {
                JSONArray array = obj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{},
                        193));
                schedule_ok = parseSchedules(array);
            }
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
                int enabledInt = obj.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0));
                // Any value other than 1, such as 0 or 2, leaves enabled false; a non-integer
                // value throws and stops the later reads.
                enabled = (enabledInt == 1);
            }
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 206));
            }
            if (obj.has(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
                obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 149));
            }
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                obj.getString(HexDecryptUtils.decrypt(new byte[]{}, 232));
            }
            if (obj.has(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                String config = obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                if (!TextUtils.isEmpty(config)) {
                    JSONObject json = new JSONObject(config);
                    // The nested field is itself a JSON string, which is parsed again; optString
                    // yields "" when the inner key is absent, which also clears rawJson.
                    rawJson = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException anywhere leaves the flags already set, so an error in a later section
        // keeps earlier successes but still fails the whole check unless all three were set.
        return group_ok && rule_ok && schedule_ok;
    }

    /**
     * Both arguments must be non-empty and at least one group must exist, otherwise null is
     * returned at once.
     */
    public RuleEntry findRule(String activityName, String packageName) {
        if (groups.size() > 0) {
            if (!TextUtils.isEmpty(activityName) && !TextUtils.isEmpty(packageName)) {
                for (int i = 0; i < groups.size(); ++i) {
                    RuleGroup group = groups.get(i);
                    if (group != null && RuleGroup.getName(group).toLowerCase().equals(activityName.toLowerCase())) {
                        // The first group whose name matches, ignoring case, decides the result;
                        // if its findEntry gives null, later groups with the same name are not
                        // searched.
                        return group.findEntry(packageName);
                    }
                }
            }
        }
        return null;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reads the version from the static rawJson; optInt yields 0 if the key is missing, and an
     * empty rawJson leaves the previous value unchanged.
     */
    public static int parseRemoteVersion() {
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                JSONObject json = new JSONObject(rawJson);
                remoteVersion = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 187));
                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{},
                        218), Base64DecryptUtils.decrypt(new byte[]{}, 28) + localVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the stored static value, so a failed parse returns whatever the last successful
        // call set.
        return remoteVersion;
    }

    /**
     * Same steps as parseRemoteVersion but reads a different key from rawJson and updates
     * localVersion.
     */
    public static int parseLocalVersion() {
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                JSONObject json = new JSONObject(rawJson);
                localVersion = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{},
                        211) + localVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localVersion;
    }
}
