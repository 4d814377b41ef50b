/*
 * Gives callers one entry point: the listener, the tracked events and each recorded event go to
 * the EventRecorder singleton, while the getters read stored stats back from PrefsStore by joining
 * a fixed prefix to the caller's key. getCount reads the counter that recordValidEvent writes, and
 * getIntStat reads the one incrementCounter writes.
 */
package app.analytics.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.assets.unpack.PrefsStore;

public class StatsManager {
    public static StatsManager instance;

    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public void setListener(StatsManager.EventCallback listener) {
        EventRecorder.getInstance().setListener(listener);
    }

    /**
     * 记录事件
     */
    public void recordEvent(final String event, final HashMap<String, String> props) {
        EventRecorder.getInstance().dispatchEvent(event, props);
    }

    /**
     * 获取指定字段数量统计
     *
     * @param key 键
     * @return 结果
     */
    public int getCount(String key) {
        // Missing entries read as 0.
        String prefixKey = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        return PrefsStore.getInt(prefixKey + key, 0);
    }

    /**
     * 获取指定字段数量统计
     *
     * @param key 键
     * @return 结果
     */
    public int getIntStat(String key) {
        String prefixKey = Base64DecryptUtils.decrypt(new byte[]{}, 53);
        return PrefsStore.getInt(prefixKey + key, 0);
    }

    public boolean getBoolStat(String key) {
        String prefixKey = Base64DecryptUtils.decrypt(new byte[]{}, 114);
        // Returns false when nothing is stored under the key.
        return PrefsStore.getBoolean(prefixKey + key, false);
    }


    public long getLongStat(String key) {
        String prefixKey = HexDecryptUtils.decrypt(new byte[]{}, 149);
        // The default of -1 tells an unset value apart from a stored zero.
        return PrefsStore.getLong(prefixKey + key, -1);
    }

    public void setTrackedEvents(ArrayList<String> events) {
        EventRecorder.getInstance().setTrackedEvents(events);
    }

    /**
     * EventRecorder calls this synchronously from dispatchEvent, so it runs on the thread that
     * called recordEvent.
     */
    public interface EventCallback {
        /**
         * 事件数据回调
         *
         * @param event 关联的事件id
         * @param props 事件参数
         */
        void onEvent(final String event, final HashMap<String, String> props);
    }
}
