/*
 * Runs one login attempt on the thread that calls run() and blocks that thread until a
 * LoginResultCallback notifies a private lock. The request (auto-login flag and app id) travels in
 * a DataAction bundle, and the callback writes the result back into the same DataAction: the
 * account, a step number and resultCode. After waking, the task sends tracking numbers and updates
 * MiCommplatform, FloatUserInfoHolder and MiFloatManager on success. For three failure codes it
 * starts a new login through MiCommplatform instead of reporting. Every other outcome ends in the
 * listener's finishLoginProcess.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.PayFlagRegistry;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;

public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean autoLogin;
    public final Activity activity;
    public final OnLoginProcessListener listener;

    public LoginTask(boolean autoLogin, Activity activity, OnLoginProcessListener onLoginProcessListener) {
        this.autoLogin = autoLogin;
        this.activity = activity;
        this.listener = onLoginProcessListener;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).a) {
            return;
        }
        // Cleared first, so anything reading IS_LOGGED_IN during the attempt sees false.
        MiCommplatform.IS_LOGGED_IN = false;
        // An empty array used only as the monitor shared with the callback; a new one per run
        // keeps separate runs from waking each other.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
        dataAction.bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 163), this.autoLogin);
        dataAction.bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 67), SDKAccountUtil.appId);
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 112));
        // Set before the transfer and cleared only after the wait returns, so the LOGIN flag
        // covers the whole time this thread waits.
        PayFlagRegistry.setFlag(MiClassKey.LOGIN);
        // The callback gets this same dataAction and lock, so the result arrives through
        // dataAction's bundle and resultCode, not a return value.
        ActionTransferUtils.transfer(this.activity, MiClassKey.LOGIN, dataAction, new LoginResultCallback(this, dataAction, lock), true);
        // Block until the login callback notifies the lock
        synchronized (lock) {
            try {
                // Waits with no timeout; an interruption is caught and ignored, and the code goes
                // on to read the bundle as it then stands.
                lock.wait();
            } catch (Exception unused) {
            }
        }
        PayFlagRegistry.clearFlag(MiClassKey.LOGIN);
        MiAccountInfo miAccountInfo = (MiAccountInfo) dataAction.bundle.getParcelable(Base64DecryptUtils.decrypt(new byte[]{}, 137));
        // Bundle.getInt returns 0 when the key is absent; step is used only in the success
        // tracking below.
        int step = dataAction.bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
        if (miAccountInfo == null) {
            int code = dataAction.resultCode;
            // Codes -15, -16 and -17 without an account each restart login with the stored
            // activity and listener, differing only in the third argument (null for -17). They
            // return early, so this task's listener is not called and the common steps below are
            // skipped.
            if (code == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, Base64DecryptUtils.decrypt(new byte[]{}, 56));
                return;
            } else if (code == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, Base64DecryptUtils.decrypt(new byte[]{}, 54));
                return;
            } else if (code == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                // Any other code without an account records 2047 and then falls through to report
                // failure.
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2047).build());
            }
        } else {
            int code = dataAction.resultCode;
            // Full success needs both an account and code 0.
            if (code == 0) {
                try {
                    // Any exception while building this log message is printed and does not stop
                    // the success path.
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 39) + activity.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 250) + dataAction.resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(20).step(String.valueOf(step)).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2045).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).build());
                MiCommplatform.getInstance().getMiAppInfo().setAccount(miAccountInfo);
                // Cached level and VIP info is dropped so nothing from an earlier account stays
                // attached.
                FloatUserInfoHolder.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                MiCommplatform.IS_LOGGED_IN = true;
                MiFloatManager.getInstance().onLoginSuccess();
            } else {
                // An account with a nonzero code records 10 when the code is -12 and 2046
                // otherwise.
                DataCollectFactory.getInstance().trackNum((code == -12 ? new OneTrackNumBean.Builder().num(10) : new OneTrackNumBean.Builder().num(2046)).build());
            }
        }
        // Reached on every path except the three restart codes.
        MiCommplatform.getInstance().setTouch(false);
        // The final flag depends only on whether an account came back, not on resultCode; for
        // example, an account with code -12 sets it to true here.
        if (miAccountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 46));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        }
        // The listener receives the raw resultCode and the account, which is null on failure.
        this.listener.finishLoginProcess(dataAction.resultCode, miAccountInfo);
    }
}
