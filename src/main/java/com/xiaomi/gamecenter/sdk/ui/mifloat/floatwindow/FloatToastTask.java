/*
 * Shows one long-duration Toast, using the context held by the given manager, each time run
 * executes.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 显示 Toast 消息的任务。
 */
public class FloatToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toast.makeText requires a thread with a Looper, so this Runnable must execute on such a
        // thread, usually the main thread.
        Toast.makeText(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 24), Toast.LENGTH_LONG).show();
    }
}
