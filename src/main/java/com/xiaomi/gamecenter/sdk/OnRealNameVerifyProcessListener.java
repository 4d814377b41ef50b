package com.xiaomi.gamecenter.sdk;

/** The end of a real-name verification. */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
