// Stand-in for the in-SDK pay channel (the platform's billing when its service app is absent; a
// billing host that is not rebuilt): it answers unpaid (a failure), unless a test sets it to paid.
package com.xiaomi.gamecenter.sdk.service;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;

public class InSdkPay {
    public static final int UNPAID = -1;

    public static boolean paid;
    public static int failCode = UNPAID;
    public static MiBuyInfo lastBuyInfo;

    public static void pay(Activity activity, MiBuyInfo buyInfo, PayCallback callback) {
        lastBuyInfo = buyInfo;
        if (paid) {
            callback.onPaySuccess(buyInfo.getCpOrderId());
        } else {
            callback.onPayFailed(failCode, "unpaid");
        }
    }
}
