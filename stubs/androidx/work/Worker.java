/*
 * Stand-in for androidx.work.Worker (AndroidX WorkManager): a synchronous worker whose doWork()
 * runs on the WorkManager's background thread.
 */
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        try {
            future.set(doWork());
        } catch (Throwable t) {
            future.setException(t);
        }
        return future;
    }
}
