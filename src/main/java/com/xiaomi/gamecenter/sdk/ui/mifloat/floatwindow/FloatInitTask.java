/*
 * Initializes and then starts the singleton MiFloatManager, using the context held by the given
 * manager. Any Throwable is caught and only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 执行初始化操作的任务。
 */
public class FloatInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatInitTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // initialize runs before start on the instance from getInstance(), which need not be
            // the manager passed in. The passed manager only supplies the context.
            MiFloatManager.getInstance().initialize(MiFloatManager.getContext(manager));
            MiFloatManager.getInstance().start();
        } catch (Throwable e2) {
            Logger.e(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 190) + Logger.getStackTraceString(e2));
        }
    }
}
