/*
 * Resolves a device identifier once per process and keeps it for later launches. The constructor
 * loads a provider class by reflection and looks up a method on it that takes a Context. It then
 * reads the identifier from a PrefsStore, calling that method and storing its answer only when
 * nothing is stored yet. getInstance creates one shared instance lazily, and getDeviceId returns
 * the value fixed at construction. A value equal to one decoded marker string is reported as null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsStore;

import java.lang.reflect.Method;

public class DeviceIdManager {

    public static final String OAID_KEY = null;
    public static final String CACHE_KEY = null;
    public static final String UNKNOWN_ID = null;

    public static volatile DeviceIdManager instance;

    public String deviceId;
    public PrefsStore cache;

    public Class<?> providerClass;
    public Object providerInstance;
    public Method getIdMethod;

    public static final String TAG_NAME = null;

    public DeviceIdManager(Context context) {
        // The provider is loaded reflectively; if it is missing, the id method stays null.
        String className = HexDecryptUtils.decrypt(new byte[] {}, 124);
        try {
            providerClass = Class.forName(className);
            providerInstance = providerClass.newInstance();
        } catch (Exception ignore) {
        }

        // When loading failed and providerClass is null, cls.getMethod throws NullPointerException
        // inside getMethodSafely, which catches it and returns null, so construction still
        // completes.
        getIdMethod = getMethodSafely(providerClass, Base64DecryptUtils.decrypt(new byte[] {}, 243), Context.class);
        deviceId = loadDeviceId(context);
    }

    private Method getMethodSafely(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(methodName, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Double-checked locking on the volatile field means only one instance is built. Only the
     * first caller's Context is used; contexts passed later are ignored.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        return instance;
    }


    private PrefsStore getCache(Context context) {
        if (cache == null) {
            // The store is built from the application context, so it does not keep the caller's
            // Context alive.
            cache = new PrefsStore(context.getApplicationContext(), HexDecryptUtils.decrypt(new byte[] {}, 98));
        }
        return cache;
    }


    private String loadDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = getCache(context).getString(HexDecryptUtils.decrypt(new byte[] {}, 127), null);
        // Whatever invokeIdMethod returns, including its fallback strings, is written back, so the
        // provider is called only while the store holds no value under this key.
        if (deviceId == null) {
            deviceId = invokeIdMethod(context, getIdMethod);
            getCache(context).putString(HexDecryptUtils.decrypt(new byte[] {}, 127), deviceId);
        }

        // The comparison runs after the value is cached, so a stored marker keeps producing null
        // on every later load without calling the provider again.
        if (TextUtils.equals(deviceId, HexDecryptUtils.decrypt(new byte[] {}, 125))) {
            return null;
        }
        return deviceId;
    }

    private String invokeIdMethod(Context context, Method method) {
        // One fallback string is returned when the provider or method is missing, and a different
        // one when the call throws or returns something other than a String.
        if (providerInstance == null || method == null) {
            return HexDecryptUtils.decrypt(new byte[] {}, 214);
        }
        try {
            Object result = method.invoke(providerInstance, context);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[] {}, 204), Base64DecryptUtils.decrypt(new byte[] {}, 152), e);
        }
        return Base64DecryptUtils.decrypt(new byte[] {}, 116);
    }


    public String getDeviceId() {
        return deviceId;
    }

}
