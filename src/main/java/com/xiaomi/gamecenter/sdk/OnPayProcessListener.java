package com.xiaomi.gamecenter.sdk;

/** The end of a pay: 0 paid, else an error code (-18003 failed, -18004 cancelled, -18005 repeated). */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
