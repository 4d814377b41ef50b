/*
 * Deletes stored event rows older than the start of the day seven days back, and runs as a
 * Runnable on whatever thread executes it. It locks the EventStore's database helper while it
 * works, so its query and delete do not interleave with other code that synchronizes on the same
 * helper. It then logs how many rows were deleted and, when debugging is on, how many records
 * remain.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import java.util.Calendar;

public class ExpiredEventCleaner implements Runnable {
    public final EventStore manager;

    public ExpiredEventCleaner(EventStore manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The lock is held across both the query and the delete, so the row check and the deletion
        // see the same data as other writers that lock this helper.
        synchronized (EventStore.getDbHelper(this.manager)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(this.manager).getWritableDatabase();
                // Start of the day seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar field 6 is DAY_OF_YEAR. A lenient Calendar carries the subtraction
                // across a year boundary, so day 3 minus 7 gives -4, which becomes a late-December
                // day of the previous year.
                calendar.set(6, calendar.get(6) - 7);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, and setting them to
                // zero moves the time back to midnight.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long sevenDayBefore = calendar.getTimeInMillis();
                String where = HexDecryptUtils.decrypt(new byte[]{}, 92);
                String[] args = {Long.toString(sevenDayBefore)};

                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 135), new String[0], where, args, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 108));
                // The query only tests whether any row matches, so the delete and its log line are
                // skipped when nothing has expired.
                if (cursor.getCount() != 0) {
                    int effectedItem = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 209), where, args);
                    byte[] bytes = new byte[16];
                    bytes[0] = 59;
                    bytes[1] = 95;
                    bytes[2] = 18;
                    bytes[3] = 125;
                    bytes[4] = 19;
                    bytes[5] = 122;
                    bytes[6] = 14;
                    bytes[7] = 97;
                    bytes[8] = 19;
                    bytes[9] = 94;
                    bytes[10] = 63;
                    bytes[11] = 81;
                    bytes[12] = 48;
                    bytes[13] = 87;
                    bytes[14] = 50;
                    bytes[15] = 64;
                    AppLogger.debug(HexDecryptUtils.decrypt(bytes, 122), Base64DecryptUtils.decrypt(new byte[]{}, 14) + effectedItem);
                }
                if (AppLogger.debugEnabled) {
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 159) + this.manager.getRecordCount());
                }
            } catch (Exception e) {
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 111) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
