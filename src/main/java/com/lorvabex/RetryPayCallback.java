/*
 * Finishes the single retry after a -102 result: a new login leads to the stored purchase being
 * sent again, and a failed login ends the payment with status 1.
 */
package com.lorvabex;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.config.loader.PayConfig;

public class RetryPayCallback implements MiPayChannel.PayCallback {
    public final PayResultListener outer;

    public RetryPayCallback(PayResultListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String body) {
        MiPayChannel channel = this.outer.channel;
        Activity activity = this.outer.activity;
        PayConfig payConfig = this.outer.payConfig;
        MiBuyInfo buyInfo = this.outer.buyInfo;
        // Passing false makes a second -102 end the payment with status 1 instead of logging in
        // again.
        channel.launchPay(activity, payConfig, buyInfo, false);
    }

    @Override
    public void onFail(int code, String message) {
        this.outer.payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        this.outer.payConfig.setStatusCode(1);
        this.outer.channel.onPayFinish(this.outer.payConfig);
    }
}
