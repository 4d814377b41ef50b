/*
 * Turns the callback-based VerifyID.verify into the blocking boolean that
 * AppAntiStateChangeListener's IdVerifier needs. It starts verification with the application
 * context, waits on a one-count latch, and returns the value the callback wrote.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class VerifyAntiStateListener implements AppAntiStateChangeListener.IdVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public VerifyAntiStateListener(MiCommplatform miCommplatform) {
        this.platform = miCommplatform;
    }

    @Override // com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener.IdVerifier
    public boolean verify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A one-element array lets the callback, which receives it, write the result; it reads
        // false unless the callback sets it.
        boolean[] verified = {false};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Block until the callback has stored the verification outcome.
        VerifyID.verify(MiCommplatform.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 100), 404, new VerifyResultCallback(this, verified, countDownLatch));
        try {
            // The wait has no timeout, so if the callback never counts down, verify never returns
            // and the calling thread stays blocked.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        return verified[0];
    }
}
