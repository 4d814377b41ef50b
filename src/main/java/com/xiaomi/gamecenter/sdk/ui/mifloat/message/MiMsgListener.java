package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** Hears the platform's messages and the game's coming and going. */
public interface MiMsgListener {
    void onNotice();

    void onMessage(MiMsgEntity entity);

    void onResume();

    void onPause();
}
