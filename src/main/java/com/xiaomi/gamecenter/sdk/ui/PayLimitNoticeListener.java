/*
 * Answers the two buttons of a pay-limit notice dialog on behalf of a pay list activity reached
 * through an ActivityRef. Confirming resumes payment only when the stored expected string equals a
 * fixed string. Cancelling reports pay error 3106 instead.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

/**
 * 实现接口PayLimitNoticeDialog.Listener 接口
 * @see PayLimitNoticeDialog.Listener
 */
public class PayLimitNoticeListener implements PayLimitNoticeDialog.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * owner
     */
    public final PayListActivity.ActivityRef owner;

    /**
     * The value compared on confirm.
     */
    public final String expected;

    /**
     * Instantiates a new pay limit notice listener.
     *
     * @param owner the owner
     * @param expected the expected
     */
    public PayLimitNoticeListener(PayListActivity.ActivityRef owner, String expected) {
        // Both fields are final, so one listener stays tied to one owner and one expected value.
        this.owner = owner;
        this.expected = expected;
    }

    /**
     * On confirm.
     */
    @Override
    public void onConfirm() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088,
                new Class[0], Void.TYPE).a) {
            return;
        }
        // The fixed string is the receiver of equals, so a null expected simply fails the match.
        // On a mismatch, confirm does nothing at all.
        if (HexDecryptUtils.decrypt(new byte[]{}, 58).equals(expected)) {
            PayListActivity.continuePay(this.owner.activity);
        }
    }

    /**
     * On cancel.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087,
                new Class[0], Void.TYPE).a) {
            return;
        }
        // Cancel does not continue the payment; it reports error 3106 with a fixed message to the
        // owner's activity.
        PayListActivity.onPayError(this.owner.activity, 3106, HexDecryptUtils.decrypt(new byte[]{}, 245));
    }
}
