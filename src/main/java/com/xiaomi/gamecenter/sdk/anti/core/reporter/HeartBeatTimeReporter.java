package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/** The play-time heartbeat report's switch (off when anti-addiction is off). */
public class HeartBeatTimeReporter {
    public static boolean reportEnabled = true;
}
