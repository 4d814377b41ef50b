package com.xiaomi.gamecenter.sdk;

/** The answer to the exit question: 10001 exit the game, -18004 stay. */
public interface OnExitListner {
    void onExit(int code);
}
