/*
 * Holds one tracked event: a key, category, content, extra, type, timestamp and a state drawn from
 * the three constants. Other code checks isValid before using an event, which requires key,
 * content and extra to be non-empty. Category, type, timestamp and state are not checked.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

public class TrackEvent {
    /**
     * These are the values the state field takes, and a new event starts at STATE_INITIAL, 0.
     */
    public static final int STATE_INITIAL = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_DONE = 2;
    private static final String TAG = null;
    /**
     * These fields default to empty strings, so their getters return null only if a setter stores
     * null, while key stays null until it is set.
     */
    private String category = "";
    private String content = "";
    private String extra = "";
    private String key;
    private int state = 0;
    private long timestamp;
    private int type;

    public TrackEvent() {
    }

    public String getCategory() {
        return this.category;
    }

    public int getType() {
        return this.type;
    }

    public String getKey() {
        return this.key;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getContent() {
        return this.content;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getState() {
        return this.state;
    }

    public boolean isValid() {
        try {
            // For example, an event with a key and content but an extra of "" is invalid, as is
            // one whose key was never set.
            if (TextUtils.isEmpty(this.key) || TextUtils.isEmpty(this.content) || TextUtils.isEmpty(this.extra)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 214) + e.getMessage());
            return false;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
