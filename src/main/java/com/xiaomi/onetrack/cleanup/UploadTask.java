package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.TrackEvent;

import java.util.List;

/** Stores the tracking records (one per URL) an event carries into the event store. */
public class UploadTask implements Runnable {
    public final EventStore store;
    public final EventPayload data;

    public UploadTask(EventStore store, EventPayload data) {
        this.store = store;
        this.data = data;
    }

    @Override
    public void run() {
        if (!(data instanceof EventBatch)) {
            return;
        }
        List<TrackEvent> events = ((EventBatch) data).getEvents();
        if (events == null) {
            return;
        }
        for (TrackEvent event : events) {
            EventStore.insert(store, event);
        }
    }
}
