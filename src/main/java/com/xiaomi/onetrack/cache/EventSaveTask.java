/*
 * Runnable that saves one event through EventCache, queues it on the EventStore singleton, and
 * logs its channel and extras. It then calls dispatchUpload for the event's type, with false as
 * the second argument.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.cleanup.EventStore;
import app.assets.unpack.AppLogger;

/**
 * save a specific event to cache, hand it to the event store
 * and dispatch an upload for its data type
 */
public class EventSaveTask implements Runnable{
    public final EventPayload event;
    public final EventCache store;

    public EventSaveTask(EventCache store,EventPayload event){
        this.store = store;
        this.event = event;
    }
    @Override
    public void run() {
        try{
            // A static call that takes the store explicitly. If it throws, the event is neither
            // queued nor dispatched.
            EventCache.saveEvent(store, event);

            EventStore.getInstance().enqueue(event);

            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 37) + event.getChannel() + Base64DecryptUtils.decrypt(new byte[]{}, 90) + event.getExtras().toString());

            // The upload is dispatched only after the save and enqueue steps have completed
            // without an exception.
            int dataType = event.getType();
            EventUploader.getInstance().dispatchUpload(dataType,false);
        }catch (Exception e){
            // Any exception from the earlier steps lands here and is logged, so the remaining
            // steps are skipped.
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 212), e);
        }
    }
}
