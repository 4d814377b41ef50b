package com.xiaomi.gamecenter.sdk.entry;

/** How a login was asked for: by the game, or again after a failed attempt. */
public enum LoginType {
    NORMAL,
    RETRY
}
