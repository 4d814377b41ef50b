/*
 * Runnable that, when run, deletes the rows matching one event key through the database helper
 * held by a StrategyStore.
 */
package com.xiaomi.onetrack.database;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {

    public final StrategyStore manager;
    public final String eventKey;

    public DeleteTask(StrategyStore manager, String eventKey) {
        this.manager = manager;
        this.eventKey = eventKey;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase database = StrategyStore.getDbHelper(this.manager).getWritableDatabase();
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 58);
            // The key is bound as a selection argument, not spliced into the clause; any
            // exception, including one from opening the database, is printed and swallowed, so the
            // caller gets no failure signal.
            database.delete(HexDecryptUtils.decrypt(new byte[]{}, 29), whereClause, new String[]{eventKey});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
