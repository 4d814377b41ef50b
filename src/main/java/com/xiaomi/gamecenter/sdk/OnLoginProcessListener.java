package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** The end of a login: code 0 with the account, else an error code (-102 failed, -12 cancelled). */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
