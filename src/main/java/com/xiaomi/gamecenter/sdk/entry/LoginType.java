package com.xiaomi.gamecenter.sdk.entry;

/** How a login was asked for (the game's own call); the service gets its name. */
public enum LoginType {
    NORMAL
}
