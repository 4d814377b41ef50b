/*
 * Shows a short toast with a fixed decoded message after SdkInitTask gets code 1549 and posts this
 * task to the main handler.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkInitTask initTask;

    public ToastTask(SdkInitTask initTask) {
        this.initTask = initTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The toast uses the context passed to the originating SdkInitTask, not one owned by this
        // task.
        Toast.makeText(this.initTask.context, HexDecryptUtils.decrypt(new byte[]{}, 242), Toast.LENGTH_SHORT).show();
    }
}
