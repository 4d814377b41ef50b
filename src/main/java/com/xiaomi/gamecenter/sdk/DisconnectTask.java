/*
 * Closes the SDK service connection while holding the platform's shared service lock, with a log
 * line before and after the disconnect call.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public DisconnectTask(MiCommplatform miCommplatform) {
        this.platform = miCommplatform;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any other code that synchronizes on serviceLock cannot interleave with this disconnect;
        // if the second log line never appears, the disconnect threw or did not return.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 157));
            SDKConnection.getInstance().disconnect();
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 35));
        }
    }
}
