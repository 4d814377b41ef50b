/*
 * Ends a pay list activity once real-name verification finishes, whichever way it turns out. Each
 * outcome first removes the activity's entry from CallModel, then tells the optional PayCallback
 * about success or failure, and then finishes the activity with no transition animation.
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 实现接口OnRealNameVerifyProcessListener 接口
 * @see OnRealNameVerifyProcessListener
 *  PayListActivity
 */
public class PayListCallModelListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * PayListActivity
     */
    public final PayListActivity activity;

    /**
     * The pay callback.
     */
    public final PayCallback payCallback;

    /**
     * The request code.
     */
    public final int requestCode;

    /**
     * Instantiates a new pay list call model listener.
     *
     * @param activity the activity
     * @param payCallback the pay callback
     * @param requestCode the request code
     */
    public PayListCallModelListener(PayListActivity activity, PayCallback payCallback, int requestCode) {
        this.activity = activity;
        this.payCallback = payCallback;
        // The request code is only passed back through onPayFailed; onSuccess does not use it.
        this.requestCode = requestCode;
    }

    /**
     * 验证成功。
     */
    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075,
                new Class[0], Void.TYPE).a) {
            return;
        }
        // The entry is removed on both success and failure, so neither outcome leaves this
        // activity's call key behind in CallModel.
        CallModel.remove(PayListActivity.getCallKey(activity));
        // A null payCallback is allowed: the notice is skipped, but the activity is still
        // finished.
        if (payCallback != null) {
            payCallback.onPaySuccess(HexDecryptUtils.decrypt(new byte[]{}, 178));
        }
        this.activity.finish();
        // Called right after finish() with 0 for both animations, so the activity closes without
        // an enter or exit transition.
        this.activity.overridePendingTransition(0, 0);
    }

    /**
     * 验证失败。
     */
    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076,
                new Class[0], Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(activity));
        if (payCallback != null) {
            // The failure path hands back the stored request code together with a fixed message.
            payCallback.onPayFailed(this.requestCode, HexDecryptUtils.decrypt(new byte[]{}, 240));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }

    /**
     * 关闭过程。
     *
     */
    @Override
    public void closeProgress() {
    }
}
