/*
 * Looks up a single stored row by key and turns it into a DataRecord, packaged as a Callable so it
 * can be handed to an executor. queryRecord queries one table of the StrategyStore's database with
 * the key as the only selection argument, reads the first matching row, parses its extras column
 * as JSON and derives count from it. Ordinary failures are logged and yield null, while other
 * Throwables close the cursor and propagate.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 命令模式，查询Record
 */
public class RecordQuery implements Callable {

    /**
     * Used only to reach the underlying database helper through StrategyStore.getDbHelper.
     */
    public final StrategyStore dbHelper;
    public final String rowKey;

    public RecordQuery(StrategyStore dbHelper, String rowKey) {
        this.dbHelper = dbHelper;
        this.rowKey = rowKey;
    }

    public DataRecord queryRecord() throws Exception {
        Cursor cursor = null;
        try {
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 171);
            // rowKey is passed as a bound selection argument rather than concatenated into the
            // where clause.
            cursor = StrategyStore.getDbHelper(dbHelper).getWritableDatabase()
                    .query(Base64DecryptUtils.decrypt(new byte[]{}, 151), null, whereClause, new String[]{rowKey}, null, null, null);
            // Column indices are resolved once before reading; getColumnIndex returns -1 for a
            // column the table does not have.
            int idColumnIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 220));
            int eventIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            int categoryIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 159));
            int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 165));

            // Only the first matching row is read; any further matches are ignored.
            if (cursor.moveToNext()) {
                DataRecord record = new DataRecord();
                record.key = cursor.getString(idColumnIndex);
                String extraStr = cursor.getString(eventIndex);
                // A null or empty extras column leaves extras null, and parseLimit then receives
                // null; malformed JSON throws and falls into the Exception handler.
                if (!TextUtils.isEmpty(extraStr)) {
                    record.extras = new JSONObject(extraStr);
                }
                record.count = StrategyStore.parseLimit(record.extras);
                record.category = cursor.getString(categoryIndex);
                record.timestamp = cursor.getLong(timeIndex);
                // The cursor is closed before returning on this path; a close failure is only
                // logged, so the record is still returned.
                try {
                    cursor.close();
                } catch (Exception e) {
                    AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 4));
                }
                return record;
            }
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            }
            // No row matched the key.
            return null;
        } catch (Exception e) {
            // Any Exception, bad JSON included, ends here as null, so callers cannot tell a
            // missing row from a failed query.
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 44), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                }
            }
            return null;
        } catch (Throwable t) {
            // 非 Exception 的错误：关闭游标后继续抛出
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception closeError) {
                    AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 201));
                }
            }
            throw t;
        }
    }

    /**
     * Delegates so the query can be submitted to an executor; the result is a DataRecord or null.
     */
    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

}
