package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * Play-time heartbeat of the anti-addiction module: from {@link #start} on, every minute it reports
 * how long the player has played (an anti record of {@link ReportData}), while reports are enabled.
 */
public class HeartBeatTimeReporter {
    /** Turned off when the platform service reports the heartbeat itself or anti-addiction is off. */
    public static volatile boolean reportEnabled = true;

    static final long INTERVAL_MS = 60_000L;

    private static final HeartBeatTimeReporter instance = new HeartBeatTimeReporter();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = this::beat;
    private String packageName;
    private String eventName;
    private long startTime;

    public static HeartBeatTimeReporter getInstance() {
        return instance;
    }

    public synchronized void start(String packageName, UserInfo userInfo) {
        this.packageName = packageName;
        this.eventName = userInfo.isVerified() ? "verified" : "unverified";
        this.startTime = SystemClock.elapsedRealtime();
        handler.removeCallbacks(beat);
        beat();
    }

    private synchronized void beat() {
        if (!reportEnabled || !MiAntiConstants.antiEnabled) {
            return;
        }
        ReportData.createAntiData(packageName, eventName, SystemClock.elapsedRealtime() - startTime);
        handler.postDelayed(beat, INTERVAL_MS);
    }
}
