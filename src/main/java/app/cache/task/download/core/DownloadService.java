package app.cache.task.download.core;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts downloads: each task is handed to WorkManager as a {@link DownloadWorker} whose input is
 * written under the keys the worker reads.
 */
public class DownloadService {

    private static DownloadService instance;
    private static final AtomicLong nextTaskId = new AtomicLong(1);

    private final Context context;

    private DownloadService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService(context);
        }
        return instance;
    }

    public UUID enqueue(DownloadTask task) {
        String name = task.fileName != null ? task.fileName : String.valueOf(task.url.hashCode());
        File folder = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        Data input = new Data.Builder()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 177), task.url)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 109), new File(folder, name).getPath())
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 50), task.showNotification)
                .putLong(Base64DecryptUtils.decrypt(new byte[]{}, 131), nextTaskId.getAndIncrement())
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 88), name)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 83), name)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(input).build();
        WorkManager.getInstance(context).enqueue(request);
        return request.getId();
    }

    public static class DownloadTask {
        public final String url;
        public String fileName;
        public String tag;
        public boolean showNotification = true;

        public DownloadTask(String url) {
            this.url = url;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
