package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.onetrack.OneTrack;

import java.util.Map;

/**
 * The platform SDK's statistics entry: counters ({@link OneTrackNumBean}), clicks and page views
 * ({@link OneTrackEventBean}) and the signed-in user's id, all handed on to the {@link OneTrack}
 * facade the program's start creates. Before the facade exists the records are dropped (logged).
 */
public class DataCollectFactory {
    private static final String TAG = "DataCollectFactory";

    static final String EVENT_NUM = "sdk_num";
    static final String EVENT_CLICK = "sdk_click";
    static final String EVENT_PV = "sdk_pv";
    static final String USER_KEY_FUID = "fuid";

    private static volatile DataCollectFactory instance;

    public static DataCollectFactory getInstance() {
        if (instance == null) {
            synchronized (DataCollectFactory.class) {
                if (instance == null) {
                    instance = new DataCollectFactory();
                }
            }
        }
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        if (bean != null) {
            track(EVENT_NUM, bean.toProperties());
        }
    }

    public void trackClick(OneTrackEventBean bean) {
        if (bean != null) {
            track(EVENT_CLICK, bean.toProperties());
        }
    }

    public void trackPV(OneTrackEventBean bean) {
        if (bean != null) {
            track(EVENT_PV, bean.toProperties());
        }
    }

    /** The signed-in user's id (fuid) goes with every later event; an empty one signs out. */
    public void updateFuid(String fuid) {
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack == null) {
            Logger.d(TAG, "updateFuid before OneTrack init");
            return;
        }
        if (fuid == null || fuid.isEmpty()) {
            oneTrack.logout();
        } else {
            oneTrack.login(fuid, USER_KEY_FUID);
        }
    }

    private void track(String eventName, Map<String, Object> properties) {
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack == null) {
            Logger.d(TAG, "dropped " + eventName + " before OneTrack init: " + properties);
            return;
        }
        oneTrack.track(eventName, properties);
    }
}
