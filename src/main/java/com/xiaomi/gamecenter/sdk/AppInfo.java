/*
 * Gathers device, network and package facts into static fields that other code reads after
 * init(Context) has run; until then the string fields hold their empty or null defaults. init
 * records the hardware id and network type, derives hashed, encoded, MD5 and digest forms from a
 * random UUID kept in private SharedPreferences, and then stores the system-app flag and this
 * package's version code. Every method with a PatchProxy call asks it first and, when the result
 * is supported, returns the patched result instead of running its own body. The channel id is
 * cached in a static field and in ChannelPreference, so the channel reader is consulted only when
 * both are empty.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.channel.reader.ChannelManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfoUtils;
import com.xiaomi.gamecenter.sdk.utils.HashUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Global app info
 */
public class AppInfo {
    /**
     * Cached channel id, assigned only inside getChannelId; once non-empty, later calls return it
     * without any lookup.
     */
    private static String channelId;

    /**
     * Random id persisted by getOrCreateUuid; stays empty until init reads it.
     */
    public static String uuid = "";
    public static boolean systemApp;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * HashUtils.hash of uuid, set by init.
     */
    public static String uuidDigest = "";
    /**
     * encodedUuid and encodedUuidCopy receive the same SocketTouch encoding of uuid in one
     * assignment in init.
     */
    public static String encodedUuid = "";
    public static String md5Uuid = "";
    /**
     * A second persisted random UUID, stored under a different preference key than uuid, so the
     * two never match.
     */
    public static String installId = "";
    public static String hexConstant = HexDecryptUtils.decrypt(new byte[]{}, 144);
    public static String gamePackageName = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    public static String hardwareId;
    /**
     * Read by init to decide whether to start an IdentifierTask; no method here assigns it.
     */
    public static String pendingId;
    public static String networkType = "";
    public static String encodedUuidCopy = "";
    /**
     * MD5 hex built by getHashedId from uuid, not from a hardware id.
     */
    public static String hashedId;
    /**
     * Version code of the running app's own package, or 0 if the lookup fails.
     */
    public static int appVersionCode = 0;

    private AppInfo() {
    }


    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check only looks at pendingId, so each init call made while it is still empty queues
        // another IdentifierTask on the background executor; init does not wait for it.
        if (TextUtils.isEmpty(pendingId)) {
            AppExecutors.getInstance().backgroundExecutor().execute(new IdentifierTask(context));
        }
        hardwareId = DeviceInfoUtils.getHardwareId();
        networkType = getNetworkType(context);
        // Any throwable while reading the UUID or deriving its forms is swallowed; fields assigned
        // before the failure keep their new values and the rest keep their old ones, so the
        // derived set can be partly filled.
        try {
            uuid = getUuid(context);
            // Derived ids are computed only from a non-empty uuid; otherwise every derived field
            // keeps its default.
            if (!TextUtils.isEmpty(uuid)) {
                hashedId = getHashedId(uuid);
                encodedUuidCopy = encodedUuid = encodeString(uuid);
                md5Uuid = md5(uuid);
                uuidDigest = digest(uuid);
                installId = getInstallId(context);
            }
        } catch (Throwable ignored) {
        }
        // These two calls sit outside the try, so an exception from them reaches the caller of
        // init.
        systemApp = isSystemApp(context);
        appVersionCode = getVersionCode(context, context.getPackageName());
    }

    /**
     * Encodes the id with SocketTouch, appends a separator plus the encoding of an empty string
     * when that encoding is non-empty, and returns the MD5 hex of the joined text's bytes in a
     * named charset, or null when that charset is unsupported.
     */
    public static String getHashedId(String deviceId) {
        String str;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // If encoding throws, the raw id is used as is; an empty or null id adds nothing, so
            // the hash then covers only the separator and suffix.
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = SocketTouch.encode(deviceId);
            }
        } catch (Exception ignored) {
        }
        // The suffix depends on no argument, so it is the same for every call.
        String suffix = SocketTouch.encode("");
        StringBuffer builder = new StringBuffer();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.append(deviceId);
        }
        if (!TextUtils.isEmpty(suffix)) {
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 228)).append(suffix);
        }
        try {
            str = MD5.hexDigest(builder.toString().getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 26)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str = null;
        }
        return str;
    }

    /**
     * Looks the package up with flag 0x40 and returns its version code; a package that is not
     * installed gives 0.
     */
    public static int getVersionCode(Context context, String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(pkgName, 0x40);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (info != null) {
            // From API 28 the long version code is cast to int, keeping only its low 32 bits, so a
            // value with a non-zero major part loses that part.
            if (Build.VERSION.SDK_INT >= 28) {
                return (int) info.getLongVersionCode();
            } else {
                return info.versionCode;
            }
        }
        return 0;
    }

    /**
     * Same lookup as getVersionCode, applied to gamePackageName, which is fixed when the class
     * loads.
     */
    public static int getGameVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getVersionCode(context, gamePackageName);
    }

    public static String md5(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        // Uses MD5.digest; getHashedId uses MD5.hexDigest on bytes instead, so the two results
        // need not match for the same input.
        return result.isSupported ? (String) result.result : MD5.digest(str);
    }

    public static String digest(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : HashUtils.hash(str);
    }

    private static String encodeString(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : SocketTouch.encode(str);
    }

    /**
     * Version name of the running app's own package, or null via getVersionName when the lookup
     * fails.
     */
    public static String getAppVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageInfo pi = getPackageInfo(context, packageName, 0);
        if (pi != null) {
            return pi.versionName;
        }
        return null;
    }

    /**
     * Catches any exception, not just a missing package, and returns null, so callers must check
     * for null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName, new Integer(flags)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Checks a fixed package, not the caller's own, and returns true when bit 1 of its
     * ApplicationInfo flags, the system-app flag, is set; a missing package gives false.
     */
    public static boolean isSystemApp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            if ((pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 44), 0).applicationInfo.flags & 1) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Unlike getVersionName, a missing package yields an empty string instead of null.
     */
    private static String getSelfVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    /**
     * Reads the int versionCode field directly, without the API 28 branch in getVersionCode; a
     * missing package gives 0.
     */
    private static int getSelfVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            return 0;
        }
    }

    /**
     * getInstallId and getUuid share getOrCreateUuid with different keys, so each value is created
     * once and then reused until the app's preference data is cleared.
     */
    private static String getInstallId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 64));
    }

    private static String getUuid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 20));
    }

    // Reads the id stored under the key, creating and saving a random UUID if none exists yet.
    private static String getOrCreateUuid(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SharedPreferences sp = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 4), Context.MODE_PRIVATE);
        String id = sp.getString(key, null);
        // An empty stored value is treated like a missing one and replaced by a new UUID.
        if (TextUtils.isEmpty(id)) {
            id = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, id);
            // apply() writes to disk in the background, but the in-memory preferences already hold
            // the new id, so later reads from this file return it.
            editor.apply();
        }
        return id;
    }

    private static String getConstantKey(Context context) {
        // Returns the same constant for any context; the argument is not read.
        return Base64DecryptUtils.decrypt(new byte[]{}, 133);
    }

    public static String getChannelId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The assignment inside the condition loads the stored preference into the cache, so a
        // non-empty stored value skips the channel read.
        if (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(channelId = ChannelPreference.getString(context, HexDecryptUtils.decrypt(new byte[]{}, 157)))) {
            String readId = ChannelManager.getSharedInstance().getChannel(context);
            // The value read is written back even when it is empty.
            ChannelPreference.putString(context, HexDecryptUtils.decrypt(new byte[]{}, 30), readId);
            channelId = readId;
            if (TextUtils.isEmpty(readId)) {
                // The fallback is set only in the static field and is not written to
                // ChannelPreference.
                channelId = Base64DecryptUtils.decrypt(new byte[]{}, 5);
            }
        }
        return channelId;
    }

    /**
     * Returns the type of the active connection, or an empty string when not connected.
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        // A null result and a network that is not connected both fall through to the empty return.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return HexDecryptUtils.decrypt(new byte[]{}, 192);

            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subType = activeNetwork.getSubtypeName();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 175) + subType);
                // Subtypes are grouped into three fixed labels; numeric cases 4, 7 and 11 share
                // the label of GPRS and EDGE.
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case 4:
                    case 7:
                    case 11:
                        return HexDecryptUtils.decrypt(new byte[]{}, 96);

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return HexDecryptUtils.decrypt(new byte[]{}, 8);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 216);
                    default: {
                        // An unlisted subtype is matched by name against three constants, ignoring
                        // case; a match gives one more fixed label, otherwise the raw subtype name
                        // is returned, so a subtype named X yields X.
                        if (subType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 221))
                                || subType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 17))
                                || subType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                            return HexDecryptUtils.decrypt(new byte[]{}, 126);
                        } else {
                            return subType;
                        }
                    }
                }
            }
        }
        // Also reached for a connected network that is neither Wi-Fi nor mobile.
        return "";
    }
}
