package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.DeviceIdentity;

import java.util.HashMap;

import app.analytics.stats.AnalyticsProvider;
import sdk.core.util.log.internal.Logger;
import sdk.core.thirdparty.umeng.UmengHelper;

public class UmengAnalytics extends AnalyticsProvider{
    private static final String placeholderTag = null;
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onCreate(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {}

    @Override
    public boolean init(Context context) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 79));
        UmengHelper.init(context);
        return true;
    }

    @Override
    public void event(Context context, String eventId) {}

    @Override
    public void event(Context context, String eventId, String label) {}

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 170) + eventId);

        HashMap<String, Object> collection = new HashMap<String, Object>();
        String category = "";
        if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
            category = HexDecryptUtils.decrypt(new byte[]{}, 30);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
            category = HexDecryptUtils.decrypt(new byte[]{}, 164);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 228))) {
            category = Base64DecryptUtils.decrypt(new byte[]{}, 43);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
            category = HexDecryptUtils.decrypt(new byte[]{}, 164);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
            category = HexDecryptUtils.decrypt(new byte[]{}, 3);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
            category = Base64DecryptUtils.decrypt(new byte[]{}, 214);
        }

        for (String key : params.keySet()) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 198).equals(key)) continue;
            String s = params.get(key);
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 118)) && !TextUtils.isEmpty(s)) {
                try {
                    // 尝试将value转换为整型
                    collection.put(key, Integer.valueOf(s));
                } catch (Exception e) {
                    // 如果转换失败，则将value作为字符串处理
                    collection.put(key, s);
                }
            } else {
                collection.put(key, s);
            }
        }
        collection.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), DeviceIdentity.getDeviceId());
        collection.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), DeviceIdentity.getAppKey());
        collection.put(HexDecryptUtils.decrypt(new byte[]{}, 142), DeviceIdentity.getDeviceHash());

        if (!TextUtils.isEmpty(DeviceIdentity.loadStoredId()))
            collection.put(HexDecryptUtils.decrypt(new byte[]{}, 4), DeviceIdentity.loadStoredId());

        if (!TextUtils.isEmpty(DeviceIdentity.getStoredMd5()))
            collection.put(Base64DecryptUtils.decrypt(new byte[]{}, 66), DeviceIdentity.getStoredMd5());

        Logger.log(
                Base64DecryptUtils.decrypt(new byte[]{}, 46),
                HexDecryptUtils.decrypt(new byte[]{}, 207) + eventId + Base64DecryptUtils.decrypt(new byte[]{}, 157)
                        + category + HexDecryptUtils.decrypt(new byte[]{}, 55)
                        + collection.toString());

        HashMap<String, Object> eventProperties = UmengHelper.toEventParams(collection);
        if (category.length() > 0) {
            if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))
                    || (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 57)))
                    || (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94)))) {
                MobclickAgent.onEventObject(
                        context,
                        Base64DecryptUtils.decrypt(new byte[]{}, 142) + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 155)) + HexDecryptUtils.decrypt(new byte[]{}, 38) + category,
                        eventProperties);
            }

            String u = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            if (category.contains(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                u = HexDecryptUtils.decrypt(new byte[]{}, 68);
            }

            MobclickAgent.onEventObject(
                    context,
                    HexDecryptUtils.decrypt(new byte[]{}, 94) + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 209)) + HexDecryptUtils.decrypt(new byte[]{}, 177) + u + Base64DecryptUtils.decrypt(new byte[]{}, 226) + category,
                    eventProperties);
        } else {
            MobclickAgent.onEventObject(context, eventId, eventProperties);
        }
    }

    @Override
    public void pay(double money, double coin, int source) {
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, source);
    }
}
