package com.xiaomi.gamecenter.sdk.anti;

/** What the anti-addiction module calls back into the SDK. */
public interface AppAntiStateChangeListener {

    /** Checks the signed-in player's real name; blocks until the answer is known. */
    interface IdVerifier {
        boolean verify();
    }
}
