package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The callers of the SDK's own screens, kept under a key the screen carries in its intent. */
public class CallModel {
    private static final AtomicInteger keys = new AtomicInteger();
    private static final Map<String, PayCallback> calls = new ConcurrentHashMap<>();

    public static String add(PayCallback callback) {
        String key = String.valueOf(keys.incrementAndGet());
        if (callback != null) {
            calls.put(key, callback);
        }
        return key;
    }

    public static PayCallback get(String key) {
        return key == null ? null : calls.get(key);
    }

    public static PayCallback remove(String key) {
        return key == null ? null : calls.remove(key);
    }
}
