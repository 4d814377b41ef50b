/*
 * Stand-in for the vendor statistics SDK's configuration entry (com.umeng, outside code). It keeps
 * every call it is given in {@link #calls}, in order.
 */
package com.umeng.commonsdk;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Each call: its method name followed by its arguments. */
    public static final List<List<Object>> calls = new CopyOnWriteArrayList<>();

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public static void preInit(Context context, String appKey, String channel) { keep("preInit", appKey, channel); }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        keep("init", appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) { keep("setLogEnabled", enabled); }

    public static void setProcessEvent(boolean enabled) { keep("setProcessEvent", enabled); }
}
