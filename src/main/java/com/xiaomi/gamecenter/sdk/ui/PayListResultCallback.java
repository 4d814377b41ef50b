/*
 * Receives the result of a payment and passes it on to PayListActivity after counting it. On
 * success it counts event 3080 and then forwards the pay result string. On error it counts 3082
 * for code 185 and 3081 for any other code, then forwards the code and message.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

/**
 * 实现接口PayResultCallback 接口
 * @see PayResultCallback
 * PayListActivity
 */
public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PayListActivity
     */
    public final PayListActivity activity;

    /**
     * Instantiates a new pay list result callback.
     *
     * @param activity the activity
     */
    public PayListResultCallback(PayListActivity activity) {
        this.activity = activity;
    }

    /**
     * 充值成功。
     *
     * @param payResult 交易结果
     */
    @Override
    public void onSuccess(String payResult) {
        if (PatchProxy.a(new Object[]{payResult}, this, changeQuickRedirect, false, 1074,
                new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // The event is tracked before onPaySuccess runs, so it is recorded even if the success
        // handler throws.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 135)).build());
        PayListActivity.onPaySuccess(this.activity, payResult);
    }

    /**
     * 充值出错。
     *
     * @param errcode the errcode
     * @param erroMsg the erro msg
     */
    @Override
    public void onError(int errcode, String erroMsg) {
        if (PatchProxy.a(new Object[]{new Integer(errcode), erroMsg}, this, changeQuickRedirect, false, 1073,
                new Class[]{int.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Error 185 gets its own count. For example, errcode 185 records 3082, while errcode 0 or
        // -1 records 3081.
        if (errcode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 136)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 98)).build());
        }
        // The original errcode and message reach onPayError unchanged; only the tracked number
        // depends on the code.
        PayListActivity.onPayError(this.activity, errcode, erroMsg);
    }
}
