/*
 * Stand-in for androidx.work.WorkManager (AndroidX WorkManager, whose real scheduler needs Room and
 * a chain of further AARs): enqueue() makes the worker through its (Context, WorkerParameters)
 * constructor and starts it at once on a background thread.
 */
package androidx.work;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public void enqueue(OneTimeWorkRequest request) {
        executor.execute(() -> {
            ListenableWorker worker;
            try {
                worker = request.getWorkerClass()
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.getId(), request.getInputData()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            worker.startWork();
        });
    }
}
