/*
 * Relays the real-name verification result back into PayListActivity. Success hands the activity
 * to onRealNameVerified, while failure reports pay error -1001 with a fixed message. Unlike the
 * finishing listeners, neither path finishes the activity here. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 实现接口OnRealNameVerifyProcessListener 接口
 * @see OnRealNameVerifyProcessListener
 *  PayListActivity
 */
public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PayListActivity
     */
    public final PayListActivity activity;

    /**
     * Instantiates a new pay list real name listener.
     *
     * @param activity the activity
     */
    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    /**
     * 验证成功。
     */
    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false,
                1070, new Class[0], Void.TYPE).a) {
            return;
        }
        // No CallModel cleanup, finish or callback happens here; what follows is left entirely to
        // onRealNameVerified.
        PayListActivity.onRealNameVerified(this.activity);
    }

    /**
     * 验证失败。
     */
    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false,
                1069, new Class[0], Void.TYPE).a) {
            return;
        }
        // The activity is not closed here; any closing is up to onPayError.
        PayListActivity.onPayError(this.activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 50));
    }

    /**
     * 关闭过程。
     *
     */
    @Override
    public void closeProgress() {
    }
}
