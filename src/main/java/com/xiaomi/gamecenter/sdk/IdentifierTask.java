/*
 * Fills the static AppInfo.pendingId with a device identifier. IdentifierManager is tried first
 * when it reports support, then the OAID helper if that gave nothing. An empty string is stored
 * when both yield nothing or anything throws, so once run returns, pendingId is never null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class IdentifierTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;

    public IdentifierTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (IdentifierManager.isSupported()) {
                // When isSupported is false, pendingId keeps its earlier value, and the emptiness
                // check below decides whether the OAID fallback runs.
                AppInfo.pendingId = IdentifierManager.getId(context);
            }
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 35) + AppInfo.pendingId);
            // Fall back to the OAID helper when no identifier was obtained.
            if (TextUtils.isEmpty(AppInfo.pendingId)) {
                AppInfo.pendingId = OaidManager.getInstance().getOaid(context);
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 180) + AppInfo.pendingId);
            }
            // TextUtils.isEmpty treats null and the empty string alike, so this turns a null
            // result from both sources into an empty string.
            if (TextUtils.isEmpty(AppInfo.pendingId)) {
                AppInfo.pendingId = "";
            }
        } catch (Throwable th) {
            AppInfo.pendingId = "";
        }
    }
}
