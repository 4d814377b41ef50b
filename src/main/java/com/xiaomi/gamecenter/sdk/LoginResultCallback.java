package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** The login screen's answer: copied into the waiting {@link LoginTask}'s action, then the task wakes. */
public class LoginResultCallback implements ActionTransfor.ActionCallback {
    public final LoginTask loginTask;
    public final ActionTransfor.DataAction dataAction;
    public final byte[] lock;

    public LoginResultCallback(LoginTask loginTask, ActionTransfor.DataAction dataAction, byte[] lock) {
        this.loginTask = loginTask;
        this.dataAction = dataAction;
        this.lock = lock;
    }

    @Override
    public void onResult(ActionTransfor.DataAction result) {
        synchronized (lock) {
            dataAction.bundle.putAll(result.bundle);
            dataAction.resultCode = result.resultCode;
            lock.notifyAll();
        }
    }
}
