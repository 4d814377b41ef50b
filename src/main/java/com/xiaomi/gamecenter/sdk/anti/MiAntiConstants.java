package com.xiaomi.gamecenter.sdk.anti;

/** Switches of the anti-addiction module. */
public class MiAntiConstants {
    /** Anti-addiction (real-name check and play-time reports) is on unless the init config turns it off. */
    public static volatile boolean antiEnabled = true;
}
