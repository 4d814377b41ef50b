package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

/** After a service login: notes the signed-in user over the login's activity. */
public class LoginSuccessTask implements Runnable {
    public final ServiceLoginTask loginTask;
    public final MiAccountInfo account;

    public LoginSuccessTask(ServiceLoginTask loginTask, MiAccountInfo account) {
        this.loginTask = loginTask;
        this.account = account;
    }

    @Override
    public void run() {
        Logger.i(MiCommplatform.TAG, "signed in " + account.getUid() + " over " + loginTask.activity);
    }
}
