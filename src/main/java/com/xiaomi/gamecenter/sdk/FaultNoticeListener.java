/*
 * Logs the start and the failure of the regular notice request that FaultNoticeTask falls back to,
 * writing a failure message after a decoded prefix at debug level. It keeps the task that created
 * it but does not use it in these callbacks.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FaultNoticeListener extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FaultNoticeTask task;

    public FaultNoticeListener(FaultNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onRequestStart() {
        // Like the failure callback, this returns early when a patch has taken the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 90));
    }

    @Override
    public void onRequestFailed(String string) {
        if (PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 213, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 214) + string);
    }
}
