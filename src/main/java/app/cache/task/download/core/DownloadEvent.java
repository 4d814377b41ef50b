package app.cache.task.download.core;

/**
 * A download's state, posted on the EventBus by {@link DownloadWorker}: status 0 started (with the
 * starting progress), 1 progress (with the file pointer), 2 done (with the file path), 3 error
 * (with the message).
 */
public class DownloadEvent {

    public final long taskId;
    public final int status;
    public int progress;
    public long pointer;
    public String message;

    public DownloadEvent(long taskId, int status, int progress, String message) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
        this.message = message;
    }

    public DownloadEvent(long taskId, int status, int code, int progress) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
    }

    public DownloadEvent(long taskId, int status, int progress, long pointer) {
        this.taskId = taskId;
        this.status = status;
        this.progress = progress;
        this.pointer = pointer;
    }

    public DownloadEvent(long taskId, int status, String path) {
        this.taskId = taskId;
        this.status = status;
        this.message = path;
    }
}
