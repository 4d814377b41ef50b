package com.xiaomi.gamecenter.sdk.notice;

/** Told when the notice request starts and when it fails. */
public abstract class RequestListener {
    public abstract void onRequestStart();

    public abstract void onRequestFailed(String reason);
}
