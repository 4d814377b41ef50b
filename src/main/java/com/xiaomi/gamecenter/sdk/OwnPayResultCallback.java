/*
 * Receives the outcome of a payment and passes one code to the listener through SDKPaymentUtil.
 * Both paths first clear a flag in PayFlagRegistry and log. A failure toasts the message, resets
 * pay state and maps the code to -18005 or -18003. A success records events, tagged by account
 * type when the account is known, runs the after-pay step and reports 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.PayFlagRegistry;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class OwnPayResultCallback implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnPayProcessListener listener;
    public final String accountName;

    public OwnPayResultCallback(String accountName, Activity activity, OnPayProcessListener listener) {
        this.accountName = accountName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPayFailed(int code, String message) {
        if (PatchProxy.a(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 315, new Class[]{int.class, String.class}, Void.TYPE).a) {
            return;
        }
        PayFlagRegistry.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        Logger.d(Logger.DEF_TAG,  Base64DecryptUtils.decrypt(new byte[]{}, 173) + code + HexDecryptUtils.decrypt(new byte[]{}, 105) + message);
        // The toast shows the failure message exactly as received.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        SDKPaymentUtil.resetPayState();
        // Example: code 713 or 606 gives -18005, while any other code, such as 500, gives -18003.
        SDKPaymentUtil.notifyPayResult(code == 713 || code == 606 ? -18005 : -18003, listener);
    }

    @Override
    public void onPaySuccess(String extra) {
        if (PatchProxy.a(new Object[]{extra}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        PayFlagRegistry.clearFlag(HexDecryptUtils.decrypt(new byte[]{}, 96));
        Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 10) + extra);
        // The account type comes from accountName; when it is known, its ordinal becomes the event
        // step, so the third constant is sent as "2".
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(accountName);
        if (type != null) {
            String s1 = String.valueOf(type.ordinal());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 172)).step(s1).build());
        } else {
            // Unknown accounts still record event 153, but under a different event type and
            // without a step.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 52)).build());
        }
        SDKAccountUtil.afterPaySuccess(activity);
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 77)).build());
        // Success is reported as 0 only after the after-pay step and both success events.
        SDKPaymentUtil.notifyPayResult(0, listener);
    }
}
