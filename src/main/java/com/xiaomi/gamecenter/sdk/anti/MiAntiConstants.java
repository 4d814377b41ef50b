package com.xiaomi.gamecenter.sdk.anti;

/** Anti-addiction switches. */
public class MiAntiConstants {
    /** Whether the game uses the SDK's anti-addiction (on unless the game turns it off). */
    public static boolean antiEnabled = true;
}
