/*
 * Plain mutable holder for one stored row, filled by RecordQuery; toString joins the fields into
 * one line for logging.
 */
package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DataRecord {
    public String key;
    /**
     * Not read from a column: RecordQuery derives it from extras through StrategyStore.parseLimit.
     */
    public long count;
    public long timestamp;
    public String category;
    public JSONObject extras;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 132) + key + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 61) + count +
                Base64DecryptUtils.decrypt(new byte[]{}, 123) + timestamp +
                HexDecryptUtils.decrypt(new byte[]{}, 70) + category + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 115) + extras + '\'' +
                '}';
    }
}
