/*
 * Collects device identifiers and attributes, such as phone ids from a reflected provider or
 * TelephonyManager, MEIDs, subscriber ids, the serial, the advertising id, the ROM name, screen
 * size and storage figures, and returns them raw or as DigestUtils digests. Reflective handles to
 * non-public methods are resolved once in the static initializer and shared by the lookups. A
 * failed lookup leaves its handle null, and the dependent path then falls back or returns empty.
 * Many getters keep a static cache that is used only once non-empty, so an empty result is retried
 * on the next call. getImei, getImei2 and getMeid fill their caches as a side effect of
 * loadDeviceIds or loadMeidList, and RomHelper and GAIDClient handle the ROM name, the platform
 * signature and the advertising-id service.
 */
package com.xiaomi.onetrack.util;

import app.assets.unpack.AppLogger;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {

    /**
     * Set after the first permitted fetch in loadDeviceIds, even when that fetch found nothing;
     * from then on deviceIds is returned as stored and the lookup is not repeated in this process.
     * It is written after deviceIds, and both are volatile, so a reader that sees true also sees
     * the stored list.
     */
    private static volatile boolean idsFetched;
    /**
     * Inclusive bounds used by isValidSubscriberId; despite the names, no IMEI check reads them.
     */
    public static final int MIN_IMEI_LENGTH = 6;
    public static final int MAX_IMEI_LENGTH = 15;

    /**
     * Exact lengths that isValidImei and isValidMeid require; a value one character shorter or
     * longer is rejected whatever its content.
     */
    private static final int IMEI_LENGTH = 15;
    private static final int MEID_LENGTH = 14;
    private static String serial;

    private static String gaid;

    private static Boolean platformRomCache;
    private static Method getMeidListMethod;
    private static Method getDeviceIdMethod;
    private static Method getPropMethod;
    /**
     * Hold the first and second entries of the id list after loadDeviceIds sorts it; only
     * loadDeviceIds writes them, and imei2 stays unset when just one id was found.
     */
    private static volatile String imei;
    private static volatile String imei2;
    private static volatile List<String> deviceIds;
    /**
     * Written only by loadMeidList: either the lowest entry of the sorted provider list or the
     * single value from the telephony fallback.
     */
    private static String meid;
    /**
     * Digest caches. Each holds "" after a lookup that found no id, and because the getters test
     * with TextUtils.isEmpty, that "" counts as not cached and the lookup runs again on the next
     * call.
     */
    private static String imeiHashCache;
    private static String encodedSerial;
    private static String imeiEncodedCache;
    private static String imeiDigestCache;
    private static String providerType;
    private static String hashedImei2;
    private static String encodedImei2;
    private static String imei2DigestCache;
    private static String hashedMeid;
    private static String encodedMeid;
    private static String meidDigestCache;
    private static String romInfo;
    private static Method getIdByIndexMethod;
    private static final String placeholderA = null;
    private static final String placeholderB = null;
    private static String hashedSerial;
    private static Method getIdListMethod;
    /**
     * Receiver for getIdListMethod, getMeidListMethod and getIdByIndexMethod; it comes from the
     * provider's static factory in the initializer and stays null if that factory call fails.
     */
    private static Object idProviderInstance;
    /**
     * Only the two detected device types are stored here; the default type from getDeviceType is
     * not, so its checks run again on every call.
     */
    private static String deviceTypeCache;

    private static final String tag;

    static {
        // Each of the three lookups has its own try, so a failure nulls only its own handle; while
        // getPropMethod is null, readSystemProperty returns null for every key.
        try {
            Class<?> systemPropertiesClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 175));
            getPropMethod = systemPropertiesClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 147), String.class);
        } catch (Throwable e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 233) + e.getMessage());
        }

        try {
            Class<?> providerClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 36));

            // The factory is static and takes no arguments, so it is invoked with a null receiver;
            // the three handles below are later invoked on the instance it returns.
            idProviderInstance = providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 147)).invoke(null);

            getIdListMethod = providerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 112));
            getMeidListMethod = providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            getIdByIndexMethod = providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 80), int.class);

        } catch (Throwable e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 255) + e.getMessage());
        }

        try {
            // The slot-indexed device-id method is looked up only on API 21 and later, which
            // matches loadDeviceIds using getDeviceIdList only on those levels.
            if (Build.VERSION.SDK_INT >= 21) {
                getDeviceIdMethod = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 154)).
                        getMethod(HexDecryptUtils.decrypt(new byte[]{}, 153), int.class);
            }
        } catch (Throwable e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 252) + e.getMessage());
        }

        tag = Base64DecryptUtils.decrypt(new byte[]{}, 72);
    }

    /**
     * Reads the ROM name from settings, properties or files, and checks whether a fixed package is
     * signed with a fixed platform signature built in the static block.
     */
    public static class RomHelper {
        private static Signature[] signatureCache;
        private static final String versionProp;
        private static final String regionProp;
        private static final String marketNameProp;
        private static final String brandProp;
        private static final String deviceProp;
        private static final Signature platformSignature;

        static {
            platformSignature = new Signature(HexDecryptUtils.decrypt(new byte[]{}, 97));
            versionProp = HexDecryptUtils.decrypt(new byte[]{}, 85);
            regionProp = HexDecryptUtils.decrypt(new byte[]{}, 31);
            marketNameProp = Base64DecryptUtils.decrypt(new byte[]{}, 52);
            brandProp = Base64DecryptUtils.decrypt(new byte[]{}, 160);
            deviceProp = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        }

        private RomHelper() {
        }

        public static boolean isPlatformSigned(Context context) {
            // A one-element array is cached rather than the Signature itself, so a failed lookup
            // (a null element) is also remembered and getSignature is never called a second time.
            if (signatureCache == null) {
                signatureCache = new Signature[]{getSignature(context)};
            }

            // Signature.equals compares the encoded signature bytes; a package that is missing or
            // unsigned gives a null element and therefore false.
            return (signatureCache[0] != null) && signatureCache[0].equals(platformSignature);
        }

        public static String getRomName(Context context) {
            String romName = "";
            // Settings.Global exists from API 17; a non-empty value there wins and the probes
            // below are skipped, while an exception or an empty value falls through to them.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    romName = Settings.Global.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 119));
                    if (!TextUtils.isEmpty(romName)) {
                        return romName;
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            try {
                String prop = android.os.Build.PRODUCT;
                // readSystemProperty can return null here, which is why the comparisons below use
                // TextUtils.equals, which accepts null.
                String propValue = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                String versionTag = getVersionTag();

                // Computed up front but consulted only if the first two branches fail: true when
                // the version tag matches one fixed value and PRODUCT is neither of two excluded
                // values, or when PRODUCT equals either of two other values.
                boolean productMatched = ((TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 143), versionTag)) && (!Base64DecryptUtils.decrypt(new byte[]{}, 84).equals(prop)) && (!HexDecryptUtils.decrypt(new byte[]{}, 50).equals(prop))
                ) ||
                        (Base64DecryptUtils.decrypt(new byte[]{}, 239).equals(prop) ||
                                HexDecryptUtils.decrypt(new byte[]{}, 238).equals(prop));

                // The branches are tested in order and the first match picks the source: one
                // system property, or the first line of one of three files.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 136), prop)) {
                    romName = DeviceUtil.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 178));
                } else if ((TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 206), prop) && TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22), propValue)) ||
                        TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 80), prop)) {
                    romName = firstLine(HexDecryptUtils.decrypt(new byte[]{}, 84));
                } else if (productMatched) {
                    romName = firstLine(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                } else {
                    String defaultPath = Base64DecryptUtils.decrypt(new byte[]{68, 71, 78, 78, 76, 48, 65, 118, 87, 51, 85, 88, 89, 119, 53, 118, 68, 65, 61, 61, 10}, 126);
                    romName = firstLine(defaultPath);
                }

                // Both a null property value and the "" returned by a failed firstLine end here as
                // "", so callers never receive null.
                if (!TextUtils.isEmpty(romName)) {
                    return romName.trim();
                }

                return "";
            } catch (Exception ex) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 12), ex);

                return "";
            }
        }

        /**
         * Asks PackageManager for the signatures of a fixed package; a package that is not
         * installed throws NameNotFoundException, which becomes null.
         */
        private static Signature getSignature(Context context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 124), PackageManager.GET_SIGNATURES);
                return firstSignature(info);
            } catch (Exception xe) {
                return null;
            }
        }

        /**
         * Only the first signature is compared, so a package signed with several keys matches only
         * on its first one.
         */
        private static Signature firstSignature(PackageInfo packageInfo) {
            if ((packageInfo != null) && (packageInfo.signatures != null) && (packageInfo.signatures.length > 0)) {
                return packageInfo.signatures[0];
            }
            return null;
        }

        /**
         * Reads an integer from a reflected singleton and compares it with four static constants
         * of a second class. The first equal constant selects the tag, and "" remains when none
         * matches. If a constant cannot be read, getStaticField returns null, String.valueOf turns
         * it into "null" and parseInt throws NumberFormatException; the catch below keeps the tag
         * as "" unless an earlier comparison had already matched.
         */
        private static String getVersionTag() {
            String tag = "";
            try {
                Class<?> versionClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                Method instanceMethod = versionClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 137));
                // For a static method, Method.invoke ignores the receiver, so passing the Class
                // object works the same as passing null.
                Object key = instanceMethod.invoke(versionClass);
                Method value = versionClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 15));
                key = value.invoke(key);
                // Going through String.valueOf lets an Integer result and a numeric String result
                // parse alike.
                int versionType = Integer.parseInt(String.valueOf(key));
                Class<?> typeClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{-118, -29, -105, -31, -49, -69, -51, -29, -73, -63, -126, -19, -125, -9, -110, -22, -98}, 231));
                if (versionType == Integer.parseInt(String.valueOf((Object) getStaticField(typeClass, Base64DecryptUtils.decrypt(new byte[]{}, 242))))) {
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 30);
                } else if (versionType == Integer.parseInt(String.valueOf((Object) getStaticField(typeClass, Base64DecryptUtils.decrypt(new byte[]{}, 180))))) {
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 180);
                } else if (versionType == Integer.parseInt(String.valueOf((Object) getStaticField(typeClass, Base64DecryptUtils.decrypt(new byte[]{}, 129))))) {
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 74);
                } else if (versionType == Integer.parseInt(String.valueOf((Object) getStaticField(typeClass, HexDecryptUtils.decrypt(new byte[]{}, 111))))) {
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 253);
                }
            } catch (Throwable e) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 56) + e.getMessage());

            }
            return tag;
        }

        /**
         * setAccessible allows a private field to be read, and the null receiver reads it as a
         * static field. The cast to T is unchecked, so a type mismatch surfaces only where the
         * caller uses the value.
         */
        @SuppressWarnings("unchecked")
        private static <T> T getStaticField(Class<?> owner, String fieldName) {
            try {
                Field declaredField = owner.getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                return (T) declaredField.get(null);
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 169), e);
                return null;
            }
        }

        /**
         * Returns only the first line, read through a 512-character buffer. A file that is missing
         * or unreadable is logged and yields "", and the reader is closed in finally on both
         * paths.
         */
        private static String firstLine(String filePath) {
            String line = "";
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    line = line + readLine;
                }
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 66), e);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
            return line;
        }
    }

    private static boolean isLargeScreen(Context context) {
        // Masking isolates the screen-size bits, and because the size constants rise from small to
        // xlarge, both LARGE and XLARGE screens pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isTvDevice(Context context) {
        boolean isTv = false;
        // A matching platform signature alone classes the device as a TV without looking at
        // uiMode; otherwise the uiMode type bits must equal TELEVISION.
        if (RomHelper.isPlatformSigned(context)) {
            isTv = true;
        } else {
            isTv = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_TELEVISION;
        }
        return isTv;
    }

    /**
     * Public entry to readSystemProperty, so callers get its null result when the property handle
     * is missing or the call fails.
     */
    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    /**
     * SHA-style digest of getImei through DigestUtils.digestStringHex, the same function
     * getHashedDeviceIds applies, so this value equals that list's first element.
     */
    public static String getHashedImei(Context context) {
        if (!TextUtils.isEmpty(imeiHashCache)) {
            return imeiHashCache;
        }

        String imeiDigest = getImei(context);
        if (!TextUtils.isEmpty(imeiDigest)) {
            imeiHashCache = DigestUtils.digestStringHex(imeiDigest);
        } else {
            imeiHashCache = "";
        }

        return imeiHashCache;
    }

    /**
     * Second digest variant of the same IMEI, with its own cache, so clearing or refilling one of
     * the three IMEI digests leaves the others untouched.
     */
    public static String getEncodedImei(Context context) {
        if (!TextUtils.isEmpty(imeiEncodedCache)) {
            return imeiEncodedCache;
        }
        String imei1 = getImei(context);

        if (!TextUtils.isEmpty(imei1)) {
            imeiEncodedCache = DigestUtils.digestStringHexAlt(imei1);
        } else {
            imeiEncodedCache = "";
        }

        return imeiEncodedCache;
    }

    /**
     * Third digest variant of the IMEI; like the other two, it caches "" only in name, because an
     * empty cache makes the next call retry.
     */
    public static String getImeiDigest(Context context) {
        if (!TextUtils.isEmpty(imeiDigestCache)) {
            return imeiDigestCache;
        }
        String imei1 = getImei(context);

        if (!TextUtils.isEmpty(imei1)) {
            imeiDigestCache = DigestUtils.digestStringHexSecond(imei1);
        } else {
            imeiDigestCache = "";
        }

        return imeiDigestCache;
    }

    public static String getImei2(Context context) {
        // imei2 is filled only as a side effect of loadDeviceIds, and only when at least two valid
        // ids were found.
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }

        return "";
    }

    /**
     * Digests for the second id mirror the three IMEI variants, reading through getImei2 so that
     * the lookup runs at most once per call.
     */
    public static String getHashedImei2(Context context) {
        if (!TextUtils.isEmpty(hashedImei2)) {
            return hashedImei2;
        }

        String imeiStr = getImei2(context);
        if (!TextUtils.isEmpty(imeiStr)) {
            hashedImei2 = DigestUtils.digestStringHex(imeiStr);
        } else {
            hashedImei2 = "";
        }

        return hashedImei2;
    }

    public static String getEncodedImei2(Context context) {
        if (!TextUtils.isEmpty(encodedImei2)) {
            return encodedImei2;
        }
        String imei1 = getImei2(context);

        if (!TextUtils.isEmpty(imei1)) {
            encodedImei2 = DigestUtils.digestStringHexAlt(imei1);
        } else {
            encodedImei2 = "";
        }

        return encodedImei2;
    }

    public static String getImeiDigest2(Context context) {
        if (!TextUtils.isEmpty(imei2DigestCache)) {
            return imei2DigestCache;
        }
        String imei1 = getImei2(context);

        if (!TextUtils.isEmpty(imei1)) {
            imei2DigestCache = DigestUtils.digestStringHexSecond(imei1);
        } else {
            imei2DigestCache = "";
        }

        return imei2DigestCache;
    }

    /**
     * The MEID digests read through getMeid, which triggers loadMeidList when meid is still empty.
     */
    public static String getHashedMeid(Context context) {
        if (!TextUtils.isEmpty(hashedMeid)) {
            return hashedMeid;
        }
        String meidVal = getMeid(context);
        if (!TextUtils.isEmpty(meidVal)) {
            hashedMeid = DigestUtils.digestStringHex(meidVal);
        } else {
            hashedMeid = "";
        }

        return hashedMeid;
    }

    public static String getEncodedMeid(Context context) {
        if (!TextUtils.isEmpty(encodedMeid)) {
            return encodedMeid;
        }
        String meidVal = getMeid(context);

        if (!TextUtils.isEmpty(meidVal)) {
            encodedMeid = DigestUtils.digestStringHexAlt(meidVal);
        } else {
            encodedMeid = "";
        }

        return encodedMeid;
    }

    /**
     * Caches the ROM name; when RomHelper returns "", the cache stays empty and the probes run
     * again on the next call.
     */
    public static String getRomInfo(Context context) {
        if (!TextUtils.isEmpty(romInfo)) {
            return romInfo;
        }

        String romName = RomHelper.getRomName(context);
        if (!TextUtils.isEmpty(romName)) {
            romInfo = romName;
        } else {
            romInfo = "";
        }

        return romInfo;
    }

    /**
     * getSerialNumber also writes serial itself when it finds a value, so this cache and that
     * method fill the same field.
     */
    public static String getSerial(Context context) {
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }

        String sn = getSerialNumber(context);
        if (!TextUtils.isEmpty(sn)) {
            serial = sn;
            return serial;
        }

        return "";
    }

    /**
     * The serial digests use the same two DigestUtils variants as the IMEI ones, applied to the
     * value from getSerial.
     */
    public static String getHashedSerial(Context context) {
        if (!TextUtils.isEmpty(hashedSerial)) {
            return hashedSerial;
        }

        String serialVal = getSerial(context);
        if (!TextUtils.isEmpty(serialVal)) {
            hashedSerial = DigestUtils.digestStringHex(serialVal);
        } else {
            hashedSerial = "";
        }

        return hashedSerial;
    }

    public static String getEncodedSerial(Context context) {
        if (!TextUtils.isEmpty(encodedSerial)) {
            return encodedSerial;
        }
        String serialNumber = getSerial(context);

        if (!TextUtils.isEmpty(serialNumber)) {
            encodedSerial = DigestUtils.digestStringHexAlt(serialNumber);
        } else {
            encodedSerial = "";
        }

        return encodedSerial;
    }

    /**
     * Tries two sources in order. The first is the MIME type a ContentResolver reports for a fixed
     * URI. The second is a reflected static method that takes a ContentResolver, whose result
     * counts only if it is a non-empty String. A failure in either is logged at debug level, and
     * the method returns "" without caching.
     */
    public static String getProviderType(Context context) {
        if (!TextUtils.isEmpty(providerType)) {
            return providerType;
        }

        try {
            ContentResolver contentResolver = context.getContentResolver();
            //noinspection ConstantConditions
            String providerStr = contentResolver.getType(Uri.parse(HexDecryptUtils.decrypt(new byte[]{-28, -117, -27, -111, -12, -102, -18, -44, -5, -44, -73, -40, -75, -101, -10, -97, -22, -125, -83, -52, -94, -61, -81, -42, -94, -53, -88, -37, -11, -122, -29, -111, -25, -126, -16, -34, -97, -15, -112, -4, -123, -15, -104, -5, -120, -40, -86, -59, -77, -38, -66, -37, -87, -122, -25, -122, -17, -117}, 135)));
            if (!TextUtils.isEmpty(providerStr)) {
                providerType = providerStr;
                return providerType;
            }

            // Reached only when the URI type is empty, and getDeclaredMethod also finds a method
            // that is not public on that class.
            Class<?> helperClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 27));
            Method getProviderMethod = helperClass.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 204), ContentResolver.class);
            Object providerObj = getProviderMethod.invoke(null, context.getContentResolver());
            if (providerObj instanceof String) {
                if (!TextUtils.isEmpty((String) providerObj)) {
                    providerType = (String) providerObj;
                    return providerType;
                }
            }
        } catch (Throwable e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 138) + e.getMessage());
        }

        return "";
    }

    /**
     * An id is queried only when limit-ad-tracking reports false, so until the cache is filled
     * each call may bind the service twice and block for up to the connection timeout each time. A
     * limited result returns "" and leaves gaid empty.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }

        // isLimitAdTracking returns false when the service is absent or fails, so those cases go
        // on to getAdvertisingId, which then returns "".
        if (GAIDClient.isLimitAdTracking(context)) {
            return "";
        }

        gaid = GAIDClient.getAdvertisingId(context);

        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }

        return "";
    }

    /**
     * Builds a new list of digests in the order loadDeviceIds sorted the ids. The source list
     * itself is not modified, and a null or empty id list yields an empty result.
     */
    public static List<String> getHashedDeviceIds(Context context) {
        List<String> ids = loadDeviceIds(context);
        List<String> hashedIds = new ArrayList<>();

        if ((ids == null) || ids.isEmpty()) {
            return hashedIds;
        }
        for (int i = 0; i < ids.size(); i++) {
            if (!TextUtils.isEmpty(ids.get(i))) {
                hashedIds.add(i, DigestUtils.digestStringHex(ids.get(i)));
            }
        }
        return hashedIds;
    }

    /**
     * Tries the reflected provider list first and, if that is null or empty, TelephonyManager by
     * API level. Without phone-state permission it returns null and touches no cache. For example,
     * provider ids ["B", "A"] are sorted to ["A", "B"], which gives imei "A" and imei2 "B".
     */
    @SuppressLint(value = {"MissingPermission"})
    public static List<String> loadDeviceIds(Context context) {
        List<String> ids = null;

        if (PermissionChecker.hasPhoneStatePermission(context)) {

            // The early return skips the sort and the imei assignments below; those already ran
            // during the first fetch, whose sorted list this is.
            if (idsFetched) {
                return deviceIds;
            }

            ids = getIdListFromMethod();
            if ((ids == null) || ids.isEmpty()) {
                ids = (Build.VERSION.SDK_INT >= 21) ? getDeviceIdList(context) : getDeviceIdListLegacy(context);
            }

            // A null or empty result is stored as well, and idsFetched then blocks any retry, so a
            // device that yields no ids on the first permitted call keeps yielding none.
            deviceIds = ids;
            idsFetched = true;
        }

        if ((ids != null) && (!ids.isEmpty())) {
            // Sorts in place, so the list held in deviceIds is also left in this natural String
            // order.
            Collections.sort(ids);
            imei = ids.get(0);
            if (ids.size() >= 2) {
                imei2 = ids.get(1);
            }
        }

        return ids;
    }

    /**
     * Sorts the MEIDs with ImeiOrderComparator, replaces each entry in place with
     * DigestUtils.hashText, and returns List.toString, so two entries give "[h1, h2]". A null
     * list, returned when there is no permission or no valid MEID, or any exception gives "".
     */
    public static String getHashedMeidList(Context context) {
        try {
            List<String> meidList = loadMeidList(context);
            if (meidList != null) {
                Collections.sort(meidList, new ImeiOrderComparator());

                for (int i = 0; i < meidList.size(); i++) {
                    String hashedId = DigestUtils.hashText(meidList.get(i));
                    meidList.set(i, hashedId);
                }
                return meidList.toString();
            }

        } catch (Throwable ex) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 83), ex);
        }

        return "";
    }

    /**
     * Requires the extended permission; otherwise it returns null. Special devices always get a
     * two-element list in slot order, with "" standing in for an invalid slot, while other devices
     * get at most one entry. Both catches fall through to null, so null means failure or no
     * permission, and an empty list means nothing valid was found.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIds(Context context) {
        if (PermissionChecker.hasExtendedPermission(context)) {
            List<String> subscriberIdList = new ArrayList<>();
            try {
                if (isSpecialDevice()) {
                    String subscriberId1;
                    String subscriberId2;

                    Class<?> telephonyManagerClassEx = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 142));

                    // API 22 and later go through the subscription managers, using the legacy
                    // helper below API 29 and the modern one from 29.
                    if (Build.VERSION.SDK_INT >= 22) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 69));
                        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                        Class<?> subscriptionManagerClassEx = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 157));

                        if (Build.VERSION.SDK_INT < 29) {
                            // Each of the two calls runs the whole helper, with all of its
                            // reflective lookups, and keeps one element of its result.
                            subscriberId1 = getSubscriberIdsLegacy(telephonyManagerClassEx, subscriptionManagerClassEx, tm, sm)[0];
                            subscriberId2 = getSubscriberIdsLegacy(telephonyManagerClassEx, subscriptionManagerClassEx, tm, sm)[1];
                        } else {
                            subscriberId1 = getSubscriberIdsModern(telephonyManagerClassEx, subscriptionManagerClassEx, tm, sm)[0];
                            subscriberId2 = getSubscriberIdsModern(telephonyManagerClassEx, subscriptionManagerClassEx, tm, sm)[1];
                        }
                    } else {
                        // Below API 22 a reflected static factory returns a TelephonyManager for
                        // the given slot, 0 or 1, and the subscriber id is read from that
                        // instance.
                        subscriberId1 = ((TelephonyManager) telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 251), int.class).invoke(null, 0)).getSubscriberId();
                        subscriberId2 = ((TelephonyManager) telephonyManagerClassEx.getMethod(HexDecryptUtils.decrypt(new byte[]{116, 17, 101, 33, 68, 34, 67, 54, 90, 46}, 19), int.class).invoke(null, 1)).getSubscriberId();
                    }

                    // Invalid slots are blanked instead of dropped, so index 0 and index 1 keep
                    // meaning slot 0 and slot 1.
                    subscriberId1 = !isValidSubscriberId(subscriberId1) ? "" : subscriberId1;
                    subscriberId2 = !isValidSubscriberId(subscriberId2) ? "" : subscriberId2;
                    subscriberIdList.add(subscriberId1);
                    subscriberIdList.add(subscriberId2);

                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                    // The non-special path reads a single subscriber id from the default
                    // TelephonyManager and adds it only if it passes isValidSubscriberId.
                    String subscriberId = tm.getSubscriberId();
                    if (isValidSubscriberId(subscriberId)) {
                        subscriberIdList.add(subscriberId);
                    }
                }
                return subscriberIdList;

            } catch (SecurityException se) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 222));
            } catch (Throwable ex) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 97) + ex.getMessage());
            }
        }
        return null;
    }

    @SuppressLint(value = {"MissingPermission"})
    public static String getSerialNumber(Context context) {
        String sn = "";
        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionChecker.hasExtendedPermission(context)) {
                try {
                    Class<?> buildClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 147));
                    Method getSerialMethod = buildClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                    if (getSerialMethod != null) {
                        Object invoke = getSerialMethod.invoke(null);
                        // A result that is not a String throws ClassCastException here, which the
                        // Throwable catch logs, leaving sn as "".
                        sn = (String) invoke;
                    }
                } catch (Throwable e) {
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 131), Base64DecryptUtils.decrypt(new byte[]{}, 146) + e.getMessage());
                }
            }
        } else {
            sn = Build.SERIAL;
        }

        if ((!TextUtils.isEmpty(sn)) && (!HexDecryptUtils.decrypt(new byte[]{}, 243).equals(sn))) {
            serial = sn;
            return serial;
        }
        return "";
    }

    /**
     * Hashes every entry in place, including the "" placeholders of special devices, so a two-slot
     * result always yields two digests in slot order; a null list or any exception gives "".
     */
    public static String getHashedSubscriberIds(Context context) {
        try {
            List<String> subscriberIdList = getSubscriberIds(context);
            if (subscriberIdList != null) {
                for (int i = 0; i < subscriberIdList.size(); i++) {
                    String hashedSubscriberId = DigestUtils.hashText(subscriberIdList.get(i));
                    subscriberIdList.set(i, hashedSubscriberId);
                }
                return subscriberIdList.toString();
            }
        } catch (Throwable e) {
            AppLogger.error(AppLogger.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 76)), HexDecryptUtils.decrypt(new byte[]{}, 116), e);
        }
        return "";
    }

    /**
     * Checks run in a fixed order: the build flag selects the first type, then a TV check selects
     * the second. Only those two types are cached, and the default string is returned uncached.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(deviceTypeCache)) {
            return deviceTypeCache;
        }

        if (isBuildFlagSet()) {
            deviceTypeCache = Base64DecryptUtils.decrypt(new byte[]{}, 90);
            return deviceTypeCache;
        }

        if (isTvDevice(context)) {
            deviceTypeCache = Base64DecryptUtils.decrypt(new byte[]{}, 135);
            return deviceTypeCache;
        }

        return Base64DecryptUtils.decrypt(new byte[]{}, 197);
    }

    public static boolean isPlatformRom(Context context) {
        // A null Boolean means not computed yet. The result is kept for the process, and it shares
        // RomHelper's signature cache, so both reflect the same first lookup.
        if (platformRomCache == null) {
            boolean platformSigned = RomHelper.isPlatformSigned(context);
            platformRomCache = platformSigned;
        }
        return platformRomCache.booleanValue();
    }

    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    public static String getScreenSize(Context context) {
        String screenSize = "";
        // From API 17, getRealSize reports the full display including system bar areas, while
        // getSize leaves out decor. The format receives height before width in the current
        // orientation; for example, a portrait 1080×2400 screen passes 2400 and then 1080.
        WindowManager wm = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 215));
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        screenSize = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 55), point.y, point.x);

        return screenSize;
    }

    public static String getImei(Context context) {
        // imei is filled only as a side effect of loadDeviceIds, which also needs phone-state
        // permission; without it this always ends with "".
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        return "";
    }

    private static String getMeid(Context context) {
        // meid is filled only as a side effect of loadMeidList; the list that call returns is
        // ignored here.
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        loadMeidList(context);
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }

        return "";
    }

    /**
     * Returns null when the slot-indexed handle is missing or a call throws, and may return an
     * empty list, which loadDeviceIds also stores as its final result. Slot 1 is read only on
     * special devices, and each slot's value is added only if it passes isValidImei.
     */
    private static List<String> getDeviceIdList(Context context) {
        if (getDeviceIdMethod == null) {
            return null;
        }

        try {
            List<String> deviceIdList = new ArrayList<>();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 177));

            String deviceId1 = (String) getDeviceIdMethod.invoke(tm, 0);
            if (isValidImei(deviceId1)) {
                deviceIdList.add(deviceId1);
            }
            if (isSpecialDevice()) {
                String deviceId2 = (String) getDeviceIdMethod.invoke(tm, 1);
                if (isValidImei(deviceId2)) {
                    deviceIdList.add(deviceId2);
                }
            }

            return deviceIdList;

        } catch (Exception e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 35) + e.getMessage());
            return null;
        }
    }

    @SuppressLint(value = {"MissingPermission"})
    private static List<String> getDeviceIdListLegacy(Context context) {
        try {
            List<String> deviceIdList = new ArrayList<>();

            Class<?> telephonyManagerClassEx = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 245));
            if (!isSpecialDevice()) {
                TelephonyManager tm = (TelephonyManager) telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 46)).invoke(null);
                String deviceId = tm.getDeviceId();
                if (isValidImei(deviceId)) {
                    deviceIdList.add(deviceId);
                }
                return deviceIdList;
            }

            Method firstSlotMethod = telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 105), int.class);
            String deviceId1 = ((TelephonyManager) firstSlotMethod.invoke(null, 0)).getDeviceId();
            Method secondSlotMethod = telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 250), int.class);
            String deviceId2 = ((TelephonyManager) secondSlotMethod.invoke(null, 1)).getDeviceId();

            if (isValidImei(deviceId1)) {
                deviceIdList.add(deviceId1);
            }
            if (isValidImei(deviceId2)) {
                deviceIdList.add(deviceId2);
            }

            return deviceIdList;

        } catch (Throwable ex) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 180) + ex.getMessage());
        }

        return null;
    }

    /**
     * First tries the reflected provider list, which is accepted only if it is non-empty and every
     * entry is valid; it is then sorted and meid becomes its lowest entry. Otherwise a single MEID
     * read through TelephonyManager is used if valid. It returns null without phone-state
     * permission or when neither source gives a valid value.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("MissingPermission")
    private static List<String> loadMeidList(Context context) {
        if (PermissionChecker.hasPhoneStatePermission(context)) {
            Method listMethod = getMeidListMethod;
            if (listMethod != null) {
                try {
                    List<String> meids = (List<String>) listMethod.invoke(idProviderInstance);
                    // One invalid entry rejects the whole provider list, and control moves to the
                    // telephony fallback below.
                    if ((meids != null) && (meids.size() > 0) && !hasInvalidMeid(meids)) {
                        Collections.sort(meids);
                        meid = meids.get(0);
                        return meids;
                    }
                } catch (Exception e) {
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 152) + e.getMessage());
                }
            }
            try {
                Class<?> telephonyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 207));
                TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 137));
                String meidValue;
                if (telephonyClass != null) {
                    Method method;
                    // The accessor name differs between API levels.
                    if (Build.VERSION.SDK_INT >= 26) {
                        method = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 39));
                    } else {
                        method = telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                    }
                    // The reflected accessor is invoked on the system TelephonyManager; a result
                    // that is not a String throws and is caught below as a Throwable.
                    meidValue = (method != null) ? (String) method.invoke(tm) : null;
                } else {
                    meidValue = null;
                }
                if (isValidMeid(meidValue)) {
                    List<String> meids = new ArrayList<>();
                    meids.add(meidValue);
                    meid = meidValue;
                    return meids;
                }
            } catch (Throwable e) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 207) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the provider's ids only when the handle exists, the device passes
     * isBlacklistedDevice, the list is non-empty and every entry is a valid IMEI; otherwise it
     * returns null so loadDeviceIds falls back to TelephonyManager.
     */
    @SuppressWarnings("unchecked")
    private static List<String> getIdListFromMethod() {
        if (getIdListMethod == null) return null;
        if (isBlacklistedDevice()) return null;
        try {
            List<String> ids = (List<String>) getIdListMethod.invoke(idProviderInstance);
            if ((ids != null) && (ids.size() > 0)) {
                // All or nothing: one invalid entry discards the whole list instead of filtering
                // it.
                if (hasInvalidImei(ids)) return null;
                return ids;
            }
        } catch (Exception e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 145) + e.getMessage());
        }
        return null;
    }

    /**
     * True when one system property equals a fixed value or Build.DEVICE is one of a fixed set of
     * names. It decides whether the device-id, legacy device-id and subscriber-id lookups read a
     * second slot.
     */
    private static boolean isSpecialDevice() {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 72).equals(readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 101)))) {
            return true;
        }
        String device = android.os.Build.DEVICE;
        return HexDecryptUtils.decrypt(new byte[]{}, 253).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 222).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 145).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 166).equals(device)
                || Base64DecryptUtils.decrypt(new byte[]{}, 82).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 104).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 127).equals(device);
    }

    /**
     * First reads a public static boolean field through reflection, and any successful read, even
     * false, returns at once. If that throws, for example because the class or field is missing or
     * a null value is unboxed, it tries a reflected property getter with default false. If both
     * fail it returns false.
     */
    private static boolean isBuildFlagSet() {
        try {
            Class<?> buildClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 63));
            if (buildClass != null) {
                return (Boolean) buildClass.getField(Base64DecryptUtils.decrypt(new byte[]{}, 252)).get(null);
            }
        } catch (Throwable ex) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 4) + ex.getMessage());
        }

        try {
            Class<?> systemPropertyClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            if (systemPropertyClass != null) {
                Method method = systemPropertyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 124), String.class, boolean.class);
                return (Boolean) method.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 66), Boolean.FALSE);
            }
        } catch (Throwable e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 122) + e.getMessage());
        }
        return false;
    }

    private static boolean isBlacklistedDevice() {
        // The check applies only below API 21; on later levels no device is excluded.
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }
        String device = android.os.Build.DEVICE;
        String id3 = readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 155));

        // && binds tighter than ||, so the third device name counts only together with the
        // property comparison, while each other term is enough on its own. id3 may be null, and
        // equals then returns false.
        return Base64DecryptUtils.decrypt(new byte[]{}, 103).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 224).equals(device)
                || HexDecryptUtils.decrypt(new byte[]{}, 52).equals(device)
                && HexDecryptUtils.decrypt(new byte[]{}, 130).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 5)))
                || Base64DecryptUtils.decrypt(new byte[]{}, 144).equals(id3)
                || HexDecryptUtils.decrypt(new byte[]{}, 199).equals(id3)
                || HexDecryptUtils.decrypt(new byte[]{}, 98).equals(id3)
                || HexDecryptUtils.decrypt(new byte[]{}, 53).equals(id3)
                || HexDecryptUtils.decrypt(new byte[]{}, 221).equals(android.os.Build.MODEL);
    }

    /**
     * Stops at the first invalid entry; an empty list has none and gives false.
     */
    private static boolean hasInvalidImei(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasInvalidMeid(List<String> meidList) {
        for (String meid : meidList) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * On API 21 the subscription ids come back as long[] and are passed as long, and on later
     * levels as int[] and int. Each slot is queried by index, and the first subscription id of
     * that slot is used. An exception stops the work where it is, leaving later entries null,
     * which callers then treat as invalid.
     */
    private static String[] getSubscriberIdsLegacy(Class<?> telephonyManagerClassEx, Class<?> subscriptionManagerClassEx, TelephonyManager tm, SubscriptionManager sm) {
        String[] subscriberIds = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt == 21) {
                long[] subscriptionIds = (long[]) subscriptionManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 62), int.class).invoke(sm, 0);
                subscriberIds[0] = (String) telephonyManagerClassEx.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 36), long.class).invoke(tm, subscriptionIds[0]);
            } else {
                int[] subscriptionIds = (int[]) subscriptionManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 51), int.class).invoke(sm, 0);
                subscriberIds[0] = (String) telephonyManagerClassEx.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 144), int.class).invoke(tm, subscriptionIds[0]);
            }

            // When slot 0 is invalid and the provider is available, both entries come from its
            // index method and the slot 1 query below is skipped.
            if (!isValidSubscriberId(subscriberIds[0])) {
                if ((getIdByIndexMethod != null) && (idProviderInstance != null)) {
                    subscriberIds[0] = (String) getIdByIndexMethod.invoke(idProviderInstance, 0);
                    subscriberIds[1] = (String) getIdByIndexMethod.invoke(idProviderInstance, 1);
                    return subscriberIds;
                }
            }
            if (sdkInt == 21) {
                long[] subscriptionIds = (long[]) subscriptionManagerClassEx.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 14), int.class).invoke(sm, 1);
                subscriberIds[1] = (String) telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 39), long.class).invoke(tm, subscriptionIds[0]);
            } else {
                int[] subscriptionIds = (int[]) subscriptionManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 53), int.class).invoke(sm, 1);
                subscriberIds[1] = (String) telephonyManagerClassEx.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0), int.class).invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 0) + e);
        }
        return subscriberIds;
    }

    /**
     * Each slot has its own try, so a failure on slot 0 still lets slot 1 run. A null subscription
     * array leaves that entry null, which getSubscriberIds turns into "".
     */
    private static String[] getSubscriberIdsModern(Class<?> telephonyManagerClassEx, Class<?> subscriptionManagerClassEx, TelephonyManager tm, SubscriptionManager sm) {
        String[] subscriberIds = new String[2];
        try {
            Method getSubscriptionIdsMethod = subscriptionManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 62), int.class);
            int[] subscriptionIds = (int[]) getSubscriptionIdsMethod.invoke(sm, 0);
            if (subscriptionIds != null) {
                Method getSubscriberIdMethod = telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 71), int.class);
                subscriberIds[0] = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 204) + e);
        }
        try {
            Method getSubscriptionIdsMethod2 = subscriptionManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 232), int.class);
            int[] subscriptionIds = (int[]) getSubscriptionIdsMethod2.invoke(sm, 1);
            if (subscriptionIds != null) {
                Method getSubscriberIdMethod2 = telephonyManagerClassEx.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 152), int.class);
                subscriberIds[1] = (String) getSubscriberIdMethod2.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 253) + e);
        }
        return subscriberIds;
    }

    public static String getSystemPropertyVersion() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 32));
    }

    /** The SIM operator's name, or "" without a telephony service. */
    public static String getCarrierInfo() {
        try {
            TelephonyManager tm = AppContext.getContext().getSystemService(TelephonyManager.class);
            return tm != null && tm.getSimOperatorName() != null ? tm.getSimOperatorName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's language tag (the system locale, not the app's). */
    public static String getDeviceLocale() {
        return android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getRomVersion() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 72));
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Returns null when the handle is missing or the call throws. Otherwise the value goes through
     * String.valueOf, so a null from the property getter comes back as the string "null", not
     * null.
     */
    private static String readSystemProperty(String propName) {
        try {
            if (getPropMethod != null) {
                return String.valueOf(getPropMethod.invoke(null, propName));
            }
        } catch (Exception e) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 71) + e.getMessage());
        }
        return null;
    }

    /**
     * Requires exactly 15 characters and no full-string match against a fixed pattern;
     * String.matches must match the whole value, not just a part.
     */
    private static boolean isValidImei(String deviceId) {
        return (deviceId != null)
                && (deviceId.length() == IMEI_LENGTH)
                && (!deviceId.matches(Base64DecryptUtils.decrypt(new byte[]{}, 174)));
    }

    /**
     * The same rule as isValidImei but with exactly 14 characters, so a 15-character IMEI never
     * passes as an MEID.
     */
    private static boolean isValidMeid(String meid) {
        return (meid != null)
                && (meid.length() == MEID_LENGTH)
                && (!meid.matches(HexDecryptUtils.decrypt(new byte[]{}, 42)));
    }

    /**
     * Accepts lengths from 6 to 15 inclusive; for example, a 5-character value is rejected and a
     * 15-character one is accepted if it does not match the fixed pattern.
     */
    private static boolean isValidSubscriberId(String subscriberId) {
        return (subscriberId != null)
                && (subscriberId.length() >= MIN_IMEI_LENGTH)
                && (subscriberId.length() <= MAX_IMEI_LENGTH)
                && (!subscriberId.matches(HexDecryptUtils.decrypt(new byte[]{}, 187)));
    }

    public static String getDeviceModel() {
        try {
            String deviceModel = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 40));
            // A null or empty property falls back to Build.MODEL.
            return TextUtils.isEmpty(deviceModel) ? getModel() : deviceModel;
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
            return "";
        }
    }

    public static String getDevice() {
        try {
            String device = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 225));
            // A null or empty property falls back to Build.DEVICE.
            return TextUtils.isEmpty(device) ? android.os.Build.DEVICE : device;
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 207), e);
            return "";
        }
    }

    public static String getMarketName() {
        // No fallback here: the result can be null when the property handle is missing.
        return getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 188));
    }

    public static String getRegion() {
        try {
            return getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 70));
        } catch (Exception e) {
            AppLogger.error(AppLogger.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 237)), Base64DecryptUtils.decrypt(new byte[]{}, 96), e);
            return "";
        }
    }

    /**
     * Total size of the external storage volume in binary gigabytes, truncated. For example,
     * 15,625,000 blocks of 4096 bytes are 64,000,000,000 bytes, and dividing by 1024 three times
     * gives 59.
     */
    public static long getTotalStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long totalBlocks;
        // The long getters exist from API 18. Before that the int getters are used, but the values
        // are widened into long variables, so the product below is computed in long arithmetic.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            totalBlocks = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
        }

        return blockSize * totalBlocks / 1024 / 1024 / 1024;
    }

    public static String getTotalStorageString() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long totalBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            totalBlocks = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
        }
        long totalStorage = blockSize * totalBlocks;
        // Unlike getTotalStorageGb, this reports a nominal decimal size from roundUpGb, formatted
        // with a fixed pattern.
        String totalGb = String.format(HexDecryptUtils.decrypt(new byte[]{}, 214), roundUpGb(totalStorage));
        return totalGb;
    }

    /**
     * Counts the blocks available to the app, not the free blocks, and passes the byte total
     * through scaleBytes, so the returned number carries no unit of its own.
     */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        long totalStorage = blockSize * availableBlocks;
        return scaleBytes(totalStorage);
    }

    // Rounds a byte count up to a nominal storage size in decimal GB.
    private static long roundUpGb(long size) {
        long divisor = 1000 * 1000 * 1000;
        long multiple;

        // Above 8 decimal GB the truncated GB count is rounded up to a power of two. For
        // 100,500,000,000 bytes, 100 GB gives a log2 of about 6.64, the ceiling is 7, and the
        // result is 128.
        if (size >= 8 * divisor) {
            multiple = (long) Math.pow(2.0, Math.ceil(Math.log(size / divisor) / Math.log(2.0)));
        } else {
            // Below 8 GB one is added to the truncated count. For example, 5,000,000,000 bytes
            // give 6, and an exact 5 GB therefore reports 6, not 5.
            multiple = 1 + size / divisor;
        }

        long targetSize = multiple * divisor;
        // Because the GB count is truncated first, the power of two can fall below the real size;
        // nextStorageUnit then picks the next larger unit.
        if (targetSize < size) {
            targetSize = nextStorageUnit(size);
        }

        return targetSize / divisor;
    }

    /**
     * Divides by 1000 up to three times, each time only while the value exceeds 900, then
     * truncates. For example, 64,000,000,000 becomes 64, 950 stays 950, and 950,000,000,000
     * becomes 950 after three steps. The value is held in a float, so large inputs are
     * approximate.
     */
    public static long scaleBytes(long size) {
        float scaledSize = size;
        int scaleThreshold = 900;
        if (scaledSize > scaleThreshold) {
            scaledSize /= 1000;
        }
        if (scaledSize > scaleThreshold) {
            scaledSize /= 1000;
        }
        if (scaledSize > scaleThreshold) {
            scaledSize /= 1000;
        }

        return (long) scaledSize;
    }

    // Smallest value of the form 2^k * 1000^n (2^k <= 512) that is not below size.
    private static long nextStorageUnit(long size) {
        long base = 1L;
        long multiplier = 1L;

        // The candidates run 1, 2, 4, …, 512, then 1000, 2000, …, 512,000, and so on. For example,
        // a size of 3000 passes 1 to 512, 1000 and 2000, and returns 4000.
        while (true) {
            long candidate = base * multiplier;
            if (candidate >= size) {
                return candidate;
            }
            base <<= 1;
            if (base > 512L) {
                multiplier *= 1000L;
                base = 1L;
            }
        }
    }

    public static void clearGaid() {
        // Empties the cache so the next getGaid queries the service again.
        gaid = null;
    }

    /**
     * Each public call creates its own connection, binds, blocks until the binder arrives or the
     * timeout ends, makes one transaction and unbinds in finally.
     */
    public static class GAIDClient {
        private static final String placeholder = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the service package is absent, the bind is refused or any exception
         * occurs, including the InterruptedException that awaitBinder throws on timeout.
         */
        public static String getAdvertisingId(Context context) {
            if (!isGaidServiceAvailable(context)) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 156));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 85));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingProxy proxy = new AdvertisingProxy(connection.awaitBinder());
                    return proxy.readAdvertisingId();
                }
            } catch (Exception e) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 249), e);
                return "";
            } finally {
                context.unbindService(connection);
            }

            return "";
        }

        /**
         * Failure and absence both give false, that is, not limited, so getGaid goes on to request
         * the id in those cases.
         */
        public static boolean isLimitAdTracking(Context context) {
            if (!isGaidServiceAvailable(context)) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 148));
                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 127));
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 164));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingProxy proxy = new AdvertisingProxy(connection.awaitBinder());
                    return proxy.isTrackingLimited(true);
                }

            } catch (Exception e) {

                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 134), e);
                return false;
            } finally {
                context.unbindService(connection);
            }

            return false;
        }

        private static boolean isGaidServiceAvailable(Context context) {
            try {
                // Only the existence of the package matters; NameNotFoundException signals that it
                // is absent.
                context.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 93), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private IBinder service;
            private boolean disconnected;

            private AdvertisingConnection() {
                disconnected = false;
            }

            /**
             * ServiceConnection callbacks are delivered on the main thread, so a call from that
             * thread would wait out the full timeout. If the service has disconnected before
             * connecting, it returns null, and AdvertisingProxy then answers "" or false.
             */
            public IBinder awaitBinder() throws InterruptedException {
                if (service != null) {
                    return service;
                }
                if (service == null && !disconnected) {
                    synchronized (this) {
                        // wait releases the monitor so onServiceConnected can enter it and call
                        // notifyAll; a service still missing after 30,000 ms raises
                        // InterruptedException.
                        wait(TIMEOUT_MS);
                        if (service == null) {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 213));
                        }
                    }
                }
                return service;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Synchronized on the same object awaitBinder waits on, which notifyAll requires
                // and which makes the stored binder visible to the woken thread.
                synchronized (this) {
                    this.service = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                disconnected = true;
                this.service = null;
            }
        }

        /**
         * Makes raw Binder calls without generated stubs: each request starts with an interface
         * token, and readException rethrows an exception sent back by the remote side before the
         * result is read.
         */
        public static final class AdvertisingProxy implements IInterface {
            private IBinder binder;

            public AdvertisingProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            public String readAdvertisingId() throws RemoteException {
                if (this.binder == null) {
                    return "";
                }
                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();
                try {
                    request.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 67));
                    // Transaction code 1 with flags 0 is a blocking two-way call, and the reply
                    // parcel carries the id string.
                    binder.transact(1, request, response, 0);
                    response.readException();
                    return response.readString();
                } finally {
                    // Both parcels go back to the pool in finally, so a thrown RemoteException
                    // does not leak them.
                    response.recycle();
                    request.recycle();
                }
            }

            public boolean isTrackingLimited(boolean pl) throws RemoteException {
                if (this.binder == null) {
                    return false;
                }

                Parcel request = Parcel.obtain();
                Parcel response = Parcel.obtain();

                try {
                    request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 83));
                    // The boolean travels as an int, 1 for true and 0 for false, and the reply is
                    // read back the same way, with any nonzero value meaning true.
                    request.writeInt(pl ? 1 : 0);
                    binder.transact(2, request, response, 0);
                    response.readException();
                    int i = response.readInt();
                    return i != 0;
                } finally {
                    response.recycle();
                    request.recycle();
                }
            }
        }
    }
}
