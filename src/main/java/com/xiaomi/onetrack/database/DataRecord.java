package com.xiaomi.onetrack.database;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DataRecord {
    public String key;
    public long limit;
    public long time;
    public String value;
    public JSONObject json;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 132) + key + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 61) + limit +
                Base64DecryptUtils.decrypt(new byte[]{}, 123) + time +
                HexDecryptUtils.decrypt(new byte[]{}, 70) + value + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 115) + json + '\'' +
                '}';
    }
}
