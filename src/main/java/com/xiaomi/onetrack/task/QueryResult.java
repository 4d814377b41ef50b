package com.xiaomi.onetrack.task;

import com.xiaomi.onetrack.event.TrackEvent;

import java.util.ArrayList;

/** One batch of tracking records read from the event store, and whether it was the last. */
public class QueryResult {
    public final int count;
    public final ArrayList<TrackEvent> records;
    public final boolean isLastBatch;

    public QueryResult(int count, ArrayList<TrackEvent> records, boolean isLastBatch) {
        this.count = count;
        this.records = records;
        this.isLastBatch = isLastBatch;
    }
}
