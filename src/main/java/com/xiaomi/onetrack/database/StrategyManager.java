/*
 * Keeps per-id remote strategy records up to date. A caller checks whether an id needs a refresh,
 * then fetches one id or several. The fetch posts device and app parameters, plus each id's
 * locally stored value, to the configured base URL and parses the reply. A reply whose status
 * field is zero gives every requested id a 30-minute in-memory hold, and each returned strategy
 * goes through a comparison that decides what to write to StrategyStore. Each write sets the next
 * fetch one to two days ahead, so the stored records also act as a persistent expiry clock. A
 * static AtomicBoolean lets only one request run at a time, and a main-looper handler passes
 * string messages on to a background parse task.
 */
package com.xiaomi.onetrack.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.NetworkConfig;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.cache.AsyncExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyManager {

    /**
     * Upper bound on how far ahead a stored next-fetch time may lie. A record stamped further out
     * than this counts as expired, which also catches a device clock that has moved backwards.
     */
    private static final long TWO_DAYS_MS = 172800000L; // 2 days in milliseconds

    /**
     * Values of a strategy's action field: 0 and 1 both go to storeStrategyWithLimit and 2 goes to
     * storeFullStrategy. CODE_SUCCESS is also the only message code StrategyHandler acts on.
     */
    private static final int CODE_SUCCESS = 0;

    private static final int CODE_PARTIAL = 1;

    private static final int CODE_FULL = 2;

    private static final int MAX_PERCENT = 100;

    /**
     * Length of the in-memory hold set by markPending, and the largest gap isCacheExpired accepts
     * before it treats a hold as stale.
     */
    private static final long THIRTY_MINUTES_MS = 1800000L; // 30 minutes

    private static final int CODE_NONE = 0;


    private final static String configKeyOne = Base64DecryptUtils.decrypt(new byte[]{}, 104);
    public static final String configKeyTwo = Base64DecryptUtils.decrypt(new byte[]{}, 72);
    public static final String configKeyThree = Base64DecryptUtils.decrypt(new byte[]{}, 198);
    public static final String configKeyFour = Base64DecryptUtils.decrypt(new byte[]{}, 227);
    public static final String hexKeyOne = HexDecryptUtils.decrypt(new byte[]{}, 43);
    public static final String hexKeyTwo = HexDecryptUtils.decrypt(new byte[]{}, 31);
    public static final String hexKeyThree = HexDecryptUtils.decrypt(new byte[]{}, 234);
    public static final String hexKeyFour = HexDecryptUtils.decrypt(new byte[]{}, 65);
    private static final String hexKeyFive = HexDecryptUtils.decrypt(new byte[]{}, 201);
    private static final String b64KeyOne = Base64DecryptUtils.decrypt(new byte[]{}, 144);
    private final static String hexKeySix = HexDecryptUtils.decrypt(new byte[]{}, 223);
    public static final String hexKeySeven = HexDecryptUtils.decrypt(new byte[]{}, 93);
    private final static String hexKeyEight = HexDecryptUtils.decrypt(new byte[]{}, 239);
    private final static String hexKeyNine = HexDecryptUtils.decrypt(new byte[]{}, 110);
    private final static String hexKeyTen = HexDecryptUtils.decrypt(new byte[]{}, 244);
    private final static String hexKeyEleven = HexDecryptUtils.decrypt(new byte[]{}, 239);
    /**
     * Makes requestStrategies single-flight. A call that arrives while another request is running
     * returns without sending anything, and its ids are not queued.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * In-memory next-fetch time per id, written only by markPending. Unlike the timestamps in
     * StrategyStore, it is lost when the process restarts.
     */
    private static ConcurrentHashMap<String, Long> nextFetchTimes = new ConcurrentHashMap<>();
    /**
     * Built on the main looper when the class loads, so messages posted here are handled on the
     * main thread.
     */
    private static StrategyHandler handler = new StrategyHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();

    public StrategyManager() {
    }

    /**
     * Returns the live map itself, not a copy, so a change made through one reference is seen by
     * every holder.
     */
    public static ConcurrentHashMap getStatusMap() {
        return statusMap;
    }

    public static StrategyHandler getHandler() {
        return handler;
    }

    /**
     * Looks only at the in-memory hold, ignoring StrategyStore and network state, so an id not yet
     * fetched in this process always reports true.
     */
    public static boolean needsRefresh(String configType) {
        return isCacheExpired(configType);
    }

    /**
     * Decides from the persisted record whether one id is due. Offline it returns false, so
     * nothing is sent, and with no record it returns true. Otherwise the id is due when the stored
     * time has passed or lies more than two days ahead; for example, a record stamped now plus
     * three days counts as expired.
     */
    private static boolean isConfigExpired(String configId) {
        if (!NetworkUtils.isNetworkConnected()) {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 244));
            return false;
        } else {
            StrategyStore instance = StrategyStore.getInstance();
            DataRecord entry = instance.getEntry(configId);
            if (entry == null) {
                return true;
            } else {
                long timestamp = entry.timestamp;
                return (timestamp < System.currentTimeMillis()) || ((timestamp - System.currentTimeMillis()) > TWO_DAYS_MS);
            }
        }
    }

    /**
     * True when there is no hold, the hold has passed, or it lies more than 30 minutes ahead.
     * Example: markPending at time t stores t+30min; at t+10min the gap is 20 minutes, so false;
     * at t+31min the gap is negative, so true.
     */
    private static boolean isCacheExpired(String configId) {
        Long cachedNextFetchTime = nextFetchTimes.get(configId);
        return cachedNextFetchTime == null || cachedNextFetchTime - System.currentTimeMillis() < 0L
                || ((cachedNextFetchTime - System.currentTimeMillis()) > THIRTY_MINUTES_MS);
    }

    /**
     * Sends every given id with no expiry check, unlike fetchStrategy. The same list object
     * travels down to refetchMissing, which may remove entries from it.
     */
    public static void fetchStrategies(List configIds) {
        requestStrategies(configIds);
    }

    /**
     * Only an id whose persisted record is due, and only while online, goes out as a one-element
     * request; otherwise the call just logs.
     */
    public static void fetchStrategy(String configId) {
        if (isConfigExpired(configId)) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(configId);
            requestStrategies(ids);
        } else {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 242));
        }
    }

    /**
     * Builds a JSON array with one object per id, holding the id and its stored string value from
     * StrategyStore. If an exception stops the loop, the objects added so far are still returned,
     * and an empty list gives an empty array.
     */
    private static String buildRequestBody(List<String> idList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < idList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String configId = idList.get(i);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), configId);
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 125), StrategyStore.getInstance().getStringValue(configId));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Posts a FetchTask for the id to AsyncExecutor and returns at once.
     */
    public static void fetchStrategyAsync(String configId) {
        AsyncExecutor.post(new FetchTask(configId));
    }

    /**
     * A null or empty response is ignored, and only a zero status field goes on. The 30-minute
     * hold is set for all requested ids before the strategies are processed, so needsRefresh
     * returns false even if processing fails later. Any exception is logged and swallowed,
     * including the one the chained call throws when the inner object is missing.
     */
    public static void parseResponse(String response, List<String> idList) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jSONObject = new JSONObject(response);
                if (jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 94)) == 0) {
                    markPending(idList);
                    processStrategies(jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 160)).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 125)), idList);
                }
            } catch (Exception e) {
                AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 124) + e.toString());
            }
        }
    }

    /**
     * Does nothing for a null or empty list; every id in a non-empty list gets the same
     * now-plus-30-minutes hold.
     */
    private static void markPending(List<String> configIds) {
        if (configIds != null && configIds.size() != 0) {
            for (int i = 0; i < configIds.size(); i++) {
                String configId = configIds.get(i);
                nextFetchTimes.put(configId, System.currentTimeMillis() + THIRTY_MINUTES_MS);
            }
        }
    }

    /**
     * Logs the ids and returns early when StringUtils.isBlocked reports true. Otherwise
     * compareAndSet lets only one caller through. That caller builds the parameter map, posts it
     * and parses the reply. The finally block clears the flag even when the post or the parse
     * throws; without it, every later request would be refused for the life of the process.
     */
    private static void requestStrategies(List<String> configIds) {
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 110) + configIds.toString());
        if (StringUtils.isBlocked(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
            return;
        }
        if (uploading.compareAndSet(false, true)) {
            try {
                Map<String, String> params = new HashMap<>();
                Context context = AppContext.getContext();
                OaidManager oaidManager = OaidManager.getInstance();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 225), oaidManager.getOaid(context));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), StringUtils.getDeviceBrand());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), StringUtils.getDeviceName());
                // This field gets one of two fixed values, depending on a device check.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 203), StringUtils.isMiui() ? HexDecryptUtils.decrypt(new byte[]{}, 191) : HexDecryptUtils.decrypt(new byte[]{}, 127));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 143));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), AppContext.getAppVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 130), StringUtils.getAndroidVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 151), DeviceUtil.getModel());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 222), StringUtils.getLanguage());
                // The body field carries the buildRequestBody output, so each requested id travels
                // with its locally stored value.
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), buildRequestBody(configIds));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), AppContext.getAppRegion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 71));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 142));

                String url = NetworkConfig.getInstance().getBaseUrl();
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 125) + url);
                // The reply comes back as the return value, so the call waits for the network
                // round trip on the calling thread before parsing starts.
                String response = HttpHelper.post(url, params, true);
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 150) + response);
                parseResponse(response, configIds);
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage());
            } finally {
                uploading.set(false);
            }
        }
    }

    /**
     * Computes one next-fetch time per response. Because nextInt(86,400,000) returns a value from
     * 0 up to just under one day, a draw of 43,200,000 gives now plus 36 hours. With a null or
     * empty array, every requested id is saved as a plain record. Otherwise each item is
     * processed, and requested ids with no matching item are saved through refetchMissing.
     */
    private static void processStrategies(JSONArray strategies, List<String> originalIds) throws JSONException {
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        // next fetch time lies between one and two days from now
        long newNextFetchTime = System.currentTimeMillis() + 24L * 60 * 60 * 1000 + new Random().nextInt(24 * 3600 * 1000);
        if (strategies == null || strategies.length() <= 0) {
            saveStrategyIds(originalIds, newNextFetchTime);
        } else {
            List<String> fetchedIds = new ArrayList<>();
            for (int i = 0; i < strategies.length(); i++) {
                JSONObject strategy = strategies.optJSONObject(i);
                // A null item, or one with no key, yields an empty string and is skipped. Its id
                // is then absent from fetchedIds and is treated as missing.
                String key = (strategy == null) ? "" : strategy.optString(HexDecryptUtils.decrypt(new byte[]{}, 190));
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 229) + key);
                if (!TextUtils.isEmpty(key)) {
                    fetchedIds.add(key);
                    processStrategy(key, strategy, newNextFetchTime);
                }
            }
            refetchMissing(originalIds, newNextFetchTime, fetchedIds);
        }
    }

    /**
     * Compares the server's percent with the locally stored integer. It acts on the new strategy
     * only when there is no local value (zero or less) or the server value is strictly higher;
     * otherwise it only refreshes the next-fetch time. Example: local 30 and server 50 acts, while
     * local 50 and server 50 only restamps. An action value other than 0, 1 or 2 saves nothing, so
     * that id keeps its old stored time.
     */
    private static void processStrategy(String configId, JSONObject strategy, long newNextFetchTime) throws JSONException {
        int percent = (strategy == null) ? 0 : strategy.optInt(HexDecryptUtils.decrypt(new byte[]{}, 62));
        int localPercent = StrategyStore.getInstance().getIntValue(configId);
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 93) + localPercent + Base64DecryptUtils.decrypt(new byte[]{}, 225) + percent);
        if (localPercent <= 0 || percent > localPercent) {
            int actionType = (strategy != null) ? strategy.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 152)) : -1;
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 110) + actionType);
            if (actionType == CODE_SUCCESS || actionType == CODE_PARTIAL) {
                storeStrategyWithLimit(strategy, newNextFetchTime, percent);
            } else if (actionType == CODE_FULL) {
                storeFullStrategy(strategy, newNextFetchTime);
            } else {
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 230));
            }
        } else {
            storeStrategyId(strategy, newNextFetchTime);
        }
    }

    /**
     * Saves nothing unless the strategy has the required field. Otherwise it builds a record from
     * category, key, the parsePercent count and the new time, with extras from mergeWithCached.
     * The extras are null if the merge threw. The save itself is handed off through
     * saveEntriesAsync.
     */
    private static void storeFullStrategy(JSONObject strategy, long newNextFetchTime) {
        ArrayList<DataRecord> entries = new ArrayList<>();
        if (strategy == null || !strategy.has(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 64));
        } else {
            DataRecord entry = new DataRecord();
            entry.category = strategy.optString(Base64DecryptUtils.decrypt(new byte[]{}, 212));
            entry.key = strategy.optString(HexDecryptUtils.decrypt(new byte[]{}, 140));
            entry.count = parsePercent(strategy);
            entry.timestamp = newNextFetchTime;
            // mergeWithCached writes the merged array back into this same strategy object and
            // returns it, so the record's extras and the strategy are one object.
            JSONObject mergedExtras = mergeWithCached(entry.key, strategy);
            entry.extras = mergedExtras;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            StrategyStore configManager = StrategyStore.getInstance();
            configManager.saveEntriesAsync(entries);
        } else {
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 113));
        }
    }

    /**
     * Used when the server percent is not higher than the local one: only the key and the new
     * next-fetch time are set on the record, which postpones the next fetch without taking the new
     * content.
     */
    private static void storeStrategyId(JSONObject strategy, long newNextFetchTime) {
        ArrayList<DataRecord> entries = new ArrayList<>();
        if (strategy != null) {
            DataRecord entry = new DataRecord();
            entry.key = strategy.optString(HexDecryptUtils.decrypt(new byte[]{}, 189));
            entry.timestamp = newNextFetchTime;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            StrategyStore configManager = StrategyStore.getInstance();
            configManager.saveEntriesAsync(entries);
        } else {
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }
    }

    /**
     * Stores the whole strategy object as extras, with category, key, the parsePercent count and
     * the shared next-fetch time.
     */
    private static void storeStrategyWithLimit(JSONObject strategy,
                                               long newNextFetchTime,
                                               int strategyPercent)
            throws JSONException {
        ArrayList<DataRecord> entries = new ArrayList<>();
        if (strategy != null) {
            DataRecord entry = new DataRecord();
            entry.category = strategy.optString(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            entry.key = strategy.optString(HexDecryptUtils.decrypt(new byte[]{}, 77));
            entry.count = parsePercent(strategy);
            entry.timestamp = newNextFetchTime;
            if (!strategy.has(Base64DecryptUtils.decrypt(new byte[]{}, 103))) {
                // keep the array from the cached entry when the server sent none
                DataRecord entry2 = StrategyStore.getInstance().getEntry(entry.key);
                // The cached array is read from the store before the new record is queued, so an
                // array the server left out of this reply carries over into the saved extras.
                if (entry2 != null && entry2.extras != null && entry2.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 151)) != null) {
                    JSONArray cachedArray = entry2.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 75));
                    strategy.put(HexDecryptUtils.decrypt(new byte[]{}, 75), cachedArray);
                }
            }
            entry.extras = strategy;
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            StrategyStore configManager = StrategyStore.getInstance();
            configManager.saveEntriesAsync(entries);
        } else {
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 150));
        }
    }

    /**
     * A missing field gives 100, and any value outside 0 to 100 becomes 100 rather than the
     * nearest bound. So 150 gives 100, -5 gives 100 and 40 stays 40. Any exception also falls back
     * to 100.
     */
    private static int parsePercent(JSONObject strategy) {
        int percent;
        try {
            percent = strategy.optInt(HexDecryptUtils.decrypt(new byte[]{}, 210), 100);
            if (percent < 0 || percent > 100) {
                percent = 100;
            }
        } catch (Exception e) {
            percent = 100;
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 208) + e.getMessage());
        }
        return percent;
    }

    /**
     * Combines the array in the cached record's extras with the one in the new strategy, using
     * mergeArrays. The result is put back into the strategy, which is then returned; null is
     * returned if anything throws.
     */
    private static JSONObject mergeWithCached(String key, JSONObject strategy) {
        JSONObject result = null;
        try {
            DataRecord cachedEntry = StrategyStore.getInstance().getEntry(key);
            JSONArray cachedList = null;
            if (cachedEntry != null && cachedEntry.extras != null) {
                cachedList = cachedEntry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 80));
            }
            JSONArray newList = strategy.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 55));
            JSONArray mergedList = mergeArrays(cachedList, newList);
            strategy.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), mergedList);
            result = strategy;
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 170) + e.toString());
        }
        return result;
    }

    // Items of newList replace cached items with the same id; an item is only kept if the flag checks allow it.
    private static JSONArray mergeArrays(JSONArray cachedList, JSONArray newList) {
        // For each new item, the first cached item with an equal id is removed, and the new item
        // is then appended only if it passes the flag check. So cached [A, B] with new [A'] gives
        // [B, A']. If A' fails the check, A is dropped with nothing in its place. The cached array
        // is changed in place, and a null new item throws into the catch, returning whatever has
        // been merged by then.
        try {
            for (int i = 0;
                 newList != null && i < newList.length();
                 i++) {
                JSONObject newItem = newList.optJSONObject(i);
                String newId = newItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 102));
                for (int j = 0;
                     cachedList != null && j < cachedList.length();
                     j++) {
                    JSONObject cachedItem = cachedList.optJSONObject(j);
                    String cachedId = cachedItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 8));
                    if (TextUtils.equals(newId, cachedId)) {
                        // The break means only the first matching cached item is removed; any
                        // later item with the same id stays.
                        cachedList.remove(j);
                        break;
                    }
                }
                // Since && binds tighter than ||, an item is kept when it lacks the first key, or
                // when it has the second key and that key's string differs from the fixed
                // comparison value.
                if (!newItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 71)) || newItem.has(Base64DecryptUtils.decrypt(new byte[]{}, 54)) && !TextUtils.equals(newItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 47)), HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                    if (cachedList == null) {
                        cachedList = new JSONArray();
                    }
                    cachedList.put(newItem);
                }
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 169) + e.toString());
        }
        return cachedList;
    }

    /**
     * Runs only when the counts differ, and removeAll changes the caller's list in place. Example:
     * ids [a, b, c] and fetched [a, c] leave [b], which is saved with the new time. If the counts
     * match but the ids differ, as with [a, x] for [a, b], nothing is saved.
     */
    private static void refetchMissing(List<String> ids, long newTime, List<String> fetchedIds) {
        try {
            if (ids.size() != fetchedIds.size()) {
                ids.removeAll(fetchedIds);
                saveStrategyIds(ids, newTime);
            }
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 67) + e.toString());
        }
    }

    /**
     * Writes one record per id, with count 100 and the shared next-fetch time, so each id is not
     * due again for one to two days. An empty list still calls saveEntriesAsync with an empty
     * batch.
     */
    private static void saveStrategyIds(List<String> ids, long newTime) {
        try {
            ArrayList<DataRecord> entries = new ArrayList<>();
            for (int i = 0;
                 i < ids.size();
                 i++) {
                DataRecord entry = new DataRecord();
                entry.key = ids.get(i);
                entry.count = 100L;
                entry.timestamp = newTime;
                entries.add(entry);
            }
            StrategyStore configManager = StrategyStore.getInstance();
            configManager.saveEntriesAsync(entries);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 19) + e.toString());
        }
    }

    /**
     * Posts a ScheduleTask carrying the given parameters to AsyncExecutor and returns at once.
     */
    public static void applyStrategyAsync(JSONObject policyParams) {
        AsyncExecutor.post(new ScheduleTask(policyParams));
    }

    /**
     * Runs on the main looper. Only a message whose code is CODE_SUCCESS and whose obj is not null
     * leads to work. An obj that is not a String fails the cast, and that error is logged. The
     * parse itself is posted to AsyncExecutor, so the main thread only logs and hands off.
     */
    public static class StrategyHandler extends Handler {

        /**
         * Private, so the static handler field holds the only instance made in this class.
         */
        private StrategyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 111) + message.what);

            if (message.what == CODE_SUCCESS) {
                Object obj = message.obj;
                if (obj != null) {
                    try {
                        String jsonStringResponse = (String) obj;
                        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 163) + jsonStringResponse);
                        AsyncExecutor.post(new ParseTask(this, jsonStringResponse));
                    } catch (Exception e) {
                        AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 211) + e.getMessage());
                    }
                } else {
                    AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 109));
                }
            }
        }
    }
}
