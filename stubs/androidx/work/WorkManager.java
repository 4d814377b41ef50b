/*
 * Stand-in for androidx.work.WorkManager (AndroidX WorkManager, whose real scheduler needs Room and
 * a chain of further AARs): enqueue() makes the worker through its (Context, WorkerParameters)
 * constructor and starts it at once on a background thread; getWorkInfo answers its future.
 */
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<UUID, SettableFuture<ListenableWorker.Result>> results = new ConcurrentHashMap<>();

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
        SettableFuture<ListenableWorker.Result> result = SettableFuture.create();
        results.put(request.getId(), result);
        executor.execute(() -> {
            try {
                ListenableWorker worker = request.getWorkerClass()
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.getId(), request.getInputData()));
                result.setFuture(worker.startWork());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
    }

    /** The outcome of an enqueued request (the stand-in's short form of the real WorkInfo). */
    public ListenableFuture<ListenableWorker.Result> getWorkInfoById(UUID id) {
        return results.get(id);
    }
}
