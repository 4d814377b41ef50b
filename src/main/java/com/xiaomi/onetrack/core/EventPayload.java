/*
 * Holds an event's name, type, app id, channel, extras and two times, and builds the JSON objects
 * that describe events. An EventPayload is made in one of two ways. Either EventPayloadBuilder is
 * used, whose static accessors let the private constructor copy each builder field, or the public
 * no-argument constructor is followed by setters, as EventRequest does. buildEvent and
 * buildEventWithPlugin fill the JSON from configuration, device and preference helpers.
 * buildApiEvent takes the name, time, app id, channel and user ids from an ApiEvent instead. Every
 * key comes from EventKeys, and isValid checks a payload's required fields.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ExtraInfo;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.NetworkInfoUtils;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    private static final String LOG_TAG = null;

    /**
     * These are the values passed to setType. A payload whose type is never set keeps 0, which is
     * TYPE_EVENT.
     */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_DEBUG = 2;

    private long timestamp;
    private String name;
    private int type;
    private String appId;
    private String channel;
    private JSONObject extras;
    /**
     * createTime is kept apart from timestamp. EventRequest sets only createTime, to the current
     * time, and leaves timestamp unset.
     */
    private long createTime;

    /**
     * Copies every field through the builder's static accessors. Later setter calls on the builder
     * do not change this payload's fields.
     */
    private EventPayload(EventPayloadBuilder eventPayloadBuilder) {
        timestamp = EventPayloadBuilder.getTimestamp(eventPayloadBuilder);
        name = EventPayloadBuilder.getName(eventPayloadBuilder);
        appId = EventPayloadBuilder.getAppId(eventPayloadBuilder);
        channel = EventPayloadBuilder.getChannel(eventPayloadBuilder);
        type = EventPayloadBuilder.getType3(eventPayloadBuilder);
        extras = EventPayloadBuilder.getExtras(eventPayloadBuilder);
        createTime = EventPayloadBuilder.getCreateTime(eventPayloadBuilder);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return this.channel;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Same as buildEventWithPlugin with an empty plugin id, so putPluginId falls back to the
     * configuration's plugin id.
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, ExtraInfo extraInfo, boolean skipIdentifiers, boolean isAdEvent) throws JSONException {
        return buildEventWithPlugin(eventName, configuration, eventHook, "", extraInfo, skipIdentifiers, isAdEvent);
    }

    /**
     * Creates a new JSON object on each call. When skipIdentifiers is false, it first adds the
     * identifying fields: the device or recommend id, and the session, plugin, user and request
     * ids. The device, app and configuration fields after that block are added in every case. The
     * event time is the current clock, not a caller value. isAdEvent chooses the ad app id over
     * the regular one and is also written as its own field.
     */
    public static JSONObject buildEventWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, ExtraInfo extraInfo, boolean skipIdentifiers, boolean isAdEvent) throws JSONException {
        JSONObject event = new JSONObject();
        Context context = AppContext.getContext();
        event.put(EventKeys.EVENT_NAME, eventName);

        // identifying fields are only attached when they are not skipped
        if (!skipIdentifiers) {
            // a region override, when present, wins over the configuration
            boolean isInternational = StringUtils.hasInternationalOverride() ? StringUtils.isInternationalOverride() :
                    configuration.isInternational();
            if (isInternational) {
                // The GAID is added only in international mode, only when a hook is given and
                // marks this name as a recommend event, and only when the GAID is non-empty. A
                // null hook adds nothing here.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        event.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // Outside international mode, the hashed IMEI and OAID are written without the
                // emptiness check that the recommend id gets.
                String deviceId = DeviceUtil.getHashedImei(context);
                event.put(EventKeys.DEVICE_ID, deviceId);
                event.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            // The session, plugin, user and request ids follow for both regions.
            event.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            putPluginId(event, configuration, pluginId);
            putUserIds(event, context);
            event.put(EventKeys.REQUEST_ID, StringUtils.getRequestId());
        }
        event.put(EventKeys.CARRIER_INFO, DeviceUtil.getCarrierInfo());
        event.put(EventKeys.BUILD_VERSION, DeviceUtil.getRomVersion());
        event.put(EventKeys.PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 227));
        event.put(EventKeys.TEST_FLAG, StringUtils.getTestFlag());
        event.put(EventKeys.REGION, StringUtils.getRegion());
        event.put(EventKeys.LOCALE, StringUtils.getLocale());
        event.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        // The event time comes from the clock at build time. buildApiEvent uses the ApiEvent's own
        // timestamp instead.
        event.put(EventKeys.EVENT_TIME, System.currentTimeMillis());
        event.put(EventKeys.OS_VERSION, StringUtils.getOsVersion());
        event.put(EventKeys.NETWORK_STATE, NetworkUtils.getNetType(context).toString());
        event.put(EventKeys.UUID, StringUtils.getUuid());
        event.put(EventKeys.SDK_VARIANT, HexDecryptUtils.decrypt(new byte[]{}, 146));
        // Ad events use a separate app id from the configuration, and the AD_EVENT field below
        // records which one was chosen.
        if (isAdEvent) {
            event.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            event.put(EventKeys.APP_ID, configuration.getAppId());
        }
        event.put(EventKeys.AD_EVENT, isAdEvent);
        event.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // The configured channel is used only when it is non-empty; a null or empty one is
        // replaced by a fixed default.
        String channel = TextUtils.isEmpty(configuration.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 71) : configuration
                .getChannel();
        event.put(EventKeys.CHANNEL, channel);
        // A missing mode defaults to APP before its type string is written.
        OneTrack.Mode mode = configuration.getMode() == null ? OneTrack.Mode.APP : configuration
                .getMode();
        String type = mode.getType();
        event.put(EventKeys.MODE, type);
        event.put(EventKeys.ACTIVATION_STATE, NetworkInfoUtils.formatState(ConfigPrefs.getActivationState()));
        // The DEBUG key is added only while debug logging is on. Otherwise the key is absent, not
        // false.
        if (AppLogger.debugEnabled) {
            event.put(EventKeys.DEBUG, true);
        }
        // extraInfo must not be null, because its content is read without a check.
        event.put(EventKeys.EXTRA_INFO, extraInfo.getContent());
        event.put(EventKeys.DEVICE_LOCALE, DeviceUtil.getDeviceLocale());
        // Records whether the identifying fields above were left out.
        event.put(EventKeys.SKIP_IDENTIFIERS, skipIdentifiers);
        return event;
    }

    /**
     * Mirrors buildEventWithPlugin but reads the event name, time, app id, channel and user ids
     * from apiEvent. Here isAdEvent only sets the AD_EVENT flag, since the app id always comes
     * from apiEvent. The plugin id always comes from the configuration, and an API_SOURCE field is
     * appended last.
     */
    public static JSONObject buildApiEvent(ApiEvent apiEvent, Configuration configuration, OneTrack.IEventHook eventHook, ExtraInfo extraInfo, boolean skipIdentifiers, boolean isAdEvent) throws JSONException {
        JSONObject event = new JSONObject();
        Context context = AppContext.getContext();
        event.put(EventKeys.EVENT_NAME, apiEvent.getEventName());
        if (!skipIdentifiers) {
            boolean isInternational = StringUtils.hasInternationalOverride() ? StringUtils.isInternationalOverride() : configuration.isInternational();
            if (isInternational) {
                if (eventHook != null && eventHook.isRecommendEvent(apiEvent.getEventName())) {
                    String recommendId = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        event.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getHashedImei(context);
                event.put(EventKeys.DEVICE_ID, deviceId);
                event.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            event.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            event.put(EventKeys.PLUGIN_ID, configuration.getPluginId());

            // The user id and key are written together only when both are non-empty. For example,
            // a user id with an empty key writes neither.
            if (!TextUtils.isEmpty(apiEvent.getUserId()) && !TextUtils.isEmpty(apiEvent.getUserKey())) {
                event.put(EventKeys.USER_ID, apiEvent.getUserId());
                event.put(EventKeys.USER_KEY, apiEvent.getUserKey());
            }
            event.put(EventKeys.REQUEST_ID, StringUtils.getRequestId());
        }
        event.put(EventKeys.AD_EVENT, isAdEvent);
        event.put(EventKeys.CARRIER_INFO, DeviceUtil.getCarrierInfo());
        event.put(EventKeys.BUILD_VERSION, DeviceUtil.getRomVersion());
        event.put(EventKeys.PLATFORM, Base64DecryptUtils.decrypt(new byte[]{}, 89));
        event.put(EventKeys.TEST_FLAG, StringUtils.getTestFlag());
        event.put(EventKeys.REGION, StringUtils.getRegion());
        event.put(EventKeys.LOCALE, StringUtils.getLocale());
        event.put(EventKeys.PACKAGE_NAME, AppContext.getPackageName());
        // Unlike buildEventWithPlugin, the time is the ApiEvent's timestamp, so it reflects when
        // the ApiEvent was stamped rather than when this JSON is built.
        event.put(EventKeys.EVENT_TIME, apiEvent.getTimestamp());
        event.put(EventKeys.OS_VERSION, StringUtils.getOsVersion());
        event.put(EventKeys.NETWORK_STATE, NetworkUtils.getNetType(context).toString());
        event.put(EventKeys.UUID, StringUtils.getUuid());
        event.put(EventKeys.SDK_VARIANT, Base64DecryptUtils.decrypt(new byte[]{}, 77));
        event.put(EventKeys.APP_ID, apiEvent.getAppId());
        event.put(EventKeys.APP_VERSION, AppContext.getAppVersion());
        // Falls back to a fixed default when the ApiEvent's channel is empty. The configuration's
        // channel is not consulted.
        String channel = TextUtils.isEmpty(apiEvent.getChannel()) ? Base64DecryptUtils.decrypt(new byte[]{}, 249) : apiEvent.getChannel();
        event.put(EventKeys.CHANNEL, channel);
        // The mode still comes from the configuration, and defaults to APP when unset.
        OneTrack.Mode mode = configuration.getMode() == null ? OneTrack.Mode.APP : configuration
                .getMode();
        String type = mode.getType();
        event.put(EventKeys.MODE, type);
        event.put(EventKeys.ACTIVATION_STATE, NetworkInfoUtils.formatState(ConfigPrefs.getActivationState()));
        if (AppLogger.debugEnabled) {
            event.put(EventKeys.DEBUG, true);
        }
        event.put(EventKeys.EXTRA_INFO, extraInfo.getContent());
        event.put(EventKeys.DEVICE_LOCALE, DeviceUtil.getDeviceLocale());
        event.put(EventKeys.SKIP_IDENTIFIERS, skipIdentifiers);
        event.put(EventKeys.API_SOURCE, HexDecryptUtils.decrypt(new byte[]{}, 137));
        return event;
    }

    /**
     * A non-empty explicit plugin id wins. A null or empty one falls back to the configuration's
     * plugin id, which is what buildEvent's empty string triggers.
     */
    private static void putPluginId(JSONObject event, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            event.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            event.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Reads the user id and key from stored preferences and writes them only if both are
     * non-empty, so the pair is always written together or not at all.
     */
    private static void putUserIds(JSONObject event, Context context) throws JSONException {
        String userId = ConfigPrefs.getUserId();
        String userKey = ConfigPrefs.getUserKey();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userKey)) {
            event.put(EventKeys.USER_ID, userId);
            event.put(EventKeys.USER_KEY, userKey);
        }
    }

    /**
     * These are the JSON key names used by the build methods. Each decrypted value is computed
     * once, when this nested class initializes. EVENT_KEYS alone is a plain literal.
     */
    public static class EventKeys {
        public static String EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 91);
        public static String DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 103);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        public static String DEVICE_ID_BACKUP = HexDecryptUtils.decrypt(new byte[]{}, 13);
        public static String RECOMMEND_ID = Base64DecryptUtils.decrypt(new byte[]{}, 229);
        public static String OAID_BACKUP = HexDecryptUtils.decrypt(new byte[]{}, 89);
        public static String SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 27);
        public static String CARRIER_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 224);
        public static String BUILD_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 235);
        public static String PLATFORM = Base64DecryptUtils.decrypt(new byte[]{}, 65);
        public static String TEST_FLAG = Base64DecryptUtils.decrypt(new byte[]{}, 193);
        public static String REGION = Base64DecryptUtils.decrypt(new byte[]{}, 60);
        public static String LOCALE = HexDecryptUtils.decrypt(new byte[]{}, 126);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        public static String PACKAGE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 171);
        public static String APP_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        public static String CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 108);
        public static String EVENT_TIME = HexDecryptUtils.decrypt(new byte[]{}, 59);
        public static String OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 145);
        public static String NETWORK_STATE = HexDecryptUtils.decrypt(new byte[]{}, 248);
        public static String UUID = HexDecryptUtils.decrypt(new byte[]{}, 33);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 135);
        public static String SDK_VARIANT = HexDecryptUtils.decrypt(new byte[]{}, 121);
        public static String USER_ID = Base64DecryptUtils.decrypt(new byte[]{}, 59);
        public static String USER_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 111);
        public static String REQUEST_ID = HexDecryptUtils.decrypt(new byte[]{}, 176);
        public static String MODE = Base64DecryptUtils.decrypt(new byte[]{}, 88);
        public static String ACTIVATION_STATE = HexDecryptUtils.decrypt(new byte[]{}, 176);
        public static String DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 98);
        public static String EXTRA_INFO = HexDecryptUtils.decrypt(new byte[]{}, 131);
        public static String DEVICE_LOCALE = HexDecryptUtils.decrypt(new byte[]{}, 172);
        public static String AD_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 137);
        public static String SKIP_IDENTIFIERS = HexDecryptUtils.decrypt(new byte[]{}, 127);
        public static String RESERVED_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 245);
        public static String API_SOURCE = Base64DecryptUtils.decrypt(new byte[]{}, 218);
        public static String EVENT_KEYS = "event_keys";
    }

    /**
     * Collects payload fields through chained setters, each of which returns this, and build
     * passes the builder to the private constructor. Unset fields keep Java defaults: 0 for the
     * times and type, and null for the strings and extras.
     */
    public static class EventPayloadBuilder {
        private long timestamp;
        private String name;
        private int type;
        private String appId;
        private String channel;
        private JSONObject extras;
        private long createTime;

        /**
         * These static accessors take the builder as an argument so that EventPayload's private
         * constructor can read each field through them.
         */
        public static long getTimestamp(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.timestamp;
        }

        public static String getName(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.name;
        }

        public static int getType3(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.type;
        }

        public static String getAppId(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.appId;
        }

        public static String getChannel(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.channel;
        }

        public static JSONObject getExtras(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.extras;
        }

        public static long getCreateTime(EventPayloadBuilder eventPayloadBuilder) {
            return eventPayloadBuilder.createTime;
        }

        public EventPayloadBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventPayloadBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public EventPayloadBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public EventPayloadBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventPayloadBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public EventPayloadBuilder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public EventPayloadBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * Each call makes a new payload from the current field values, so one builder can produce
         * several payloads.
         */
        public EventPayload build() {
            return new EventPayload(this);
        }
    }
    /**
     * Leaves every field at its default. Callers such as EventRequest then fill it through the
     * setters.
     */
    public EventPayload() {
    }

    /**
     * A payload is valid only when extras is non-null and contains two specific keys, and name and
     * appId are both non-empty. For example, a payload with those extras but an empty appId is
     * invalid. Any exception during the checks is logged and counts as invalid.
     */
    public boolean isValid() {
        try {
            return this.extras != null && this.extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 131)) && this.extras
                    .has(HexDecryptUtils.decrypt(new byte[]{}, 182)) && !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.appId);

        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 113), e);
            return false;
        }

    }
}
