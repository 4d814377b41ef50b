/*
 * Runnable that locks the EventCache database helper and computes a cutoff at the start of the day
 * seven days back. It queries for rows that match a where clause bound to that cutoff and deletes
 * them if any exist. It then counts what remains in the cache and passes count == 0 to
 * ConfigHelper.setEnabled.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.ConfigHelper;
import app.assets.unpack.AppLogger;

import java.util.Calendar;

/**
 * clean up records of the Event Cache older than seven days,
 * then report whether the cache is empty
 */
public class OldRecordCleaner implements Runnable{
    public final EventCache store;

    public OldRecordCleaner(EventCache store){
        this.store = store;
    }

    @Override
    public void run() {
        // Locking the shared helper keeps this query, delete and count sequence from interleaving
        // with other code that locks the same object.
        synchronized (EventCache.getDbHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventCache.getDbHelper(store).getWritableDatabase();

                // 保留一星期内的数据
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a day of the year below 1 rolls into the
                // previous year; for example, January 3 (day 3) set to -4 becomes December 27.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                // Together with the next two lines, this moves the cutoff to about midnight: a run
                // at 15:30 on the 10th gives roughly 00:00 on the 3rd.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long clearTimeInMills = calendar.getTimeInMillis();
                String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 36);
                // The same bound argument is used for both the query and the delete, so both
                // select the same rows.
                String[] whereArgs = {Long.toString(clearTimeInMills)};

                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 113),
                        new String[]{},
                        whereClause,
                        whereArgs,
                        null,
                        null,
                        HexDecryptUtils.decrypt(new byte[]{}, 29));

                // 7 days old record exists
                if (cursor.getCount() != 0) {
                    // The query's row count only decides whether to delete; this call removes the
                    // rows and returns how many it removed.
                    int rows = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 229), whereClause, whereArgs);
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 139) + rows);
                }

                // The count comes from EventCache.getInstance(), not from the store field. Zero
                // enables ConfigHelper; any other count disables it.
                long count = EventCache.getInstance().count();
                ConfigHelper.setEnabled(count == 0L);
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 127) + count);
            } catch (Exception e) {
                // A failure skips the ConfigHelper update. The finally block still closes the
                // cursor.
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 238) + e);
            } finally {
                if (cursor != null){
                    cursor.close();
                }
            }
        }
    }
}
