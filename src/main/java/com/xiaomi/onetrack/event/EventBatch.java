/*
 * Builds a batch of TrackEvent objects from one JSON packet. The constructor sets the name, app
 * id, channel and creation time on the EventPayload base. It then reads a nested object from the
 * packet, stores the whole packet as extras and sets a type taken from StrategyStore. Next,
 * parseEvents turns each non-empty string in the nested object's event-key array into a TrackEvent
 * that carries the batch's fields. Finally, the array is removed from the nested object.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.StrategyStore;
import com.xiaomi.onetrack.core.EventPayload;
import app.assets.unpack.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventPayload {
    private static final String TAG = null;
    private List<TrackEvent> events = null;

    /**
     * Any failure, such as malformed JSON or a missing nested object (getJSONObject throws), is
     * logged and leaves events null, while fields set before the failure stay set.
     */
    public EventBatch(String appID, String category, String opt, String json) {
        try {
            setName(appID);
            setAppId(opt);
            setChannel(category);
            setCreateTime(System.currentTimeMillis());
            JSONObject packet = new JSONObject(json);
            JSONObject eventData = packet.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 189));
            setExtras(packet);
            setType(StrategyStore.getInstance().getInt(appID, opt, Base64DecryptUtils.decrypt(new byte[]{}, 76), 0));
            // This call must come before removeEventsKey, because it reads the same array that the
            // removal drops.
            parseEvents(eventData);
            removeEventsKey(eventData);
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 209) + e.toString());
        }
    }

    /**
     * Null objects and objects without the array are ignored.
     */
    private void removeEventsKey(JSONObject packet) {
        if (packet != null) {
            if (packet.has(EventKeys.EVENT_KEYS)) {
                packet.remove(EventKeys.EVENT_KEYS);
            }
        }
    }

    /**
     * Returns null, not an empty list, when construction failed or the array was missing or empty.
     */
    public List<TrackEvent> getEvents() {
        return this.events;
    }

    public void parseEvents(JSONObject packet) {
        if (packet != null) {
            try {
                JSONArray jsonArray = packet.optJSONArray(EventKeys.EVENT_KEYS);
                // events is replaced only for a non-empty array, and otherwise keeps its earlier
                // value.
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<TrackEvent> eventList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String key = jsonArray.optString(i);
                        // Blank entries are skipped, so the list can be shorter than the array.
                        if (!TextUtils.isEmpty(key)) {
                            // Make the key unique with a random suffix
                            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 33)) && !key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                                // A key already containing the second marker is left as it is.
                                // Otherwise the separator placed before the UUID depends on
                                // whether the key contains a third marker.
                                if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                                    key = key + HexDecryptUtils.decrypt(new byte[]{}, 116) + UUID.randomUUID().toString();
                                } else {
                                    key = key + HexDecryptUtils.decrypt(new byte[]{}, 53) + UUID.randomUUID().toString();
                                }
                            }
                            TrackEvent event = new TrackEvent();
                            // Every event copies the batch's name into content, channel into
                            // category, creation time into timestamp and app id into extra. As a
                            // result, isValid on these events needs a non-empty name and app id.
                            event.setContent(getName());
                            event.setCategory(getChannel());
                            event.setTimestamp(getCreateTime());
                            event.setExtra(getAppId());
                            event.setKey(key);
                            eventList.add(event);
                        }
                    }
                    this.events = eventList;
                }
            } catch (Throwable t) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 100) + t.getMessage());
            }
        }
    }
}
