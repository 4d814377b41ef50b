/*
 * Runs a resumable HTTP download as a WorkManager task. startWork reads the URL, save path and
 * display options from the input data, and download continues any existing local file by
 * requesting from its current length. The OkHttp response streams into a RandomAccessFile in
 * 2048-byte chunks, while progress goes to EventBus as DownloadEvent and, when enabled, to a
 * progress notification. Completion or failure goes through a Callback that settles the worker's
 * future, and onStopped cancels the in-flight request held in the shared call field.
 */
package app.cache.task.download.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.assets.unpack.EventTracker;
import app.assets.unpack.FileScanner;
import app.assets.unpack.AppLogger;
import app.download.notification.ProgressNotifier;

// 使用 OkHttp 实现大文件下载 + 断点续传 + 进度监听
public class DownloadWorker extends ListenableWorker {

    /**
     * Created anew on each download call.
     */
    public OkHttpClient client;
    /**
     * Kept so onStopped can cancel the request; it is null until download enqueues it.
     */
    public Call call;
    /**
     * Length of the partial file found on disk, or 0 when there is none. The request header, the
     * seek position and every progress figure start from it.
     */
    public long fileOffset;
    /**
     * Opened in download when a partial file exists, otherwise opened in onResponse. It is closed
     * in the finally block after streaming.
     */
    public RandomAccessFile file;
    /**
     * Highest percentage reported so far. Events and notification updates fire only when a new
     * value exceeds it, so there is at most one per whole percent, and 0 is never reported from
     * the loop.
     */
    public int progress;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 123));
        // Cancelling makes OkHttp report a failure, either through the enqueued onFailure or as an
        // IOException in the read loop, and both paths post an error event and fail the worker's
        // future.
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The future completes only when workCallback is invoked from the download callbacks. The
        // value returned by the lambda serves the adapter as a debug label.
        return CallbackToFutureAdapter.getFuture(completer -> {
            // 创建 WorkManager 回调
            Callback workCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Every failure, including HTTP error codes wrapped as IOException, completes
                    // the future exceptionally rather than returning Result.failure().
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // 下载完成后，设置 Result
                    completer.set(Result.success());
                }
            };

            // Missing keys fall back to the defaults given: notification off, icon and background
            // 1, taskId -1 and scanning on. The string values may be null.
            Data inputData = getInputData();
            String url = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 177));
            String savePath = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 109));
            boolean showNotification = inputData.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 50), false);
            int icon = inputData.getInt(HexDecryptUtils.decrypt(new byte[]{}, 158), 1);
            int background = inputData.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 180), 1);
            long taskId = inputData.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 131), -1L);
            boolean scanFile = inputData.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 39), true);
            String title = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 88));
            String saveName = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 83));
            // saveName is passed in the description position, so it becomes the notification's
            // description text.
            download(url, savePath, taskId, title, saveName, showNotification, scanFile, icon, background, workCallback);

            return workCallback;
        });
    }

    public void postEvent(DownloadEvent event) {
        EventBus.getDefault().post(event);
    }

    public final void showNotification(boolean showNotification, String title, String description, int icon, int background, String url) {
        if (showNotification) {
            ProgressNotifier.getInstance(getApplicationContext()).show(title, description, url, icon, background);
        }
    }

    /**
     * Runs after the whole body has been written and before the completion event is posted. The
     * file is used only as a path for the notification and the scanner.
     */
    public final void onDownloadComplete(String savedFilePath, String url, boolean showNotification, boolean scanFile) {
        File file = new File(savedFilePath);
        if (showNotification) {
            // 完成后刷新为结束通知
            ProgressNotifier.getInstance(getApplicationContext()).showComplete(file, url);
        }
        // 上报统计事件
        EventTracker.track(Base64DecryptUtils.decrypt(new byte[]{}, 239), url, savedFilePath);
        if (scanFile) {
            FileScanner.scan(getApplicationContext(), file);
        }
    }

    public void download(
            String url, String savePath, long taskId, String title, String description,
            boolean showNotification, boolean scanFile, int icon, int background,
            Callback callback) {

        // 创建或打开本地文件
        File downloadFile = new File(savePath + Base64DecryptUtils.decrypt(new byte[]{}, 213));
        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 73) + downloadFile.getPath());

        try {
            // A directory at that path is treated like a missing file, so the download starts from
            // 0.
            if (downloadFile.exists() && !downloadFile.isDirectory()) {
                // 文件存在，说明下载过，尝试拼接
                file = new RandomAccessFile(downloadFile, HexDecryptUtils.decrypt(new byte[]{}, 92));
                fileOffset = file.length();
            } else {
                // 文件不存在，说明未下载，从 0 开始
                fileOffset = 0;
            }
        } catch (FileNotFoundException e) {
            // The method continues after this and still enqueues the request. Once the completer
            // is settled, later completions of the same future have no effect.
            callback.onFailure(null, e);
        } catch (IOException e) {
            callback.onFailure(null, e);
        }
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 127) + fileOffset);
        // 创建 Http 客户端
        client = new OkHttpClient();
        // 构建下载请求，指定断点续传内容
        Request request = new Request.Builder()
                .url(url)
                .header(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 5) + fileOffset + Base64DecryptUtils.decrypt(new byte[]{}, 220))
                .build();
        // 异步发送请求
        call = client.newCall(request);
        // The callbacks run on an OkHttp dispatcher thread, so streaming and file writes happen
        // off the thread that called startWork.
        call.enqueue(new Callback() {
            // The read buffer is reused across chunks, so each pass of the loop writes at most
            // 2048 bytes.
            byte[] data = new byte[2048];

            @Override
            public void onFailure(Call call, IOException e) {
                // 请求错误/无网络
                postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // 根据响应状态码执行不同操作
                int code = response.code();
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 105) + code);
                // 206 means the server returned a partial body from the offset. A plain 200
                // carries the body from byte 0, so it is accepted only when nothing is on disk.
                // For example, fileOffset 5000 with code 200 goes to the error branch.
                if (code == 206 || (code == 200 && fileOffset == 0)) {
                    // 处理成功响应
                    InputStream is = null;
                    try {
                        // With 206 this counts only the remaining bytes, which is why total adds
                        // fileOffset below.
                        long contentLength = response.body().contentLength();
                        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 162) + contentLength);
                        // 显示通知
                        showNotification(showNotification, title, description, icon, background, url);
                        // Starting percentage: fileOffset 5000 and contentLength 15000 give 5000 /
                        // 20000 * 100 = 25.
                        postEvent(new DownloadEvent(taskId, 0, 0, (int) (1.0F * fileOffset / (fileOffset + contentLength) * 100.0F)));
                        // 读取并写入文件
                        is = response.body().byteStream();
                        // 如果文件对象为空，则表示没有被打开过
                        if (file == null) {
                            // The file is opened here only when no partial file existed, which is
                            // the fileOffset 0 case.
                            file = new RandomAccessFile(downloadFile, HexDecryptUtils.decrypt(new byte[]{}, 88));
                        }
                        int len;
                        long sum = fileOffset;
                        long total = fileOffset + contentLength;
                        // 从已存在的长度开始写入，避免覆盖之前的数据
                        file.seek(fileOffset);
                        // 记录完成进度
                        while ((len = is.read(data)) != -1) {
                            sum += len;
                            file.write(data, 0, len);
                            // Example: sum 10240 of total 20480 gives 50. The value reaches 100
                            // only once sum equals total.
                            final int p = (int) (sum * 1.0f / total * 100);
                            if (p > progress) {
                                progress = p;
                                long pointer = file.getFilePointer();
                                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 238) + progress);
                                AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 115) + pointer);
                                // Updates the progress notification when notifications are
                                // enabled.
                                notifyFailed(progress, url, showNotification);
                                // The file pointer sent here equals sum, because writing began at
                                // fileOffset.
                                postEvent(new DownloadEvent(taskId, 1, progress, pointer));
                            }
                        }
                        onDownloadComplete(downloadFile.getPath(), url, showNotification, scanFile);

                        postEvent(new DownloadEvent(taskId, 2, downloadFile.getPath()));
                        // Completes the worker's future with Result.success().
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        // A read or write error, including one caused by cancelling the call,
                        // posts the same error event as a network failure.
                        postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // 关闭流，保存文件
                        try {
                            // Runs on success and on error. The file field is not cleared, so it
                            // still refers to the closed file afterwards.
                            if (is != null) {
                                is.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    // 处理错误响应
                    ResponseBody errorBody = response.body();
                    if (errorBody != null) {
                        AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 224) + errorBody.toString());
                    }
                    // Any other status becomes an IOException carrying the HTTP reason phrase, so
                    // the work fails just as it does for a network error.
                    IOException e = new IOException(response.message());
                    postEvent(new DownloadEvent(taskId, 3, (int) taskId, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Active only when notifications were requested. It receives the same percentage as the
     * progress event posted right after it.
     */
    public final void notifyFailed(int progress, String url, boolean showNotification) {
        if (showNotification) {
            ProgressNotifier.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }
}
