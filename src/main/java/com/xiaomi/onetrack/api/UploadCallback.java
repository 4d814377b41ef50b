package com.xiaomi.onetrack.api;

/** Receives each record of the file cache (its event text and time) when the cache is uploaded. */
public interface UploadCallback {
    void upload(String event, String time);
}
