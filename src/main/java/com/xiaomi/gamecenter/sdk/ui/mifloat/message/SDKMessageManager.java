package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** The SDK's message channel to the floating button. */
public class SDKMessageManager {
    private static final SDKMessageManager instance = new SDKMessageManager();
    private boolean released;

    public static SDKMessageManager getInstance() {
        return instance;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
