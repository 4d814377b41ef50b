package com.xiaomi.gamecenter.sdk;

import java.util.concurrent.CountDownLatch;

/** The answer of the real-name check that {@link VerifyAntiStateListener#verify()} waits for. */
public class VerifyResultCallback implements OnRealNameVerifyProcessListener {
    private final VerifyAntiStateListener owner;
    private final boolean[] verified;
    private final CountDownLatch latch;

    public VerifyResultCallback(VerifyAntiStateListener owner, boolean[] verified, CountDownLatch latch) {
        this.owner = owner;
        this.verified = verified;
        this.latch = latch;
    }

    @Override
    public void onSuccess() {
        verified[0] = true;
        latch.countDown();
    }

    @Override
    public void onFailure() {
        verified[0] = false;
        latch.countDown();
    }

    @Override
    public void closeProgress() {
    }
}
