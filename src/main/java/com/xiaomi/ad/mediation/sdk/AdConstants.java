/*
 * Holds constants for the mediation SDK: two ConfigEntry instances, a request timeout and retry
 * count taken from BaseConstants, and text values decoded when the class is initialised.
 */
package com.xiaomi.ad.mediation.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdConstants {
    public static final ConfigEntry DEFAULT_ENTRY = new ConfigEntry(HexDecryptUtils.decrypt(new byte[] {}, 186));
    public static final ConfigEntry FALLBACK_ENTRY = new ConfigEntry(HexDecryptUtils.decrypt(new byte[] {}, 105));

    public static final String PREFIX = null;
    /**
     * Thirty multiples of BaseConstants.TIME_UNIT; the actual duration depends on that unit.
     */
    public static final int REQUEST_TIMEOUT = 30 * BaseConstants.TIME_UNIT;
    public static final int MAX_RETRY = BaseConstants.RETRY_COUNT;
    public static final String BASE_TEXT = HexDecryptUtils.decrypt(new byte[] {}, 120);
    public static final String CONFIG_TEXT = Base64DecryptUtils.decrypt(new byte[] {}, 36);

    public static final String CHANNEL_TEXT = HexDecryptUtils.decrypt(new byte[] {}, 223);
}
