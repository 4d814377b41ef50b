/*
 * Turns analytics calls into tasks that run one at a time on a single background thread, and
 * prepares the header that the data SDK attaches to them. The many view, click and back overloads
 * fill the fields they lack with null and end in one eight-argument form per kind, which wraps the
 * values in a task and posts it. init builds the device and app header once and hands it to
 * DataSDK. startEvent starts a new trace, clears plb and fetches the SDK's shared header. setFuid
 * and sdkType are kept in static fields and copied onto that header by initHeader, so initHeader
 * needs startEvent to have run first.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    private static String appId;
    public static ChangeQuickRedirect changeQuickRedirect;
    static EventBean eb;
    private static String fuid;
    private static String gameVersion;
    static HBean header;
    static PageBean lastPb;
    static PageBean pb;
    /**
     * Replaced with a new empty queue on each startEvent call, which drops anything queued before.
     */
    static ConcurrentLinkedQueue<PageBean> plb;
    private static String sdkJarVersion;
    /**
     * Starts at 2 and changes only through startEvent(int). init copies it into the new header
     * bean, and initHeader copies it onto the shared header.
     */
    private static int sdkType = 2;
    private static HandlerThread sThread;
    /**
     * Bound to sThread's looper, so posted tasks run one after another in the order they were
     * posted.
     */
    private static Handler mHandler;
    /**
     * Logger's default tag plus a suffix. It also names the reporting thread.
     */
    static final String TAG = (Logger.DEF_TAG + Base64DecryptUtils.decrypt(new byte[]{}, 38));

    // all reports are posted to a single background thread
    static {
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread(TAG);
        sThread = handlerThread;
        handlerThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    public static void createViewData(String pageName) {
        if (!PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            createViewData(pageName, null, null, null, null, null, null);
        }
    }

    public static void createViewData(String pageName, String eventId) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventId}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(pageName, null, eventId, null, null, null, null);
        }
    }

    public static void createViewData(String pageName, String eventName, String eventId) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(pageName, eventName, eventId, null, null, null, null);
        }
    }

    public static void createViewData(String pageName, String eventName, String eventId, String s_ext_a) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(pageName, eventName, eventId, s_ext_a, null, null, null);
        }
    }

    /**
     * Adds a null item list and delegates. Every view overload, except the one that only posts,
     * passes through here or straight to the eight-argument form.
     */
    public static synchronized void createViewData(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c, String s_ext_d) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createViewData(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, null);
        }
    }

    public static synchronized void createViewData(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c, String s_ext_d, List<ItemBean> item) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // Returns without waiting. The event is built later by ViewDataTask on the reporting
            // thread.
            mHandler.post(new ViewDataTask(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item));
        }
    }

    /**
     * Sends an item list only. The event name, event id and all four extra fields are null.
     */
    public static void createViewData(String pageName, List<ItemBean> item) {
        if (!PatchProxy.proxy(new Object[]{pageName, item}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            createViewData(pageName, null, null, null, null, null, null, item);
        }
    }

    /**
     * Posts the stay duration together with the page and event name. There is no event id, extra
     * field or item list.
     */
    public static synchronized void createAntiData(String pageName, String eventName, long kpim_stay_dur) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, new Long(kpim_stay_dur)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            mHandler.post(new AntiDataTask(kpim_stay_dur, pageName, eventName));
        }
    }

    /**
     * eventId goes into the third slot, and eventName stays null.
     */
    public static void createClickData(String pageName, String eventId) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventId}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(pageName, null, eventId, null, null, null, null);
        }
    }

    public static void createClickData(String pageName, String eventName, String eventId) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(pageName, eventName, eventId, null, null, null, null);
        }
    }

    public static void createClickData(String pageName, String eventName, String eventId, String s_ext_a) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(pageName, eventName, eventId, s_ext_a, null, null, null);
        }
    }

    public static void createClickData(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c, String s_ext_d) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, null);
        }
    }

    public static void createClickData(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c, String s_ext_d, List<ItemBean> item) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // Click events take the same reporting thread as view and back events, so all three
            // kinds keep a single posting order.
            mHandler.post(new ClickDataTask(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item));
        }
    }

    /**
     * Keeps the item list and nulls the event name and the four extra fields.
     */
    public static void createClickData(String pageName, String eventId, List<ItemBean> item) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventId, item}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            createClickData(pageName, null, eventId, null, null, null, null, item);
        }
    }

    public static void createBackData(String pageName) {
        if (!PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            createBackData(pageName, null, null, null, null, null, null);
        }
    }

    /**
     * As with clicks, the id fills the event-id slot and the event name is null.
     */
    public static void createBackData(String pageName, String eventId) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventId}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            createBackData(pageName, null, eventId, null, null, null, null);
        }
    }

    public static void createBackData(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c, String s_ext_d) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createBackData(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, null);
        }
    }

    public static void createBackData(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c, String s_ext_d, List<ItemBean> item) {
        if (!PatchProxy.proxy(new Object[]{pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            // The back event is built later by BackDataTask on the reporting thread.
            mHandler.post(new BackDataTask(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item));
        }
    }

    /**
     * Example: createNoticeClickData("p", "v", "x") becomes createClickData("p", "v", "x", null,
     * null, null, null), so the view id is sent as the event name and the ext id as the event id.
     */
    public static void createNoticeClickData(String pageName, String noticeViewId, String noticeExtId) {
        if (!PatchProxy.proxy(new Object[]{pageName, noticeViewId, noticeExtId}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createClickData(pageName, noticeViewId, noticeExtId, null, null, null, null);
        }
    }

    /**
     * Example: ("p", "v", "x", "a") posts a view event with event name "v", event id "a", extras a
     * to c null and s_ext_d "x".
     */
    public static void createNoticeViewData(String pageName, String noticeViewId, String noticeExtId, String s_ext_a) {
        if (!PatchProxy.proxy(new Object[]{pageName, noticeViewId, noticeExtId, s_ext_a}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // the fourth argument is reported as the event id, the third as the last extra field
            createViewData(pageName, noticeViewId, s_ext_a, null, null, null, noticeExtId);
        }
    }

    /**
     * Uses the same mapping as the notice click: the view id is the event name and the ext id is
     * the event id.
     */
    public static void createNoticeBackData(String pageName, String noticeViewId, String noticeExtId) {
        if (!PatchProxy.proxy(new Object[]{pageName, noticeViewId, noticeExtId}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            createBackData(pageName, noticeViewId, noticeExtId, null, null, null, null);
        }
    }

    /**
     * Stamps the current time, the network type, fuid and sdkType onto the shared header. fuid
     * stays null until setFuid has run. header is assigned only in startEvent, so that call must
     * come first.
     */
    static void initHeader() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            // The local time is taken at the moment of each call, so calling this again refreshes
            // the timestamp.
            header.setLocalTime(System.currentTimeMillis());
            header.setNetwork(AppInfo.networkType);
            header.setFuid(fuid);
            header.setSdkType(sdkType);
        }
    }

    /**
     * Builds the header bean field by field. If any step throws, the error is printed and the
     * later fields are skipped. The partly filled bean still goes to the data SDK through the
     * finally block.
     */
    public static void init(Application application, String devAppId, String jarVersion, String sdkServiceVersion, String clientVersion) {
        if (!PatchProxy.proxy(new Object[]{application, devAppId, jarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            HBean headerBean = new HBean();
            try {
                DataSDK.setLogEnabled(DebugUtils.isDebug());
                // The header provider is registered before the bean is filled and before the SDK
                // is initialised.
                DataSDK.initHeader(new DataSdkHeaderProvider());
                headerBean.setSdkType(sdkType);
                headerBean.setAndroid(Build.VERSION.RELEASE);
                OSUtils.ROM rom = OSUtils.getRom();
                StringBuilder sb = new StringBuilder();
                // The OS string is the ROM name, then a separator and the base version only when
                // the base version is 0 or above, then another separator and the version when it
                // is non-null. Example: base version -1 and version null give just the name.
                headerBean.setOs(sb.append(rom.name()).append(rom.getBaseVersion() < 0 ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 160) + rom.getBaseVersion()).append(rom.getVersion() != null ? HexDecryptUtils.decrypt(new byte[]{13}, 113) + rom.getVersion() : "").toString());
                // Language and region come from the application's own resource configuration
                // rather than a system-wide setting.
                Locale appLanguage = application.getResources().getConfiguration().locale;
                headerBean.setLang(appLanguage.getLanguage());
                headerBean.setRegion(appLanguage.getCountry());
                // false asks for the standard-time name rather than the daylight one, and 0 is
                // TimeZone.SHORT, so a short zone name is sent.
                headerBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, 0));
                // These identifiers are read from AppInfo's static fields at the moment of the
                // call, so a value set later is not in this header.
                headerBean.setImeiMd5(AppInfo.md5Uuid);
                headerBean.setImeiSha1(AppInfo.encodedUuid);
                headerBean.setImeiSha2(AppInfo.uuidDigest);
                headerBean.setUa(AppInfo.hardwareId);
                headerBean.setOaid(AppInfo.pendingId);
                headerBean.setDevAppId(devAppId);
                headerBean.setSdkJarVersion(jarVersion);
                headerBean.setSdkServiceVersion(sdkServiceVersion);
                headerBean.setClientVersion(clientVersion);
                Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 171) + application);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // the data SDK is initialised even if filling the header failed
                try {
                    // Exceptions from initialisation are printed and not rethrown, so init does
                    // not pass them to its caller.
                    DataSDK.initDataSDK(application, headerBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stored as a decimal string, so 42 becomes "42". It reaches the header only at the next
     * initHeader call.
     */
    public static void setFuid(long fuidValue) {
        if (!PatchProxy.proxy(new Object[]{new Long(fuidValue)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            fuid = String.valueOf(fuidValue);
        }
    }

    /**
     * Each call starts a new trace id, empties the page queue and takes the SDK's current header
     * as the shared one.
     */
    public static void startEvent() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            DataSDK.updataTraceId();
            plb = new ConcurrentLinkedQueue<>();
            header = DataSDK.getHeader();
        }
    }

    public static void startEvent(int newSdkType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(newSdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            DataSDK.updataTraceId();
            plb = new ConcurrentLinkedQueue<>();
            header = DataSDK.getHeader();
            // sdkType is set after the header is fetched, so the new type reaches the header only
            // at the next initHeader call.
            sdkType = newSdkType;
        }
    }
}
