// Stand-in for the platform service app (sign-in and billing host, not rebuilt): it answers the
// SDK's bind in process. Connect answers 0, login answers a local account, pay answers unpaid
// (-18004, cancelled) unless a test sets another answer; the anti switches are only recorded.
package com.xiaomi.gamecenter.sdk.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

public class GameCenterServiceApp extends IGameCenterSDK.Stub {

    public static final int PAY_UNPAID = -18004;

    private static final GameCenterServiceApp instance = new GameCenterServiceApp();

    public boolean answersBind = true;
    public int connectAnswer = 0;
    public ErrorInfo lastError;
    public LoginResult loginAnswer = new LoginResult(0, new MiAccountInfo("10001", "local-session", "local"));
    public int payAnswer = PAY_UNPAID;
    public IBinder callback;
    public Bundle lastLoginExtras;
    public MiBuyInfo lastBuyInfo;
    public final Map<String, Boolean> antiDisabled = new HashMap<>();
    public final Map<String, Boolean> heartBeatDisabled = new HashMap<>();

    public static GameCenterServiceApp getInstance() {
        return instance;
    }

    /** What the service app's onBind hands back (nothing while it does not answer). */
    public static IBinder onBind(Intent intent) {
        return instance.answersBind ? instance : null;
    }

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, String clientToken) {
        return connectAnswer;
    }

    @Override
    public void registCallback(IBinder callback, String clientToken) {
        this.callback = callback;
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return lastError;
    }

    @Override
    public LoginResult miLogin(int sdkVersion, String reserved, Bundle extras) {
        lastLoginExtras = extras;
        return loginAnswer;
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String reserved) {
        lastBuyInfo = buyInfo;
        return payAnswer;
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        antiDisabled.put(packageName, disable);
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        heartBeatDisabled.put(packageName, disable);
    }
}
