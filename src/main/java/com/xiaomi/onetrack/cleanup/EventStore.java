/*
 * Keeps tracking events in a local SQLite database behind a lazily created singleton and hands
 * them back in retry-aware batches. insertRecord writes rows. loadRecords reads up to 100 rows
 * that shouldRetry accepts. deleteByIds and deleteExpired remove rows, and markUploaded runs one
 * SQL statement per id inside a single transaction. loadRecords, deleteExpired, insertRecord,
 * deleteByIds and markUploaded all synchronize on dbHelper, so their database work is serialized
 * across threads. Building the store posts an ExpiredEventCleaner, and enqueue posts an
 * UploadTask, both through HandlerThreadHelper, so that work runs off the caller's thread.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.TrackEvent;
import com.xiaomi.onetrack.task.QueryResult;
import com.xiaomi.onetrack.worker.HandlerThreadHelper;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.database.ConfigHelper;
import app.assets.unpack.AppLogger;

import java.util.ArrayList;

public class EventStore {
    private static final int FLUSH_INTERVAL = 7;
    private static final int RETRY_DELAY = 300;
    /**
     * Retry ceiling: shouldRetry rejects levels at or above it, and deleteExpired binds it as its
     * only selection argument.
     */
    private static final int MAX_LEVEL = 4;
    /**
     * Upper bound on how many rows a single loadRecords call returns.
     */
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_DB_SIZE = 204800;
    private static final String TABLE_NAME = null;
    private static final String LOG_TAG = null;
    /**
     * Created at most once by init's locked check, and read by getInstance.
     */
    private static EventStore instance;
    /**
     * Owns the database connection and also serves as the lock object for every row-touching
     * method.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Only reached through init. The context comes from AppContext, and scheduleInit queues one
     * cleaner run for each construction.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);
        this.scheduleInit();
    }

    /**
     * Static entry point to the private insertRecord. It returns the new row id, or -1 when the
     * event is invalid or the insert fails.
     */
    public static long insert(EventStore store, TrackEvent event) {
        return store.insertRecord(event);
    }

    /**
     * A null where clause deletes every row. Failures are printed and swallowed, so the caller
     * carries on regardless.
     */
    private void clearAll() {
        try {
            dbHelper.getWritableDatabase()
                    .delete(Base64DecryptUtils.decrypt(new byte[]{}, 220), null, null);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                    HexDecryptUtils.decrypt(new byte[]{}, 248));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks rows in the query's order and keeps those whose retry level and age pass shouldRetry,
     * stopping after 100 matches. It returns null on any exception. Example: with 250 eligible
     * rows the loop breaks at the 100th, the cursor is not after the last row, and reachedEnd is
     * false. With 40 eligible rows out of 250 the cursor runs out and reachedEnd stays true.
     */
    public QueryResult loadRecords() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase()
                        .query(HexDecryptUtils.decrypt(new byte[]{}, 64), null, null, null, null, null,
                                HexDecryptUtils.decrypt(new byte[]{}, 190));
                int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 114));
                int contentIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                int retryIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 13));
                ArrayList<TrackEvent> list = new ArrayList<>();
                long now = System.currentTimeMillis();
                int count = 0;
                while (cursor.moveToNext()) {
                    // The column read here as an int is the retry level passed to shouldRetry, and
                    // it is also stored on the event via setState.
                    int retryCount = cursor.getInt(retryIndex);
                    long time = cursor.getLong(timeIndex);
                    if (shouldRetry(now, time, retryCount)) {
                        int id = cursor.getInt(idIndex);
                        String content = cursor.getString(contentIndex);
                        TrackEvent event = new TrackEvent();
                        event.setContent(content);
                        // This column index is looked up by name on every matching row, not once
                        // before the loop.
                        event.setKey(cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 72))));
                        event.setType(id);
                        event.setTimestamp(time);
                        event.setState(retryCount);
                        list.add(event);
                        count++;
                        // The break leaves the cursor on the current row, which is what the
                        // isAfterLast check below relies on.
                        if (count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }
                // false when the batch filled up before every row was read
                boolean reachedEnd = true;
                // An empty batch keeps reachedEnd true without consulting the cursor.
                if (list.size() > 0) {
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                            Base64DecryptUtils.decrypt(new byte[]{}, 41) + list.size());
                    // When the 100th match is also the final row, the break happens before
                    // moveToNext moves past it, so reachedEnd is still false here.
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 138),
                                HexDecryptUtils.decrypt(new byte[]{}, 168));
                    }
                }
                return new QueryResult(count, list, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 177),
                        Base64DecryptUtils.decrypt(new byte[]{}, 88), e);
                clearAll();
                return null;
            } catch (Exception e) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 60), "", e);
                return null;
            } finally {
                // Runs on every path, including the early null returns, so no cursor is left open.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Uses one selection string with MAX_LEVEL as its bound argument for both the query and the
     * delete, so the rows counted and the rows deleted match the same filter. The empty projection
     * means the query is only used for its row count. Failures are logged as warnings and never
     * rethrown.
     */
    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 177);
                // Selection arguments must be strings, so the level 4 is bound as its text form.
                String[] selectionArgs = {Long.toString(MAX_LEVEL)};
                cursor = database.query(HexDecryptUtils.decrypt(new byte[]{}, 29),
                        new String[]{}, selection, selectionArgs, null, null,
                        HexDecryptUtils.decrypt(new byte[]{}, 94));
                // The delete runs only when the query found at least one matching row.
                if (cursor.getCount() != 0) {
                    int deleted = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 153), selection, selectionArgs);
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 170),
                            HexDecryptUtils.decrypt(new byte[]{}, 158) + deleted);
                }
                // The extra COUNT query runs only when debug logging is on.
                if (AppLogger.debugEnabled) {
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 186),
                            Base64DecryptUtils.decrypt(new byte[]{}, 183) + getRecordCount());
                }
            } catch (Exception e) {
                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                        HexDecryptUtils.decrypt(new byte[]{}, 241) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * queryNumEntries runs a COUNT over the whole table. This method takes no lock itself, but the
     * callers here invoke it while already holding dbHelper.
     */
    public long getRecordCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                HexDecryptUtils.decrypt(new byte[]{}, 23));
    }

    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Falls back to init with AppContext's context on first use.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked on the class lock, so concurrent first calls build a single store. The
     * context argument itself is not read, because the constructor fetches AppContext again.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Only the posting happens here, and the UploadTask receives this store and the payload. Any
     * Throwable from posting is logged and dropped, so the caller never sees a failure.
     */
    public void enqueue(EventPayload data) {
        try {
            HandlerThreadHelper.post(new UploadTask(this, data));
        } catch (Throwable e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 30),
                    HexDecryptUtils.decrypt(new byte[]{}, 254)
                    + e.getMessage());
        }
    }

    /**
     * Public, so each extra call queues one more cleaner.
     */
    public void scheduleInit() {
        HandlerThreadHelper.post(new ExpiredEventCleaner(this));
    }

    /**
     * Returns -1 for events that fail isValid, without touching the database. Otherwise it returns
     * SQLiteDatabase.insert's row id, which is itself -1 when SQLite rejects the row. Any
     * Throwable is also turned into -1.
     */
    private long insertRecord(TrackEvent event) {
        synchronized (dbHelper) {
            try {
                if (!event.isValid()) {
                    AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                            Base64DecryptUtils.decrypt(new byte[]{}, 13) + event.getKey());
                    return -1L;
                }
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), event.getExtra());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), event.getCategory());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), event.getKey());
                // The timestamp is boxed so that ContentValues stores it as a Long.
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), Long.valueOf(event.getTimestamp()));
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 200), event.getContent());
                long rowId = database.insert(HexDecryptUtils.decrypt(new byte[]{}, 7), null, values);
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 51),
                        HexDecryptUtils.decrypt(new byte[]{}, 106)
                        + rowId);
                // The row count is logged only in debug mode, to spare a COUNT query per insert.
                if (AppLogger.debugEnabled) {
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                            Base64DecryptUtils.decrypt(new byte[]{}, 238) + getRecordCount());
                }
                return rowId;
            } catch (Throwable e) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                        Base64DecryptUtils.decrypt(new byte[]{}, 204) + e.getMessage());
                return -1L;
            }
        }
    }

    /**
     * Builds one where clause from a prefix, the first id, each later id preceded by a separator,
     * and a suffix. Ids are written straight into the text rather than bound as arguments. A null
     * or empty list returns 0 without opening the database, and any exception also yields 0.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // Size hint from the first id's digit count plus one per id, plus 16. For
                    // example, ids 12, 345 and 6 give (2+1)*3+16 = 25; longer ids only make the
                    // builder grow. A null first element throws here, and the catch turns that
                    // into 0.
                    int capacity = (Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16;
                    StringBuilder builder = new StringBuilder(capacity);
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 14));
                    builder.append(HexDecryptUtils.decrypt(new byte[]{}, 22));
                    builder.append(ids.get(0));
                    int size = ids.size();
                    for (int i = 1; i < size; i++) {
                        builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 234));
                        builder.append(ids.get(i));
                    }
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                    int deleted = database.delete(HexDecryptUtils.decrypt(new byte[]{}, 196), builder.toString(), null);
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 36),
                            Base64DecryptUtils.decrypt(new byte[]{}, 31) + deleted);
                    if (AppLogger.debugEnabled) {
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 150),
                                HexDecryptUtils.decrypt(new byte[]{}, 11) + getRecordCount());
                    }
                    return deleted;
                } catch (Exception e) {
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                            HexDecryptUtils.decrypt(new byte[]{}, 28) + e);
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Every id's statement runs inside one transaction, marked successful only after the loop
     * finishes, so endTransaction either commits them all or rolls them all back. The database is
     * closed afterwards, and any failure ends up logged by the outer catch.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 81);
                SQLiteDatabase database = null;
                // Only selects which message is logged if ending the transaction or closing fails.
                boolean succeeded;
                try {
                    try {
                        database = dbHelper.getWritableDatabase();
                        database.beginTransaction();
                        for (Integer id : ids) {
                            int intValue = id;
                            database.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 128),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 215),
                                    HexDecryptUtils.decrypt(new byte[]{}, 223),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 228),
                                    Integer.valueOf(intValue)));
                        }
                        database.setTransactionSuccessful();
                        succeeded = true;
                    } catch (Exception e) {
                        AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 180),
                                Base64DecryptUtils.decrypt(new byte[]{}, 207) + e.getMessage());
                        succeeded = false;
                    }
                } catch (Throwable e) {
                    if (database != null) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e1) {
                            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 225) + e1.getMessage());
                        }
                    }
                    throw e;
                }
                // Null only when getWritableDatabase threw, in which case no transaction was begun
                // and there is nothing to end.
                if (database == null) {
                    return;
                }
                try {
                    // Commits if setTransactionSuccessful ran; otherwise it rolls back every
                    // statement from the loop.
                    database.endTransaction();
                    database.close();
                } catch (Exception e) {
                    if (succeeded) {
                        AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 185),
                                Base64DecryptUtils.decrypt(new byte[]{}, 29) + e.getMessage());
                    } else {
                        AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 95),
                                HexDecryptUtils.decrypt(new byte[]{}, 36) + e.getMessage());
                    }
                }
            } catch (Throwable e) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                        HexDecryptUtils.decrypt(new byte[]{}, 121)
                        + e.getMessage());
            }
        }
    }

    // Records below the highest retry level wait a level-dependent delay before being retried
    public boolean shouldRetry(long now, long recordTime, int level) {
        // Levels of zero or below are always eligible, whatever the record's age.
        if (level <= 0) {
            return true;
        }
        // Levels 1 to 3 use the configured delay at index level-1, compared with the absolute gap,
        // so a record time in the future also counts as aged. Example: at level 2, if
        // getRetryDelay(1) returned 60000 and the record is 30000 behind now, this returns false.
        if (level < MAX_LEVEL) {
            int delay = ConfigHelper.getRetryDelay(level - 1);
            return Math.abs(now - recordTime) >= delay;
        }
        // Levels of 4 and above are never returned by loadRecords again.
        return false;
    }

    /**
     * Opens the database at version 1, with a null cursor factory so the default is used. onCreate
     * runs a single statement the first time the file is created.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_STATE = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_FLAG = null;
        private static final int DB_VERSION = 1;
        private static final String DB_NAME = null;

        public DatabaseHelper(Context context) {
            super(context,
                    HexDecryptUtils.decrypt(new byte[]{}, 226),
                    null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 111));
        }

        /**
         * SQLiteOpenHelper calls this only when the stored version is lower than the requested
         * one. Because the body is empty, raising the version would leave the schema unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }
}
