package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.service.AccountSignIn;

/**
 * Hands an action to one of the SDK's own screens on the main thread; the answer comes back to the
 * callback. The login screen is the platform's account sign-in: its answer's account goes into the
 * action's bundle under the key {@link com.xiaomi.gamecenter.sdk.LoginTask} reads.
 */
public class ActionTransferUtils {
    public static final String KEY_ACCOUNT = Base64DecryptUtils.decrypt(new byte[]{}, 137);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void transfer(final Activity activity, final String key, final ActionTransfor.DataAction action,
                                final ActionTransfor.ActionCallback callback, boolean showScreen) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ActionTransfor.DataAction result = new ActionTransfor.DataAction();
                if (MiClassKey.LOGIN.equals(key)) {
                    LoginResult answer = AccountSignIn.signIn(activity, action.bundle);
                    result.resultCode = answer.getErrcode();
                    if (answer.getAccount() != null) {
                        result.bundle.putParcelable(KEY_ACCOUNT, answer.getAccount());
                    }
                } else {
                    Logger.e("ActionTransferUtils", "no screen for " + key);
                    result.resultCode = -1;
                }
                callback.onResult(result);
            }
        });
    }
}
