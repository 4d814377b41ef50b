package com.xiaomi.ad.common.device;

import android.content.Context;

/** A source of the ad device id. */
public abstract class DeviceIdSource {

    public abstract String getDeviceId(Context context);
}
