/*
 * Stand-in for the crash SDK's client callback interface (com.uc.crashsdk, outside code shipped
 * with the vendor crash AAR).
 */
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    String onGetCallbackInfo(String type, boolean isJava);

    void onAddCrashStats(String key, int id, int stat);

    void onCrashRestarting(boolean restart);

    void onLogGenerated(File logDir, String launchId);

    void onClientProcessLogGenerated(String logPath, File os, String launchId);

    File onBeforeUploadLog(File logFile);
}
