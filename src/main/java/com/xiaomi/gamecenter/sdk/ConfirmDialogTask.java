/*
 * Shows a modal confirmation dialog over the given activity, built from a layout and two button
 * ids looked up by name at runtime. It first turns off touch handling on the platform singleton,
 * then creates and shows the dialog, and then swaps the dialog's window content for the inflated
 * view. Each button's listener receives this task, so it can reach the activity and the dialog
 * field.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ConfirmDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public final Activity activity;

    /**
     * Set only when run executes, so it stays null until then; the button listeners can reach it
     * through this task.
     */
    AlertDialog dialog;

    public ConfirmDialogTask(MiCommplatform miCommplatform, Activity activity) {
        this.platform = miCommplatform;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called on the singleton from getInstance, not on the platform field, before any dialog
        // exists.
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View view = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 70)), null);
        Button button = (Button) view.findViewById(ResourceUtils.getId(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 189)));
        Button button2 = (Button) view.findViewById(ResourceUtils.getId(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 99)));
        dialog = builder.create();
        // The window's content is replaced only after show(), so the builder carries no title,
        // message or buttons of its own.
        dialog.show();
        // The custom layout replaces the dialog content after it is shown.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // With back-key and outside-touch cancelling both off, only the two buttons handle input,
        // and their listeners receive this task.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        button2.setOnClickListener(new ConfirmDialogSecondButtonListener(this));
        button.setOnClickListener(new ConfirmDialogFirstButtonListener(this));
    }
}
