/*
 * Runnable that persists a batch of events for a StrategyStore: when run, it optionally logs the
 * list and then passes the store and the list to StrategyStore.persistEntriesFor.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {

    public final StrategyStore manager;
    public final ArrayList events;

    public BatchInsertTask(StrategyStore manager, ArrayList events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public void run() {
        // The event list is concatenated into the message only when debug logging is on, so no
        // string is built otherwise.
        if(AppLogger.debugEnabled) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 203) + events);
        }

        StrategyStore.persistEntriesFor(manager, events);
    }
}
