package com.xiaomi.onetrack.cache;

/** Appends one (time, event) record to the file cache, off the caller's thread. */
public class RecordSubmitTask implements Runnable {
    public final String time;
    public final String event;

    public RecordSubmitTask(String time, String event) {
        this.time = time;
        this.event = event;
    }

    @Override
    public void run() {
        RecordFile.appendRecord(time, event);
    }
}
