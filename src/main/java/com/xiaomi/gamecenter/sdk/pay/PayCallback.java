package com.xiaomi.gamecenter.sdk.pay;

/** The result of the in-SDK pay screen. */
public interface PayCallback {
    void onPayFailed(int code, String message);

    void onPaySuccess(String extra);
}
