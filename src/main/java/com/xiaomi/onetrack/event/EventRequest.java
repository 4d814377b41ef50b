/*
 * Builds an event payload from a name, app id, channel and JSON text. It stamps the current time
 * as createTime and looks up the type from StrategyStore using the name and channel.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.database.StrategyStore;
import app.assets.unpack.AppLogger;

import org.json.JSONObject;

public class EventRequest extends EventPayload {
    private static final String LOG_TAG = null;

    public EventRequest(String eventName, String appId, String channel, String eventInfoStr) {
        // Fields are set in order, so a failure keeps the earlier ones. If eventInfoStr is not
        // valid JSON, the name, channel, appId and createTime are set, while extras stays null and
        // type stays 0 (TYPE_EVENT). The exception is only logged.
        try {
            setName(eventName);
            setChannel(channel);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            setExtras(new JSONObject(eventInfoStr));
            setType(StrategyStore.getInstance().getInt(eventName, channel, Base64DecryptUtils.decrypt(new byte[]{}, 146), 1));
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                    HexDecryptUtils.decrypt(new byte[]{}, 192) + e.toString());
        }
    }
}
