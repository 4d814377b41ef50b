/*
 * Keeps a process-wide map from tag strings to boolean flags, with every accessor static and
 * synchronized on the class. setFlag stores true and clearFlag stores false for a tag. getFlag
 * records a counted tracking event first and then reads the flag back, treating an unknown tag as
 * false. The constructor is private, so the class is used only through these static methods.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册PayFlag记录信息
 */
public class PayFlagRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * {@code Map<String, Boolean>}记录支付信息flags
     */
    private static Map<String, Boolean> flags = new HashMap<>();

    private static boolean enabled = false;

    private static final String defaultTag = Base64DecryptUtils.decrypt(new byte[]{}, 117);

    /**
     * Instantiates a new pay flag registry.
     */
    private PayFlagRegistry() {
    }

    /**
     * 设置支付Flag信息
     *
     * @param tag the tag
     */
    public static synchronized void setFlag(String tag) {
        if (PatchProxy.a(new Object[]{tag}, null, changeQuickRedirect, true, 1091,
                new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // Overwrites any earlier value for the same tag; HashMap accepts a null tag as a key of
        // its own.
        PayFlagRegistry.flags.put(tag, Boolean.TRUE);
    }

    /**
     * 清除支付Flag信息
     *
     * @param tag the tag
     */
    public static synchronized void clearFlag(String tag) {
        if (PatchProxy.a(new Object[]{tag}, null, changeQuickRedirect, true, 1090,
                new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // Stores false rather than removing the entry, so getFlag returns false for a cleared tag
        // and for an unknown tag alike.
        PayFlagRegistry.flags.put(tag, Boolean.FALSE);
    }

    /**
     * 获取支付FLAG
     *
     * @param isServer selects which tracking event is reported
     * @param tag      the tag
     * @return the flag
     */
    public static synchronized boolean getFlag(boolean isServer, String tag) {
        // The boolean argument travels in the Object array as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.a(new Object[]{new Byte(isServer ? (byte) 1 : (byte) 0), tag}, null,
                changeQuickRedirect, true, 1089,
                new Class[]{boolean.class, String.class}, Boolean.TYPE);
        // When the result's flag is set, its second field is returned as the answer and the body
        // below is skipped.
        if (result.a) {
            return (Boolean) result.b;
        }
        OneTrackNumBean stat;
        // Every lookup is counted before the map is read: 2094 with an event type when isServer is
        // true, 2092 without one otherwise. The count is recorded even when the tag was never set.
        if (isServer) {
            stat =
                    new OneTrackNumBean.Builder().num(2094).eventType(HexDecryptUtils.decrypt(new byte[]{}, 49)).build();
            DataCollectFactory.getInstance().trackNum(stat);
        } else {
            stat =
                    new OneTrackNumBean.Builder().num(2092).build();
            DataCollectFactory.getInstance().trackNum(stat);
        }
        Boolean ret = flags.get(tag);
        // A tag never passed to setFlag or clearFlag gives null from the map, which becomes false
        // here. For example, getFlag(false, "x") on an empty map returns false.
        return ret == null ? false : ret;
    }
}
