package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/** The floating button's menu. */
public class FloatMenuManager {
    private static final FloatMenuManager instance = new FloatMenuManager();
    private boolean released;

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
