/*
 * Stand-in for the vendor statistics SDK's device-id reader (com.umeng, outside code): this host
 * has no vendor device id and no MAC, so both answer "".
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) { return ""; }

    public static String getMac(Context context) { return ""; }
}
