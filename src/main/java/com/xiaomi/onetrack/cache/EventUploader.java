/*
 * Uploads cached analytics events to the server as a singleton. Callers request an upload through
 * dispatchUpload, which passes the mode to a RetryHandler running on a dedicated HandlerThread.
 * uploadBatch drains EventCache one batch at a time for a mode. Each batch goes through sendData:
 * its JSON is gzipped, then AES-encrypted with the first CloudConfig token, then posted through
 * HttpHelper. The server's reply decides whether the batch's rows are deleted or the pass stops.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.AesUtils;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.crypto.CloudConfig;
import com.xiaomi.onetrack.database.StrategyManager;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.IoUtils;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.NetworkConfig;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {

    public static final String KEY_ENCRYPT = null;
    public static final String KEY_RESPONSE = null;
    public static final String KEY_ERROR = null;

    private static final String TAG = null;
    private static final String TAG_DEBUG = null;
    private static final String KEY_MODE = null;

    private RetryHandler handler;

    /**
     * Private so that only Holder creates the instance, which means the handler thread is started
     * once per process.
     */
    private EventUploader() {
        initHandler();
    }

    /**
     * Holder's static initializer runs on the first call, so the JVM's class-initialization lock
     * creates exactly one instance without explicit locking here.
     */
    public static EventUploader getInstance() {
        return EventUploader.Holder.getInstance();
    }

    private void initHandler() {
        // start a handler thread to manage event flush scheduling
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        handlerThread.start();
        // Messages handled by this RetryHandler run on the new thread's looper, off the caller's
        // thread.
        handler = new RetryHandler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that concurrent callers hand their mode and immediacy flag to the handler
     * one at a time.
     */
    public synchronized void dispatchUpload(final int mode, final boolean immediately) {
        if (handler != null) {
            handler.scheduleRetry(mode, immediately);
        } else {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 90));
        }
    }

    /**
     * 处理响应
     */
    private boolean handleResponse(String response) {
        // Only code 0 yields true. JSONObject.optInt returns 0 when the key is missing or not
        // numeric, so a reply without a numeric code is treated as success. Code -3 resets
        // CloudConfig and returns false. Any other code, or a reply that is not valid JSON, also
        // returns false.
        boolean result = false;
        try {
            JSONObject def = new JSONObject(response);
            int code = def.optInt(HexDecryptUtils.decrypt(new byte[]{}, 47));
            if (code == 0) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 55));
                StrategyManager.applyStrategyAsync(def);
                result = true;
            } else if (code == -3) {
                // code -3 resets the key state
                AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 85));
                CloudConfig.getInstance().reset();
            } else {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 113) + code);
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 167), e);
        }
        return result;
    }

    /**
     * 查询事件并依次上传至服务器
     *
     * @return 上传失败时为 false
     */
    public boolean uploadBatch(int mode) {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 155));
        boolean batchResult = true;
        // Trace: a first batch uploads, its deletion removes rows, and it is not marked done, so
        // the loop fetches the next batch. A later batch with done set falls through to the final
        // log and returns true. Any failed send returns false at once, and the remaining rows stay
        // cached.
        while (true) { //循环获取事件并上传，直至数据库为空或数据上传不成功
            Batch batch = EventCache.getInstance().queryEvents(mode);
            if (batch == null) { // 表中无可上传事件
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 187) + mode);
                break;
            }
            ArrayList<Long> ids = batch.ids;
            boolean uploadResult = sendData(batch.data);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 45) + uploadResult);
            if (uploadResult) {
                int deleteCount = EventCache.getInstance().deleteByIds(ids);
                if (deleteCount == 0) { // 执行删除失败
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 24), new Throwable());
                    // Stops the loop instead of querying again and still reports success to the
                    // caller, even though the sent rows were not removed.
                    batchResult = true;
                    break;
                } else if (!batch.done) {
                    // Skips the completion log so that the next batch for the same mode is
                    // queried.
                    continue;
                }
            } else { // 本轮同步不成功，直接退出
                batchResult = false;
                break;
            }
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 80) + mode);
            batchResult = true;
            break;
        }
        return batchResult;
    }

    /**
     * 发送数据
     *
     * @param data 待发送数据
     * @return true/false
     */
    private boolean sendData(JSONArray data) {
        // Returns false for an empty reply or for any exception thrown while building, encrypting
        // or posting the request.
        boolean result = false;
        try {
            String url = NetworkConfig.getInstance().getUploadUrl();
            String eventJson = data.toString();
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 137) + eventJson);
            // Compression runs before encryption, because encrypted bytes would barely compress.
            // If gzip returns null, encrypt returns null, and reading encryptData.length throws
            // inside this try, so the method returns false.
            byte[] gzipData = EventUploader.gzip(eventJson);
            byte[] encryptData = encrypt(gzipData);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 179) + eventJson.length() + HexDecryptUtils.decrypt(new byte[]{}, 240) + encryptData.length);
            String responseStr = HttpHelper.post(url, encryptData);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 130) + responseStr);
            if (!TextUtils.isEmpty(responseStr)) {
                result = handleResponse(responseStr);
            }
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 75), e);
        }
        return result;
    }

    private static byte[] gzip(String input) {

        byte[] results = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gout = null;
        try {

            byte[] inputBytes = input.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 16));

            // The uncompressed length is only an initial capacity hint, and the buffer grows if
            // needed.
            bos = new ByteArrayOutputStream(inputBytes.length);
            gout = new GZIPOutputStream(bos);
            gout.write(input.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 160)));
            // finish writes the gzip trailer into bos. Without it, toByteArray would return an
            // incomplete stream.
            gout.finish();

            results = bos.toByteArray();

        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 158) + e.toString());
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(gout);
        }

        // Null when encoding or compression failed.
        return results;
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 179));
            return null;
        } else {
            // The AES key is the first element of the token array, decoded by CodecUtils before
            // use.
            String encryptKey = CloudConfig.getInstance().getTokens()[0];
            return AesUtils.encryptBytes(data, CodecUtils.decode(encryptKey));
        }
    }

    public static class Holder {
        /**
         * Created when Holder is first loaded, which happens inside EventUploader.getInstance.
         */
        private static final EventUploader INSTANCE = new EventUploader();

        private Holder() {
        }

        public static EventUploader getInstance() {
            return EventUploader.Holder.INSTANCE;
        }

    }
}
