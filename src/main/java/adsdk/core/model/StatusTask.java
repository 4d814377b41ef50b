package adsdk.core.model;

import java.util.concurrent.ScheduledFuture;

/** A polled task: once the awaited result has come it stops polling and calls its callback once. */
public class StatusTask implements Runnable {
    private volatile boolean resultReceived;
    private volatile ScheduledFuture<?> future;
    private volatile StatusCallback callback;
    private boolean done;

    public void setResultReceived(boolean resultReceived) {
        this.resultReceived = resultReceived;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void run() {
        if (done || !resultReceived || callback == null) {
            return;
        }
        done = true;
        if (future != null) {
            future.cancel(false);
        }
        callback.onCheck();
    }
}
