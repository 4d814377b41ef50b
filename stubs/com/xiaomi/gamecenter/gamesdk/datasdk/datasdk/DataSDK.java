// Stand-in for the game centre's statistics data SDK (outside code, not rebuilt): it keeps the
// header it is given and the events it is handed; nothing is sent anywhere.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {

    /** Refreshes the header's changing fields before an event is kept. */
    public interface HeaderProvider {
        void updateHeader();
    }

    public static final List<EventBean> events = new CopyOnWriteArrayList<>();
    public static volatile boolean logEnabled;
    public static volatile String traceId;
    private static volatile HBean header;
    private static volatile HeaderProvider headerProvider;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderProvider provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean hBean) {
        header = hBean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void report(EventBean event) {
        HeaderProvider provider = headerProvider;
        if (provider != null) {
            provider.updateHeader();
        }
        event.header = header;
        event.traceId = traceId;
        events.add(event);
    }
}
