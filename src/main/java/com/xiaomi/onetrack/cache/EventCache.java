/*
 * Keeps analytics event records in a local SQLite table whose body column holds AES-encrypted
 * JSON, and hands them out in size-limited batches. One instance is made lazily by init or
 * getInstance; its constructor opens the DatabaseHelper and queues an old-record cleanup task on
 * SimpleAsyncExecutor. New events go through enqueueInsert, which posts an EventSaveTask, while
 * saveEvent is the static route into insertRecord. Reads go through queryEvents and removals
 * through deleteByIds. insertRecord and deleteByIds lock on the shared dbHelper, and both set
 * ConfigHelper's enabled flag: false after an insert, and true again only once deletion leaves the
 * table empty.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.crypto.AesUtils;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.database.ConfigHelper;
import com.xiaomi.onetrack.util.ConfigPrefs;
import app.assets.unpack.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCache {
    private static final String KEY_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 53);
    /**
     * 200 × 1024 bytes; insertRecord checks the encrypted body against this same number written
     * inline and drops any larger event.
     */
    private static final int MAX_BLOB_SIZE = 204800;
    private static final int MAX_RECORDS = 300;
    /**
     * 300 × 1024; queryEvents stops adding events once the summed length of decrypted JSON strings
     * reaches this number, also written inline there.
     */
    private static final int MAX_TOTAL_SIZE = 307200;
    private static final int RETENTION_DAYS = 7;
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 190);
    private static EventCache instance = null;
    private static final boolean DEBUG = false;
    /**
     * registerReceiver registers this one shared receiver for two actions, and init calls
     * registerReceiver each time it runs, even when the instance already exists.
     */
    private static BroadcastReceiver receiver = new ConfigHolder();
    private DatabaseHelper dbHelper;

    /**
     * Gives code outside the class access to an instance's helper, and through it the same monitor
     * that insertRecord and deleteByIds lock on.
     */
    public static DatabaseHelper getDbHelper(EventCache eventCache) {
        return eventCache.dbHelper;
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 165));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 170));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Only init calls this. The cleanup that postInit queues runs on the executor, so construction
     * does not wait for it.
     */
    private EventCache() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);
        postInit();
    }

    /**
     * Deletes every row in the table. queryEvents calls this after SQLiteBlobTooBigException, so
     * one oversized row cannot make every later read fail. Errors are printed and swallowed.
     */
    private void clearAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 99), null, null);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 188));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long count() {
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        // queryNumEntries runs a COUNT(*) on the table, so each call is a full database query.
        long queryNumEntries = DatabaseUtils.queryNumEntries(readableDatabase, Base64DecryptUtils.decrypt(new byte[]{}, 246));
        return queryNumEntries;
    }

    public static void saveEvent(EventCache eventCache, EventPayload eventPayload) {
        eventCache.insertRecord(eventPayload);
    }

    public static EventCache getInstance() {
        if (instance == null) {
            // Lazy creation goes through init, which also registers the broadcast receiver.
            init(AppContext.getAppContext());
        }
        return instance;
    }

    private void insertRecord(EventPayload eventPayload) {
        synchronized (this.dbHelper) {
            // Invalid payloads are logged with their name and not stored; the lock is held so this
            // check and the write happen as one step.
            if (!eventPayload.isValid()) {
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 12) + eventPayload.getName());
                return;
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 175), eventPayload.getAppId());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), eventPayload.getChannel());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 29), eventPayload.getName());
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 32), Integer.valueOf(eventPayload.getType()));
            // The stored time is the moment of insertion, not a time carried by the payload.
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), Long.valueOf(System.currentTimeMillis()));
            // The extras are encrypted before the size check, so the 204800 limit applies to the
            // ciphertext: a ciphertext of 204801 bytes is logged and dropped, while one of 204800
            // bytes is stored.
            byte[] eventBodyToBytes = eventBodyToBytes(eventPayload.getExtras().toString());
            if (eventBodyToBytes.length > 204800) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 220));
                return;
            }
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 251), eventBodyToBytes);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the
            // follow-up steps below run only on success.
            long insert = writableDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{}, 174), null, contentValues);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 163) + insert);
            if (insert != -1) {
                // count() is an extra query, so it only runs when debug logging is on.
                if (AppLogger.debugEnabled) {
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 253) + count());
                }
                long currentTimeMillis = System.currentTimeMillis();
                // For one specific event name, the insert time is also saved through ConfigPrefs.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 9).equals(eventPayload.getName())) {
                    ConfigPrefs.saveTimestamp(currentTimeMillis);
                }
                // Any successful insert sets the flag to false; deleteByIds sets it back to true
                // when the table becomes empty.
                ConfigHelper.setEnabled(false);
            }
        }
    }

    public static byte[] eventBodyToBytes(String body) {
        // The key bytes are the hex text of CodecUtils.getKey(), not the raw key. bytesToEvent
        // builds the key the same way, so changing either method leaves rows that are already
        // stored unreadable.
        String key = DigestUtils.toHexString(CodecUtils.getKey(), true);
        // getBytes() here and new String() in bytesToEvent both use the platform default charset,
        // so the round trip depends on that staying the same.
        return AesUtils.encryptBytes(body.getBytes(), key.getBytes());
    }

    public static String bytesToEvent(byte[] data) {
        byte[] decrypted = AesUtils.decryptBytes(data, DigestUtils.toHexString(CodecUtils.getKey(), true).getBytes());
        return new String(decrypted);
    }

    public static void init(Context context) {
        if (instance == null) {
            // The class lock makes sure that, when two threads both pass the first null check,
            // only one of them runs the constructor.
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache();
                }
            }
        }
        registerReceiver(context);
    }

    public synchronized void enqueueInsert(EventPayload eventPayload) {
        // Returns at once. The database write happens later on the executor thread.
        SimpleAsyncExecutor.post(new EventSaveTask(this, eventPayload));
    }

    /**
     * Reads stored events in order until the accumulated size limit is reached.
     * Returns null when the first record's priority exceeds the given limit or nothing was read.
     */
    public Batch queryEvents(int maxPriority) {
        Cursor cursor = null;
        try {
            // Rows come back in the order set by the decoded orderBy argument, and this method
            // depends on that order to decide which row is "first".
            cursor = this.dbHelper.getReadableDatabase().query(Base64DecryptUtils.decrypt(new byte[]{}, 143), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 172));
            int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 96));
            int nameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 114));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 247));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 17));
            int priorityIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 159));
            int dataIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 19));
            int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 245));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean isFirst = true;
            int eventCount = 0;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timeIndex);
                cursor.getString(nameIndex);
                byte[] blob = cursor.getBlob(dataIndex);
                String event = blob != null ? bytesToEvent(blob) : null;
                // Only the first row's priority is checked. For example, with maxPriority 1 and a
                // first row of priority 2, the method returns null and collects nothing.
                if (isFirst) {
                    int priority = cursor.getInt(priorityIndex);
                    if (priority > maxPriority) {
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 141) + maxPriority + HexDecryptUtils.decrypt(new byte[]{}, 111) + priority);
                        return null;
                    }
                    isFirst = false;
                }
                // A JSON parse failure here is not caught by the inner try; it reaches the outer
                // catch, so the whole call returns null.
                JSONObject json = new JSONObject(event);
                try {
                    events.put(json);
                    ids.add(Long.valueOf(id));
                    eventCount++;
                } catch (Exception e) {
                    AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 184), e);
                }
                // The row that crosses the limit is still included. For example, events of 150000,
                // 100000 and 60000 chars sum to 310000 ≥ 307200 after the third, so all three are
                // returned.
                totalSize += event.length();
                if (totalSize >= 307200) {
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 96) + totalSize);
                    break;
                }
            }
            // When no row was collected, for example because the table is empty, the method
            // returns null rather than an empty Batch.
            if (ids.size() <= 0) {
                return null;
            }
            boolean hasMore;
            // If the loop ended by running out of rows, hasMore is true. After a size break it is
            // true when there is no next row or the next row's priority exceeds maxPriority.
            if (cursor.isAfterLast()) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 79));
                hasMore = true;
            } else {
                hasMore = !cursor.moveToNext() || cursor.getInt(priorityIndex) > maxPriority;
            }
            return new Batch(events, eventCount, ids, hasMore);
        } catch (SQLiteBlobTooBigException e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 89), e);
            clearAll();
            return null;
        } catch (Exception e) {
            // Any other failure is logged only at debug level and returns null, the same value
            // used for "nothing to send".
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 84), "", e);
            return null;
        } finally {
            // Runs on every exit path, including the early null returns inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void postInit() {
        // Queued rather than run directly, so that cleanup does not block the constructor.
        SimpleAsyncExecutor.post(new OldRecordCleaner(this));
    }

    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (this.dbHelper) {
            // A null or empty list returns 0 without touching the database.
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                        // Sizes the buffer from the first id's digit count: for ids [1234, 56]
                        // that is (4+1)×2+16 = 26 chars to start with, and the builder grows if
                        // later ids are longer.
                        StringBuilder sb = new StringBuilder((Long.toString(ids.get(0).longValue()).length() + 1) * ids.size() + 16);
                        // The where clause is a decoded prefix, the first id, then the same
                        // decoded separator before each further id, then a decoded closing piece.
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 246));
                        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                        sb.append(ids.get(0));
                        int size = ids.size();
                        for (int index = 1; index < size; index++) {
                            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                            sb.append(ids.get(index));
                        }
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 239));
                        int delete = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 253), sb.toString(), null);
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 114) + delete);
                        // The count is taken on the singleton, and the enabled flag becomes true
                        // only when zero rows remain.
                        long count = getInstance().count();
                        ConfigHelper.setEnabled(count == 0);
                        byte[] tagData = new byte[17];
                        tagData[0] = 112;
                        tagData[1] = 57;
                        tagData[2] = 71;
                        tagData[3] = 48;
                        tagData[4] = 50;
                        tagData[5] = 113;
                        tagData[6] = 55;
                        tagData[7] = 106;
                        tagData[8] = 103;
                        tagData[9] = 117;
                        tagData[10] = 121;
                        tagData[11] = 78;
                        tagData[12] = 54;
                        tagData[13] = 111;
                        tagData[14] = 47;
                        tagData[15] = 57;
                        tagData[16] = 10;
                        AppLogger.debug(Base64DecryptUtils.decrypt(tagData, 226), Base64DecryptUtils.decrypt(new byte[]{}, 58) + count);
                        // Returns the number of rows removed; any exception is logged and reported
                        // as 0.
                        return delete;
                    } catch (Exception e) {
                        AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 154) + e);
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Opens the event database at version 1. onCreate runs the decoded schema statement once, when
     * the file is first created. Because onUpgrade is empty, raising the version would leave an
     * existing table unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_BODY = null;
        public static final String COLUMN_CREATED_AT = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_TYPE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 23), null, 1);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }
}
