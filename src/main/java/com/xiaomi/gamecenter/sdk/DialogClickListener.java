/*
 * Handles the alert dialog's button by opening a float page through FloatUtils for the activity
 * held by the AlertDialogTask, with a fixed target and an empty string, and then dismissing the
 * dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUtils;

/**
 * 对话框点击监听器
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AlertDialogTask alertTask;

    public DialogClickListener(AlertDialogTask alertDialogTask) {
        this.alertTask = alertDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button wired to this listener acts the same.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FloatUtils.open(alertTask.activity, HexDecryptUtils.decrypt(new byte[]{}, 87), "");
        // Dismissal comes after open, so the dialog is still showing while FloatUtils.open runs.
        dialog.dismiss();
    }
}
