package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.cache.SimpleAsyncExecutor;
import app.assets.unpack.AppLogger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coordinates persistent config records and fast in-memory lookups for OneTrack configuration
 * data. It caches entries so repeated reads do not hit the database every time.
 */
public class StrategyStore {
    private static final String nullTag = null;
    private static final int DEFAULT_LIMIT = 100;
    private DatabaseHelper dbHelper;
    private ConcurrentHashMap<String, DataRecord> entries = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    private StrategyStore() {
        Context mContext = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(mContext);
    }

    /**
     * Gives the background tasks access to the database helper.
     */
    public static DatabaseHelper getDbHelper(StrategyStore manager) {
        return manager.dbHelper;
    }

    /**
     * Gives the background tasks access to {@link #persistEntries(ArrayList)}.
     */
    public static void persistEntriesFor(StrategyStore manager, ArrayList list) {
        manager.persistEntries(list);
    }

    /**
     * Returns the process-wide ConfigManager instance used to read and persist cached config data.
     *
     * @return single shared ConfigManager instance
     */
    public static StrategyStore getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Clamps a requested limit to the allowed range and falls back on the default when parsing
     * fails.
     *
     * @param json source JSON object
     * @return parsed limit or the default value
     */
    public static int parseLimit(JSONObject json) {
        return clampLimit(json);
    }

    /**
     * Clamps a requested limit to the allowed range and falls back on the default when parsing
     * fails.
     *
     * @param json source JSON object
     * @return parsed limit or the default value
     */
    private static int clampLimit(JSONObject json) {
        int limit = DEFAULT_LIMIT;
        try {
            limit = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 131), DEFAULT_LIMIT);
            if (limit < 0 || limit > DEFAULT_LIMIT) {
                limit = DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                    HexDecryptUtils.decrypt(new byte[]{}, 4) + e.getMessage());
        }
        return limit;
    }

    /**
     * Returns the category of the record for the key.
     *
     * @param key configuration key to query
     * @return category or an empty string when the record is missing
     */
    public String getStringValue(String key) {
        DataRecord val = this.getEntry(key);
        if (val != null) {
            return val.category;
        } else {
            return "";
        }
    }

    /**
     * Reads an integer field from the extras of the record for the key.
     *
     * @param key configuration key to query
     * @return parsed integer value or 0 when unavailable
     */
    public int getIntValue(String key) {
        DataRecord rec = this.getEntry(key);
        if (rec != null) {
            JSONObject extras = rec.extras;
            if (extras != null) {
                int val = extras.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                return val;
            }
        }
        return 0;
    }

    /**
     * Fetches a config entry for the provided key, reloading from persistence when needed.
     *
     * @param key configuration key to query
     * @return cached record or a freshly loaded record
     */
    public DataRecord getEntry(String key) {
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 168),
                HexDecryptUtils.decrypt(new byte[]{}, 207) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 40),
                Base64DecryptUtils.decrypt(new byte[]{}, 90)
                        + dirtyFlags + Base64DecryptUtils.decrypt(new byte[]{}, 133)
                        + String.valueOf(entries.get(key)));
        try {
            if (entries.get(key) == null
                    || (dirtyFlags.containsKey(key) && dirtyFlags.get(key))) {
                loadEntry(key);
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 33),
                    HexDecryptUtils.decrypt(new byte[]{}, 13) + e.getMessage());
        }
        return entries.get(key);
    }

    /**
     * Queues a batch of records on the background executor to avoid blocking callers.
     *
     * @param records list of records to persist
     */
    public void saveEntriesAsync(final ArrayList<DataRecord> records) {
        SimpleAsyncExecutor.post(new BatchInsertTask(this, records));
    }

    /**
     * Runs a {@link DeleteTask} for the key on the background executor and waits for completion.
     *
     * @param key configuration key to remove
     */
    public void removeEntry(String key) {
        FutureTask<Boolean> mFutureTask;
        mFutureTask = new FutureTask<>(new DeleteTask(this, key), null);
        SimpleAsyncExecutor.post(mFutureTask);
        try {
            mFutureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        entries.remove(key);
    }

    /**
     * Persists the provided records within a single transaction, updating existing rows and
     * inserting new ones.
     *
     * @param records list of records to persist
     */
    private void persistEntries(ArrayList<DataRecord> records) {
        SQLiteDatabase sDatabase = null;
        try {
            try {
                sDatabase = dbHelper.getWritableDatabase();
                sDatabase.beginTransaction();
                String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 4);
                for (DataRecord r : records) {
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 102), r.key);
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), r.timestamp);
                    if (r.extras != null) {
                        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), r.extras.toString());
                    }
                    if (r.category != null) {
                        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), r.category);
                    }
                    long rows = DatabaseUtils.queryNumEntries(sDatabase,
                            Base64DecryptUtils.decrypt(new byte[]{}, 71), whereClause,
                            new String[]{r.key});
                    if (rows > 0) {
                        int insert = sDatabase.update(Base64DecryptUtils.decrypt(new byte[]{}, 141), values, whereClause, new String[]{r.key});
                        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 234),
                                Base64DecryptUtils.decrypt(new byte[]{}, 226) + insert);
                    } else {
                        long insert = sDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                                null,
                                values);
                        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 156),
                                Base64DecryptUtils.decrypt(new byte[]{}, 203) + insert);
                    }
                    dirtyFlags.put(r.key, true);
                }
                sDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 217),
                        Base64DecryptUtils.decrypt(new byte[]{}, 89), e);
                if (sDatabase != null) {
                    try {
                        sDatabase.endTransaction();
                    } catch (Exception e2) {
                        AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 142),
                                Base64DecryptUtils.decrypt(new byte[]{}, 200) + e2);
                    }
                }
                return;
            }
        } catch (Throwable t) {
            if (sDatabase != null) {
                try {
                    sDatabase.endTransaction();
                } catch (Exception e2) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 111),
                            HexDecryptUtils.decrypt(new byte[]{}, 47) + e2);
                }
            }
            throw t;
        }
        try {
            sDatabase.endTransaction();
        } catch (Exception e2) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                    Base64DecryptUtils.decrypt(new byte[]{}, 175) + e2);
        }
    }

    /**
     * Loads the record for the key through a {@link RecordQuery}, waiting up to five seconds, and
     * caches it.
     *
     * @param key configuration key to query
     */
    public void loadEntry(String key) {
        FutureTask<DataRecord> mFutureTask = new FutureTask<>(new RecordQuery(this, key));
        SimpleAsyncExecutor.post(mFutureTask);
        try {
            DataRecord record = mFutureTask.get(5, TimeUnit.SECONDS);
            if (record != null) {
                entries.put(key, record);
                dirtyFlags.put(key, false);
                if (AppLogger.debugEnabled) {
                    AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 66),
                            Base64DecryptUtils.decrypt(new byte[]{}, 32) + key
                            + Base64DecryptUtils.decrypt(new byte[]{}, 217)
                            + record.toString());
                }
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 129),
                    HexDecryptUtils.decrypt(new byte[]{}, 72) + e.toString());
        }
    }

    public boolean hasFlag(String key, String flag) {
        try {
            DataRecord record = getEntry(key);
            if (record != null) {
                if (record.extras != null && record.extras.has(flag)) {
                    return record.extras.optBoolean(flag);
                }
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 241),
                    HexDecryptUtils.decrypt(new byte[]{}, 153) + e.toString());
        }
        return false;
    }

    /**
     * Reads a boolean field from the matching item, defaulting when unavailable.
     *
     * @param key configuration key to query
     * @param itemName item to look up in the cached record
     * @param field field to read from the item
     * @param defVal default value to use when the field is missing
     * @return decoded boolean value or {@code defVal} on failure
     */
    public boolean getBoolean(String key, String itemName, String field, boolean defVal) {
        try {
            JSONObject item = findItem(key, itemName);
            if (item == null) {
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                        Base64DecryptUtils.decrypt(new byte[]{}, 249));
                return defVal;
            }
            return item.getBoolean(field);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216) + e.toString());
        }
        return defVal;
    }

    /**
     * Finds the JSON object in the cached record's array whose identifying field equals the item
     * name.
     *
     * @param key configuration key to query
     * @param itemName value matched against each array entry
     * @return matching JSON object or null when no match exists
     */
    private JSONObject findItem(String key, String itemName) {
        try {
            JSONArray hits;
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(itemName)) {
                return null;
            }
            if (entries.get(key) == null
                    || (dirtyFlags.containsKey(key) && dirtyFlags.get(key))) {
                loadEntry(key);
            }
            DataRecord rec = entries.get(key);
            if (rec != null) {
                if (rec.extras != null) {
                    hits = rec.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 175));
                    if (hits != null) {
                        for (int index = 0; index < hits.length(); index++) {
                            JSONObject entry = hits.getJSONObject(index);
                            if (TextUtils.equals(itemName,
                                    entry.optString(Base64DecryptUtils.decrypt(new byte[]{}, 118)))) {
                                if (AppLogger.debugEnabled) {
                                    AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 245), new StringBuilder().append(
                                            HexDecryptUtils.decrypt(new byte[]{}, 134))
                                            .append(entry != null
                                                    ? entry.toString()
                                                    : "")
                                            .toString());
                                }
                                return entry;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 226) + e.toString());
        }
        return null;
    }

    /**
     * Returns a field of the matching item as a {@link String}, or {@code def} on miss.
     *
     * @param key configuration key stored in the cache
     * @param itemName item to look up in the cached record
     * @param field field to read from the item
     * @param def default value to return when lookup fails
     * @return resolved string value or {@code def} on failure
     */
    public String getString(String key, String itemName, String field, String def) {
        try {
            JSONObject findItem = findItem(key, itemName);
            if (findItem == null) {
                AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 228),
                        HexDecryptUtils.decrypt(new byte[]{}, 221));
                return def;
            }
            return findItem.getString(field);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 40),
                    Base64DecryptUtils.decrypt(new byte[]{}, 75) + e.toString());
        }
        return def;
    }

    /**
     * Returns a field of the matching item as an {@code int}, or {@code def} on miss.
     *
     * @param key configuration key stored in the cache
     * @param itemName item to look up in the cached record
     * @param field field to read from the item
     * @param def default value to return when lookup fails
     * @return resolved integer value or {@code def} on failure
     */
    public int getInt(String key, String itemName, String field, int def) {
        try {
            JSONObject findItem = findItem(key, itemName);
            if (findItem == null) {
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                        HexDecryptUtils.decrypt(new byte[]{}, 55));
                return def;
            }
            return findItem.getInt(field);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                    HexDecryptUtils.decrypt(new byte[]{}, 11) + e.toString());
        }
        return def;
    }

    /**
     * Returns a field of the matching item as a {@code long}, or {@code def} on miss.
     *
     * @param key configuration key stored in the cache
     * @param itemName item to look up in the cached record
     * @param field field to read from the item
     * @param def default value to return when lookup fails
     * @return resolved long value or {@code def} on failure
     */
    public long getLong(String key, String itemName, String field, long def) {
        try {
            JSONObject findItem = findItem(key, itemName);
            if (findItem == null) {
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 62),
                        HexDecryptUtils.decrypt(new byte[]{}, 230));
                return def;
            }
            return findItem.getLong(field);
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    HexDecryptUtils.decrypt(new byte[]{}, 80) + e.toString());
        }
        return def;
    }

    /**
     * Returns a field of the matching item as a {@code double}, or {@code def} on miss.
     *
     * @param key configuration key stored in the cache
     * @param itemName item to look up in the cached record
     * @param field field to read from the item
     * @param d default value to return when lookup fails
     * @return resolved double value or {@code d} on failure
     */
    public double getDouble(String key, String itemName, String field, double d) {
        JSONObject td = null;
        try {
            td = findItem(key, itemName);
            if (td == null) {
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 33),
                        HexDecryptUtils.decrypt(new byte[]{}, 225));
                return d;
            }
            return td.getDouble(field);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                    Base64DecryptUtils.decrypt(new byte[]{}, 23)
                    + e.toString());
        }
        return d;
    }

    /**
     * Reads a string field from the extras of the record for the key, or an empty string when
     * unavailable.
     */
    public String getRawString(String key) {
        DataRecord entry = getEntry(key);
        if (entry != null) {
            JSONObject json = entry.extras;
            if (json != null) {
                String value = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 152));
                return value;
            }
        }
        return "";
    }

    /**
     * Returns the count limit configured for the item, the record's own count when the item has
     * none, or the default limit when the record cannot be loaded.
     *
     * @param key configuration key to query
     * @param itemName item stored in the record
     * @return resolved count limit
     */
    public long getCountLimit(String key, String itemName) {
        if (TextUtils.isEmpty(key)) {
            return DEFAULT_LIMIT;
        } else {
            try {
                if (entries.get(key) == null) {
                    loadEntry(key);
                }
                if (entries.get(key) != null) {
                    int limit = getInt(key, itemName, Base64DecryptUtils.decrypt(new byte[]{}, 91),
                            -1);
                    if (limit == -1) {
                        DataRecord record = entries.get(key);
                        if (record != null) {
                            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 46), new StringBuilder()
                                            .append(Base64DecryptUtils.decrypt(new byte[]{}, 23))
                                            .append(record.count).toString());
                            return record.count;
                        }
                    }
                    AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{109, 118, 87, 98, 47, 90, 84, 122, 116, 57,
                            87, 89, 43, 90, 102, 50, 107, 102, 83, 71, 10}, 217),
                            HexDecryptUtils.decrypt(new byte[]{}, 85) + limit);
                    return limit;
                }
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 99),
                        HexDecryptUtils.decrypt(new byte[]{}, 115) + e.toString());
            }
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 175));
            return DEFAULT_LIMIT;
        }
    }

    public static class SingletonHolder {
        private static final StrategyStore instance = new StrategyStore();

        private SingletonHolder() {
        }

        public static StrategyStore getInstance() {
            return instance;
        }
    }
}
