/*
 * Writes one debug log line when initialization finishes and does nothing when the splash screen
 * ends; the stored oauth provider is kept but not read by either callback.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class InitProcessLogger implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider oauthProvider;

    public InitProcessLogger(MiOauthProvider miOauthProvider) {
        this.oauthProvider = miOauthProvider;
    }

    @Override
    public void finishInitProcess(List<String> list, int code) {
        // If the PatchProxy result has its a flag set, the method returns before logging.
        if (PatchProxy.a(new Object[]{list, new Integer(code)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        // The tag and message are built only from fixed byte arrays, so neither the list nor the
        // code appears in the log.
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 22));
    }

    @Override
    public void onMiSplashEnd() {
    }
}
