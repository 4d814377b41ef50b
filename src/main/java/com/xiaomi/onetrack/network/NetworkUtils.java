/*
 * Reports whether the device has an active network and sorts that network into a NetType value.
 * Both methods get the active NetworkInfo from ConnectivityManager. isNetworkConnected takes its
 * context from AppContext, while getNetType uses the one the caller passes in. Any exception in
 * either lookup is logged and turned into a fallback result, false or NetType.UNKNOWN, so neither
 * method throws.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack.NetType;
import com.xiaomi.onetrack.core.AppContext;
import app.assets.unpack.AppLogger;

public class NetworkUtils {

    private static final String EMPTY_VALUE = null;

    /**
     * These subtype codes are compile-time int constants, so getNetType's switch can use them as
     * case labels. Note that code 18 is counted there as MOBILE_4G, not as Wi-Fi.
     */
    private static final int SUBTYPE_GSM = 16; // TelephonyManager#NETWORK_TYPE_GSM

    private static final int SUBTYPE_TD_SCDMA = TelephonyManager.NETWORK_TYPE_TD_SCDMA;

    private static final int SUBTYPE_IWLAN = 18; // TelephonyManager#NETWORK_TYPE_IWLAN

    private static final int SUBTYPE_LTE_CA = 19; // TelephonyManager#NETWORK_TYPE_LTE_CA

    private static final int SUBTYPE_NR = 20; // TelephonyManager#NETWORK_TYPE_NR

    /**
     * Check whether network is available.
     *
     * @return result
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        // If AppContext holds no context, the method returns false without any lookup.
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager conn = (ConnectivityManager) context.
                        getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                // A null NetworkInfo means there is no active network and gives false.
                // isConnectedOrConnecting also counts a network that is still connecting, while
                // getNetType requires isConnected.
                NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any exception here, for example a SecurityException from the lookup, is logged
                // at debug level and reported as not connected.
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.
                        decrypt(new byte[]{}, 141));
            }
        }
        return false;
    }

    /**
     * According to {@link ConnectivityManager#getActiveNetworkInfo()} to get of Network type。
     * <ul>
     * <li>If the network is not available or network is not connected,return {@link NetType#NOT_CONNECTED}</li>
     * <li>If the network is from cellular networks, return {@link NetType#MOBILE_2G} or {@link NetType#MOBILE_3G}</li>
     * <li>If the network is from cellular networks, return {@link NetType#MOBILE_4G} or {@link NetType#MOBILE_5G}</li>
     * <li>If the network is from ethernet cable connection, return {@link NetType#ETHERNET}</li>
     * <li>If the network is from WI-FI, return {@link NetType#WIFI}</li>
     * </ul>
     * exception return {@link NetType#UNKNOWN}
     *
     * @param context {@link Context}
     * @return {@link NetType}
     */
    public static NetType getNetType(Context context) {
        // The service name, log tag and message are set up before the try block, so the catch
        // handler can use the tag and message.
        String serviceName = HexDecryptUtils.decrypt(new byte[]{}, 198);
        String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 97);
        String errorTag = HexDecryptUtils.decrypt(new byte[]{}, 243);

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.
                    getSystemService(serviceName);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // Only a fully connected network is classified. No active network, or one still
            // connecting, gives NOT_CONNECTED.
            if (null != netInfo && netInfo.isConnected()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NetType.WIFI;
                } else {
                    if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Cellular subtypes are grouped by generation. For example, subtype 13
                        // (NETWORK_TYPE_LTE) or 19 gives MOBILE_4G, 20 gives MOBILE_5G, and any
                        // code not listed falls to default and gives UNKNOWN.
                        switch (netInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case SUBTYPE_GSM:
                                return NetType.MOBILE_2G;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case SUBTYPE_TD_SCDMA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return NetType.MOBILE_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case SUBTYPE_IWLAN:
                            case SUBTYPE_LTE_CA:
                                return NetType.MOBILE_4G;
                            case SUBTYPE_NR:
                                return NetType.MOBILE_5G;
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            default:
                                return NetType.UNKNOWN;
                        }
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) { //有线网络
                        return NetType.ETHERNET;
                    }
                }
            } else {
                return NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            AppLogger.error(errorTag, errorMessage, e);
        }
        // Reached after an exception, or for a connected network that is not Wi-Fi, mobile or
        // ethernet.
        return NetType.UNKNOWN;
    }
}
