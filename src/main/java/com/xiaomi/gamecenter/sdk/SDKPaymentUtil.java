package com.xiaomi.gamecenter.sdk;

/** The end of a pay: clears the in-progress state and hands the code to the game's listener. */
public class SDKPaymentUtil {

    public static void resetPayState() {
        MiCommplatform.getInstance().setTouch(false);
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
