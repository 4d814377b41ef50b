/*
 * Builds and shows a one-button alert dialog on the stored activity when run, and wires its button
 * to a DialogClickListener that reads the activity back through this task. Showing a dialog needs
 * the activity's UI thread, so run() must execute there.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AlertDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;
    public final Activity activity;

    public AlertDialogTask(MiCommplatform miCommplatform, Activity activity) {
        this.commPlatform = miCommplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the patch proxy reports the call as supported, the patched code has handled it and
        // no dialog is built.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        builder.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        // The listener keeps this task, not the activity, so the activity field must stay set for
        // the click to work.
        builder.setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 134), new DialogClickListener(this));
        builder.create().show();
    }
}
