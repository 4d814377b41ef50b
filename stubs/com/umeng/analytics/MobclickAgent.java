/*
 * Stand-in for the vendor statistics SDK's event agent (com.umeng, outside code, not served as a
 * jar). It sends nothing anywhere: it keeps every call it is given in {@link #calls}, in order.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** Each call: its method name followed by its arguments. */
    public static final List<List<Object>> calls = new CopyOnWriteArrayList<>();

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public static void onResume(Context context) { keep("onResume", context); }

    public static void onPause(Context context) { keep("onPause", context); }

    public static void onKillProcess(Context context) { keep("onKillProcess", context); }

    public static void onEvent(Context context, String eventId) { keep("onEvent", eventId); }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) { keep("onEventObject", eventId, map); }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) { keep("onEventValue", eventId, map, du); }

    public static void onPageStart(String page) { keep("onPageStart", page); }

    public static void onPageEnd(String page) { keep("onPageEnd", page); }

    public static void onProfileSignIn(String uid) { keep("onProfileSignIn", uid); }

    public static void onProfileSignIn(String provider, String uid) { keep("onProfileSignIn", provider, uid); }

    public static void onProfileSignOff() { keep("onProfileSignOff"); }

    public static void setFirstLaunchEvent(Context context, List<String> events) { keep("setFirstLaunchEvent", events); }

    public static void setPageCollectionMode(PageMode mode) { keep("setPageCollectionMode", mode); }
}
