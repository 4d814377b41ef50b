/*
 * Counts analytics events in PrefsStore and passes chosen ones to a listener. dispatchEvent
 * handles only one fixed appId with non-null props: it bumps a per-suffix counter, bumps a second
 * counter when a value field passes a check, then calls the listener if the appId is tracked. The
 * singleton keeps listener and trackedEvents between calls, so both must be set before
 * dispatchEvent for callbacks to fire.
 */
package app.analytics.stats;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;

public class EventRecorder {
    public static EventRecorder instance;

    public StatsManager.EventCallback listener;

    /**
     * 需要通知监听者的事件集合
     */
    public ArrayList<String> trackedEvents;

    public static EventRecorder getInstance() {
        if (instance == null) {
            instance = new EventRecorder();
        }
        return instance;
    }

    public void setListener(StatsManager.EventCallback listener) {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 158) + listener);
        // A null listener is ignored, so an existing callback cannot be cleared this way.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void incrementCounter(HashMap<String, String> props) {
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 157) + props);
        // If props has no suffix entry, string concatenation makes the key end in "null".
        String suffix = props.get(HexDecryptUtils.decrypt(new byte[]{}, 182));
        // Read, add one, write back: nothing stored reads as 0 and becomes 1, and the next event
        // turns 1 into 2.
        int count = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 53) + suffix, 0);
        count += 1;
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 53) + suffix, count);

    }

    /**
     * 发送事件
     */
    public void dispatchEvent(final String appId, final HashMap<String, String> props) {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 55) + appId + HexDecryptUtils.decrypt(new byte[]{}, 137) + props);

        // Any other appId is ignored, with no counting and no callback.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 11).equals(appId)) {
            if (props != null) {
                incrementCounter(props);
                recordValidEvent(props);
                //给监听者发送消息
                if (trackedEvents != null && trackedEvents.contains(appId) && listener != null) {
                    listener.onEvent(appId, props);
                }
            }

        }

    }

    /**
     * 值不为空时累加计数
     */
    public final void recordValidEvent(HashMap<String, String> props) {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 82) + props);
        String suffix = props.get(HexDecryptUtils.decrypt(new byte[]{}, 131));
        String value = props.get(Base64DecryptUtils.decrypt(new byte[]{}, 114));

        // A null or empty value, or the one sentinel string, leaves this counter unchanged.
        if (TextUtils.isEmpty(value)
                || HexDecryptUtils.decrypt(new byte[]{}, 91).equals(value)
                ) {
            return;
        }
        int count = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 183) + suffix, 0);
        count += 1;
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 183) + suffix, count);
    }

    /**
     * 设置需要跟踪的事件
     */
    public void setTrackedEvents(ArrayList<String> events) {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 217) + String.valueOf(events));
        // A null or empty list keeps the previous set; the caller's list is stored by reference,
        // not copied.
        if (events != null && events.size() > 0) {
            this.trackedEvents = events;
        }
    }
}
