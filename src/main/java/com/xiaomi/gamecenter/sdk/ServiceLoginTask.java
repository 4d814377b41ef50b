/*
 * Runs one login attempt against the bound game center service and reports the outcome through
 * OnLoginProcessListener.finishLoginProcess and MiFloatManager, sending a tracking number to
 * DataCollectFactory at each stage. On most ROMs it first starts an activity in the game center
 * package and waits 500 ms, then fails fast with -102 if SDKConnection is not in state 0. The
 * miLogin call runs under MiCommplatform.serviceLock and stores any returned account. A null
 * result or -18008 ends as -102, code 0 updates the fuid, and any non -116 result that carries an
 * account starts the post-login work. On an exception with the service missing, it waits for
 * window focus and may hand off to SDKAccountUtil.retryLogin.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiAddictionManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class ServiceLoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to start the game center activity, to check whether the service exists and, in the
     * exception path, polled for window focus.
     */
    public final Activity activity;
    /**
     * Receives the result code and account; -102 is the code used for every failure detected
     * locally.
     */
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    /**
     * Added to the login bundle only when non-empty, and passed unchanged to a retry.
     */
    public final String extraData;

    public ServiceLoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extraData) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{75, 86, 48, 56, 84, 106, 111, 97, 100, 104, 108, 43, 70, 51, 108, 90, 79, 48, 74, 105, 69, 88, 81, 71, 99, 66, 108, 54, 72, 119, 61, 61, 10}, 90));
            // Cleared up front so any failed or abandoned attempt leaves the flag false; only the
            // branch that stores an account sets it back to true.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // The launch is skipped when the ROM name matches either of two decrypted constants,
            // compared case-insensitively; on any other ROM an activity in the game center package
            // is started first.
            if (!Base64DecryptUtils.decrypt(new byte[0], 164).equalsIgnoreCase(rom.name())
                    && !HexDecryptUtils.decrypt(new byte[0], 14).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(AppInfo.gamePackageName, HexDecryptUtils.decrypt(new byte[0], 115));
                try {
                    intent.setComponent(componentName);
                    intent.setAction(Base64DecryptUtils.decrypt(new byte[0], 44));
                    activity.startActivity(intent);
                    // Gives the started activity a fixed 500 ms before the login call; a failure
                    // to start it is printed and ignored, so login still goes ahead.
                    Thread.sleep(500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform sdk = MiCommplatform.getInstance();
            // Any connect state other than 0 ends the attempt at once with -102 and tracking
            // number 4010, without calling the service.
            if (SDKConnection.getConnectState() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean.Builder builder2 = new OneTrackNumBean.Builder();
                OneTrackNumBean onetrackNum2 = builder2.num(4010).build();
                DataCollectFactory.getInstance().trackNum(onetrackNum2);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else {
                OneTrackNumBean.Builder builder = new OneTrackNumBean.Builder();
                OneTrackNumBean onetrackLoginStartIntent = builder.num(2011).build();
                DataCollectFactory.getInstance().trackNum(onetrackLoginStartIntent);
                Bundle bundle = new Bundle();
                // The bundle carries the login type's toString, the optional extra data and one
                // fixed key/value pair, all under decrypted key names.
                bundle.putString(Base64DecryptUtils.decrypt(new byte[0], 191), this.loginType.toString());
                if (!TextUtils.isEmpty(this.extraData)) {
                    bundle.putString(HexDecryptUtils.decrypt(new byte[0], 143), this.extraData);
                }
                bundle.putString(HexDecryptUtils.decrypt(new byte[0], 54), Base64DecryptUtils.decrypt(new byte[0], 195));
                LoginResult result = null;
                MiAccountInfo account = null;
                // Holding serviceLock serializes this miLogin with any other code that locks the
                // same object, and the account is stored in MiAppInfo before the lock is released.
                synchronized (MiCommplatform.serviceLock) {
                    Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 134));
                    result = SDKConnection.getService().miLogin(sdk.getVersion(), null, bundle);
                    Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 222));
                    // A -116 result leaves the stored account untouched; that case later reports
                    // sdk.getMiAccountInfo() instead of an account from this result.
                    if (result != null && result.getErrcode() != -116) {
                        account = result.getAccount();
                        if (null != account) {
                            sdk.getMiAppInfo().setAccount(account);
                        }
                    }
                }
                Logger.d(Base64DecryptUtils.decrypt(new byte[0], 15) + result);
                // Stored even when null, so the float holder always reflects the latest attempt.
                FloatUserInfoHolder.getInstance().setLoginResult(result);
                OneTrackNumBean.Builder builder3 = new OneTrackNumBean.Builder();
                OneTrackNumBean onetrackLoginEndIntent = builder3.num(2012).build();
                DataCollectFactory.getInstance().trackNum(onetrackLoginEndIntent);
                // The touch flag is cleared here for the normal path and again in finally for
                // every path.
                sdk.setTouch(false);
                if (null == result) {
                    OneTrackNumBean.Builder builder4 = new OneTrackNumBean.Builder();
                    OneTrackNumBean onetrackLoginCancelNullResult = builder4.num(4012).build();
                    DataCollectFactory.getInstance().trackNum(onetrackLoginCancelNullResult);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                } else if (result.getErrcode() == -18008) {
                    sdk.sendToastMsg();
                    OneTrackNumBean.Builder builder5 = new OneTrackNumBean.Builder();
                    OneTrackNumBean onetrackLoginCancelPress = builder5.num(4011).build();
                    DataCollectFactory.getInstance().trackNum(onetrackLoginCancelPress);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    return;
                } else {
                    if (result.getErrcode() == 0) {
                        OneTrackNumBean.Builder builder6 = new OneTrackNumBean.Builder();
                        // On code 0 the account's uid becomes the step value for tracking numbers
                        // 20 and 2100.
                        OneTrackNumBean onetrackLoginSuccess = builder6.num(20).step(result.getAccount().getUid()).build();
                        DataCollectFactory.getInstance().trackNum(onetrackLoginSuccess);
                        OneTrackNumBean.Builder builder7 = new OneTrackNumBean.Builder();
                        OneTrackNumBean onetrackUpdateFuidStart = builder7.num(2100).step(result.getAccount().getUid()).build();
                        DataCollectFactory.getInstance().trackNum(onetrackUpdateFuidStart);
                        String fuidFromService = sdk.getFuidFromService();
                        AntiAddictionManager.getInstance().onLogin();
                        DataCollectFactory.getInstance().updateFuid(fuidFromService);
                        // A missing or non-numeric fuid is reported as 0: for example "12345"
                        // becomes 12345L, while "abc" throws NumberFormatException and yields 0L.
                        if (!TextUtils.isEmpty(fuidFromService)) {
                            try {
                                long fuidLong = Long.parseLong(fuidFromService);
                                ReportData.setFuid(fuidLong);
                            } catch (Exception exception) {
                                ReportData.setFuid(0L);
                            }
                        } else {
                            ReportData.setFuid(0L);
                        }
                    } else {
                        // Every nonzero code that reaches here, -116 included, is tracked as 4012
                        // and the float window is told of failure, yet the listener still receives
                        // the real code below.
                        OneTrackNumBean.Builder builder6 = new OneTrackNumBean.Builder();
                        OneTrackNumBean onetrackCancel = builder6.num(4012).build();
                        DataCollectFactory.getInstance().trackNum(onetrackCancel);
                        MiFloatManager.getInstance().onLoginFailed();
                    }
                    // Post-login work runs only when an account was stored, that is the code was
                    // not -116 and the result carried one; this can also happen with a nonzero
                    // code.
                    if (result.getErrcode() != -116) {
                        if (null != account) {
                            FloatUserInfoHolder.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                            MilinkAccountProps milinkAccountProps = sdk.getMilinkAccountProps();
                            if (null != milinkAccountProps) {
                                FloatUserInfoHolder.getInstance().setMilinkAccountProps(milinkAccountProps);
                            }
                            // LoginSuccessTask is submitted to HyUtils' executor, so it may still
                            // be running after the listener is notified below.
                            HyUtils.getExecutor().submit(new LoginSuccessTask(this, account));
                            SDKConnection.getInstance().reconnect();
                            SDKAccountUtil.afterLogin();
                            MiCommplatform.IS_LOGGED_IN = true;
                            MiFloatManager.getInstance().onLoginSuccess();
                        }
                        Logger.e(Base64DecryptUtils.decrypt(new byte[0], 22), HexDecryptUtils.decrypt(new byte[0], 141) + result.getErrcode() + Base64DecryptUtils.decrypt(new byte[0], 168) + (result.getAccount() == null));
                        listener.finishLoginProcess(result.getErrcode(), result.getAccount());
                        return;
                    } else {
                        Logger.e(Base64DecryptUtils.decrypt(new byte[0], 210), Base64DecryptUtils.decrypt(new byte[0], 102) + result.getErrcode() + Base64DecryptUtils.decrypt(new byte[0], 133) + (sdk.getMiAccountInfo() == null));
                        // For -116 the listener gets the account MiCommplatform already holds
                        // rather than one from this result.
                        listener.finishLoginProcess(result.getErrcode(), sdk.getMiAccountInfo());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the attempt, including remote ones from miLogin, lands here.
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // If the service is present the error is final and is tracked as 4013 with the stack
            // trace; otherwise the code waits and checks once more.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean.Builder builder2 = new OneTrackNumBean.Builder();
                OneTrackNumBean onetrackNum2 = builder2.num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(onetrackNum2);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else {
                try {
                    // Wait until the activity regains focus before checking the service again
                    while (!activity.hasWindowFocus()) {
                        // Each check sleeps 500 ms on the current thread with no timeout, so the
                        // loop ends only when the activity gains focus; interrupts are printed and
                        // the loop goes on.
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                    // If the service now exists, the same activity, listener, login type and extra
                    // data go to retryLogin, and this run sends no result of its own.
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        OneTrackNumBean.Builder builderRetry = new OneTrackNumBean.Builder();
                        OneTrackNumBean onetrack = builderRetry.num(2010).build();
                        DataCollectFactory.getInstance().trackNum(onetrack);
                        SDKAccountUtil.retryLogin(activity, listener, loginType, extraData);
                        return;
                    }
                    // The service is still missing after focus returns, so the attempt ends as
                    // -102 with tracking number 4014.
                    OneTrackNumBean.Builder builder22 = new OneTrackNumBean.Builder();
                    OneTrackNumBean onetrackLoginException = builder22.num(4014).build();
                    DataCollectFactory.getInstance().trackNum(onetrackLoginException);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                } catch (Exception e3) {
                    // If the wait or the retry handoff itself throws, the listener still receives
                    // -102 and the float window is told of failure.
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                    e3.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit, including the early returns and the retry handoff, so this task
            // leaves the touch flag cleared.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
