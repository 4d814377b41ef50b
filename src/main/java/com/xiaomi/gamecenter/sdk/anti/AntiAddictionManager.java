package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/** After a login, with anti-addiction on, it has the player's real name checked (off the main thread). */
public class AntiAddictionManager {
    private static final String TAG = "AntiAddictionManager";
    private static final AntiAddictionManager instance = new AntiAddictionManager();

    private volatile AppAntiStateChangeListener.IdVerifier idVerifier;

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    public void setIdVerifier(AppAntiStateChangeListener.IdVerifier verifier) {
        this.idVerifier = verifier;
    }

    public void onLogin() {
        final AppAntiStateChangeListener.IdVerifier verifier = idVerifier;
        if (!MiAntiConstants.antiEnabled || verifier == null) {
            return;
        }
        HyUtils.getExecutor().execute(() -> Logger.d(TAG, "real name verified: " + verifier.verify()));
    }
}
