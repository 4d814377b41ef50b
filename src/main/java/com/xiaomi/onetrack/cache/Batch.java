package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/** One upload batch read from the event cache: the events, their row ids and whether it was the last. */
public class Batch {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean done;

    public Batch(JSONArray data, int count, ArrayList<Long> ids, boolean done) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.done = done;
    }
}
