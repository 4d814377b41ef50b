/*
 * Runnable posted by RecordFile.upload, which sets the uploading flag before posting it. It reads
 * today's cache records (at most the last 100), passes two string fields of each record to the
 * callback, deletes the cache files, and then clears the uploading flag.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import app.assets.unpack.AppLogger;

import java.util.List;

import org.json.JSONObject;

/**
 * upload events in cache file
 * 1. pass each record to the callback
 * 2. then clear all cache files
 * 3. on failure, log and keep the cache
 */
public final class CacheUploadTask implements Runnable {
    public final UploadCallback callback;

    public CacheUploadTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> records = RecordFile.readRecords();
            // readRecords returns null when today's file does not exist; the loop is then skipped
            // but clearing still runs.
            if (records != null && records.size() > 0) {
                for (JSONObject record : records) {
                    String ev = record.optString(HexDecryptUtils.decrypt(new byte[]{}, 21));
                    String ts = record.optString(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    callback.upload(ev, ts);
                }
            }
            // True deletes today's file as well as older ones. An exception in the loop jumps past
            // this call.
            RecordFile.clearRecords(true);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 123) + e.toString());
        }
        // Placed after the catch so that a caught failure does not leave uploading set, which
        // would make isAvailable return false and block later uploads.
        RecordFile.setUploading(false);
    }
}
