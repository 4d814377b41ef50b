/*
 * Runs on the main handler after MiFloatMessageListener.onNotice and shows a toast with a string
 * resource looked up by name in that listener's context. Exceptions from the lookup or the toast
 * are logged, not thrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ShowNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatMessageListener listener;

    public ShowNoticeTask(MiFloatMessageListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            try {
                // The context is read when the task runs, not when it is posted, and it is the one
                // the listener was built with.
                Context context = this.listener.context;
                UiUtils.showToast(context, ResourceUtils.getString(context, HexDecryptUtils.decrypt(new byte[]{}, 184)), 1);
            } catch (Exception e) {
                Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
            }
        }
    }
}
