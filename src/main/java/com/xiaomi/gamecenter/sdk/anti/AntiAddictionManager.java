package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The anti-addiction session: it starts counting play time for a signed-in user. */
public class AntiAddictionManager {
    private static final AntiAddictionManager instance = new AntiAddictionManager();
    private long loginTime;

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    public void onLogin() {
        loginTime = System.currentTimeMillis();
        Logger.i("AntiAddictionManager", "session starts at " + loginTime + ", anti " + MiAntiConstants.antiEnabled);
    }

    public long getLoginTime() {
        return loginTime;
    }
}
