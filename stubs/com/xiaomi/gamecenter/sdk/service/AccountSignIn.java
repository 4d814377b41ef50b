// Stand-in for the platform's account sign-in screen (the in-SDK login when the service app is
// absent; a sign-in host that is not rebuilt): it answers a local account at once, or what a test sets.
package com.xiaomi.gamecenter.sdk.service;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class AccountSignIn {
    public static LoginResult answer = new LoginResult(0, new MiAccountInfo("10002", "local-session", "local"));
    public static Bundle lastRequest;

    public static LoginResult signIn(Activity activity, Bundle request) {
        lastRequest = request;
        return answer;
    }
}
