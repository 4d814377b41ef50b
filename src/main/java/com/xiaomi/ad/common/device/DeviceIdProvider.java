/*
 * Reports whether two decoded names are non-empty, and answers device id requests by delegating to
 * the shared DeviceIdManager.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.StringCodec;

public class DeviceIdProvider extends DeviceIdSource {

    public static final String PROVIDER_NAME = null;
    public static final String SERVICE_NAME = null;

    public static boolean isAvailable() {
        // Both names must decode to non-empty strings; the second is only checked when the first
        // passes.
        String pn = StringCodec.decode(Base64DecryptUtils.decrypt(new byte[] {}, 192));
        if (TextUtils.isEmpty(pn)) {
            return false;
        }

        String sn = StringCodec.decode(HexDecryptUtils.decrypt(new byte[] {}, 196));
        return !TextUtils.isEmpty(sn);
    }

    @Override
    public String getDeviceId(Context context) {
        // The first call builds the manager with this context; later calls return the cached
        // value.
        return DeviceIdManager.getInstance(context).getDeviceId();
    }
}
