/*
 * Turns the miUniPay result code into a PayConfig status for channel.onPayFinish: 0 reports
 * success and then reports the order as delivered, -18004 and -12 give status 2, and any other
 * code gives status 1. A -102 code with retryOnFail set logs in again and repeats the purchase
 * through RetryPayCallback. That retry passes false, so each payment gets at most one retry.
 */
package com.lorvabex;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.config.loader.PayConfig;
import app.assets.unpack.AppLogger;

public class PayResultListener implements OnPayProcessListener {
    /**
     * Captured so a retry can call launchPay again with the same channel, activity, PayConfig and
     * MiBuyInfo.
     */
    public final MiPayChannel channel;
    public final PayConfig payConfig;
    public final boolean retryOnFail;
    public final Activity activity;
    public final MiBuyInfo buyInfo;

    public PayResultListener(MiPayChannel channel, PayConfig payConfig, boolean retryOnFail, Activity activity, MiBuyInfo buyInfo) {
        this.channel = channel;
        this.payConfig = payConfig;
        this.retryOnFail = retryOnFail;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 65) + code);
        switch (code) {
            case -18004:
                this.payConfig.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 64));
                this.payConfig.setStatusCode(2);
                this.channel.onPayFinish(this.payConfig);
                return;
            case -102:
                // log in again and retry the payment once
                if (this.retryOnFail) {
                    this.channel.login(this.activity, new RetryPayCallback(this));
                    return;
                }
                // Without a retry left, -102 ends like any other failure, with status 1.
                this.payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                this.payConfig.setStatusCode(1);
                this.channel.onPayFinish(this.payConfig);
                return;
            case -12:
                this.payConfig.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 64));
                this.payConfig.setStatusCode(2);
                this.channel.onPayFinish(this.payConfig);
                return;
            case 0:
                this.payConfig.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 76));
                this.payConfig.setStatusCode(0);
                // onPayFinish runs before the order is reported to the SDK.
                this.channel.onPayFinish(this.payConfig);
                this.channel.reportOrder(this.payConfig.getOrderId(), Base64DecryptUtils.decrypt(new byte[]{}, 111), true);
                return;
            default:
                this.payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                this.payConfig.setStatusCode(1);
                this.channel.onPayFinish(this.payConfig);
        }
    }
}
