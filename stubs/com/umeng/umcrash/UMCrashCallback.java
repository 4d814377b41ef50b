/*
 * Stand-in for the vendor crash SDK's callback type (com.umeng umcrash, outside code).
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
