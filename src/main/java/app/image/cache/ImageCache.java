/*
 * Downloads images over HTTP with OkHttp, caches them as files in a private app directory, and
 * hands decoded Bitmaps to LoadCallback listeners. loadImage first checks pathIndex, which maps a
 * URL to a file path, for a decodable file and reads it through loadFromDisk on a background
 * executor. Otherwise it joins or registers an entry in pendingCallbacks keyed by URL and enqueues
 * a request. The response handler measures the image, picks a sample size, and either stores the
 * raw bytes or downsamples and recompresses them through writeToDisk. It then fans the result out
 * with notifySuccess or notifyFailure, which post to the main thread and drop the URL's pending
 * entry.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.core.common.support.base.SingletonBase;
import app.image.task.BackgroundTask;
import app.core.ui.view.ExecutorProvider;
import app.assets.unpack.AppLogger;
import app.assets.unpack.HashUtils;
import app.assets.unpack.Scheduler;

/**
 * One shared instance is obtained through getSharedInstance, so pathIndex and pendingCallbacks are
 * shared by every caller in the process.
 */
public class ImageCache extends SingletonBase {
    /**
     * onSuccess reaches listeners through the main handler, while onError can also be called on
     * the executor thread from loadFromDisk or directly on the caller's thread.
     */
    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);
        void onError(String url, String error);
    }

    /**
     * A single client serves every request this class enqueues.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Keyed by the URL as passed in, not the encoded request URL, and kept only in memory;
     * eviction past 500 entries forgets the path but leaves the file on disk.
     */
    public LruCache<String, String> pathIndex = new LruCache<String, String>(500);
    /**
     * A key's presence marks a download as in flight for that URL; the runnables in notifySuccess
     * and notifyFailure remove it once the listeners are told.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageCache() {
        new LruCache<String, Bitmap>(500);
    }

    /**
     * Returns the instance held by SingletonBase for this class.
     */
    public static ImageCache getSharedInstance(){
        return (ImageCache) SingletonBase.getInstance(ImageCache.class);
    }
    /**
     * True only when the URL is indexed and the file at that path actually decodes, so a deleted
     * or corrupt file counts as a miss; the check decodes the whole image once here and
     * loadFromDisk decodes it again.
     */
    public final boolean hasDiskCache(String url) {
        return pathIndex.get(url)!=null&&decodeFile(pathIndex.get(url))!=null;
    }
    /**
     * Picks the divisor by threshold: 0 returns a fixed string, under 1024 the raw count, then
     * 1024, 1048576 and 1073741824. For example, 1536 falls in the second tier, gives 1536 / 1024
     * = 1.5, and is formatted by df with that tier's suffix appended.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 46));
        String fileSizeString = HexDecryptUtils.decrypt(new byte[]{}, 237);
        if (size == 0) {
            return fileSizeString;
        }
        if (size < 1024) {
            return df.format((double) size) +HexDecryptUtils.decrypt(new byte[]{}, 41);
        } else if (size < 1048576) {
            return df.format((double) size / 1024) +Base64DecryptUtils.decrypt(new byte[]{}, 157);
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) +HexDecryptUtils.decrypt(new byte[]{}, 221);
        } else {
            return df.format((double) size / 1073741824) +HexDecryptUtils.decrypt(new byte[]{}, 174);
        }
    }
    /**
     * The file name is HashUtils.hashToHex(url), so writing the same URL again overwrites the same
     * file; the index entry is added only after write, flush and close succeed, and an IOException
     * is logged without touching the index.
     */
    public final void writeToDisk(Context context, String url, byte[] data) {
        File cacheDir = context.getDir(Base64DecryptUtils.decrypt(new byte[]{}, 207), Context.MODE_PRIVATE);
        // Must run before the write, since it creates the directory, but when the index is empty
        // it also clears every existing file in that directory.
        prepareDirectory(cacheDir);
        try {
            File file = new File(cacheDir.getAbsolutePath(), HashUtils.hashToHex(url));
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 111) + file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 181) + formatSize(file.length()));
            out.flush();
            out.close();
            pathIndex.put(url,file.getAbsolutePath());
        } catch (IOException e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 145) + e.getMessage());
        }
    }
    /**
     * Decodes at full size because inSampleSize is 1; BitmapFactory returns null for bytes it
     * cannot decode, and that null is what comes back.
     */
    public static Bitmap decodeBitmap(byte[] bytes){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        InputStream input = new ByteArrayInputStream(bytes);
        // The local strong reference taken on the next line keeps the bitmap alive, so the soft
        // reference cannot be cleared before return.
        SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(
                BitmapFactory.decodeStream(input, null, opt));
        Bitmap bitmap = softRef.get();
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    private  void saveBytesToDisk(Context context, String url, byte[] data) {
        writeToDisk(context, url, data);
    }
    /**
     * Null when the path is missing or does not hold a decodable image.
     */
    private  Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
    /**
     * Creates the directory when it is missing. If the directory exists and pathIndex is empty, as
     * on the first write after the process starts, it deletes its files, since none of them can be
     * found through the memory-only index; the deletion does not recurse.
     */
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (pathIndex.size() == 0) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }
    /**
     * Does nothing when no listener is pending for the URL. Each listener gets its own mutable
     * RGB_565 copy, because the passed bitmap is recycled once the loop ends, so callers must not
     * use it after this call. A null copy or an exception becomes onError for that listener only.
     */
    public final void notifySuccess(final String url, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(url)) {
            Scheduler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback callback : callbacks) {
                            try {
                                Bitmap safeBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (safeBitmap != null) {
                                    callback.onSuccess(url, safeBitmap);
                                } else {
                                    callback.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 105));
                                }
                            } catch (Exception e) {
                                callback.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 71));
                            }
                        }
                        callbacks.clear();
                        if (bitmap!=null&&!bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                    // The key is removed even when the set was already empty, so a later loadImage
                    // for this URL starts a fresh request.
                    removePending(url);
                }
            });
        }
    }
    /**
     * Posts to the main thread like notifySuccess, sending the same message to every pending
     * listener before clearing the set and dropping the key.
     */
    public final void notifyFailure(final String url, final String errorMsg) {
        if (pendingCallbacks.containsKey(url)) {
            Scheduler.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback callback : callbacks) {
                            callback.onError(url, errorMsg);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }
    public final void removePending(String url) {
        pendingCallbacks.remove(url);
    }
    /**
     * When the URL is not indexed, onError fires at once on the calling thread. Otherwise the file
     * is checked and decoded on the default executor, and only a successful decode is posted to
     * the main thread.
     */
    public final void loadFromDisk(final String url, final LoadCallback callback) {
        if (pathIndex!=null&&pathIndex.get(url)!=null){
            ExecutorProvider.getDefault().execute(new BackgroundTask() {
                @Override
                public void execute() {
                    if (new File(pathIndex.get(url)).exists()) {
                        try {
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 228),Base64DecryptUtils.decrypt(new byte[]{}, 239) + pathIndex.get(url));
                            final Bitmap bitmap = decodeFile(pathIndex.get(url));
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6),HexDecryptUtils.decrypt(new byte[]{}, 221) + (bitmap == null));
                            if (bitmap != null) {
                            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 177),Base64DecryptUtils.decrypt(new byte[]{}, 67) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 228) + formatSize(bitmap.getByteCount()));
                                Scheduler.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            callback.onSuccess(url, bitmap);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable e) {
                            // Errors here are reported on the executor thread, not through the
                            // main handler.
                            callback.onError(url, HexDecryptUtils.decrypt(new byte[]{}, 253));
                            e.printStackTrace();
                        }
                    } else {
                        callback.onError(url,HexDecryptUtils.decrypt(new byte[]{}, 6));
                    }
                }
            });
        }else {
            callback.onError(url, Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }
    }
    /**
     * The order of checks matters: the disk cache first, then joining an in-flight download for
     * the same URL, and only then a new network request.
     */
    public void loadImage(final Context context, final String url, final  LoadCallback callback) {
        if (hasDiskCache(url)) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 194) + url);
            loadFromDisk(url, callback);
            return;
        }
        // A second caller for a URL already being downloaded is added to that URL's set instead of
        // issuing a duplicate request.
        if (pendingCallbacks.containsKey(url)) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 57) + url);
            CopyOnWriteArraySet<LoadCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
            }
            callbacks.add(callback);
            return;
        }
        try {
            String realUrl = url;
            // lastIndexOf returns -1 when the separator is absent, so adding 1 gives 0 and skips
            // encoding; a separator at index 20 gives 21, and the name is everything from index 21
            // onward.
            int lastSlash = url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 78)) + 1;
            if (lastSlash > 0) {
                String fileName = url.substring(lastSlash);
                // Only the last path segment is encoded, which leaves the scheme, host and
                // directories unchanged.
                if (needsEncoding(fileName)) {
                    fileName = URLEncoder.encode(fileName, Base64DecryptUtils.decrypt(new byte[]{}, 188));
                }
                realUrl = url.substring(0, lastSlash) + fileName;
            }
            // The request uses the encoded realUrl, while pendingCallbacks, pathIndex and the
            // Glide fallback all keep using the original url.
            final Request request = new Request.Builder().get().url(realUrl).build();
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 31) + url);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 172) + realUrl);
            // The set is registered before enqueue, so a loadImage call for the same URL that
            // arrives during the download joins it.
            final CopyOnWriteArraySet<LoadCallback> callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(callback);
            pendingCallbacks.put(url, callbacks);
            // Both callbacks run on an OkHttp worker thread, which is why results go through
            // notifySuccess or notifyFailure to reach the main thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    reportError(ImageCache.this, url, HexDecryptUtils.decrypt(new byte[]{}, 154) + e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The whole body is read into memory, and any failure here, including a
                        // missing body, ends in the outer catch and reportError.
                        byte[] data = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This pass fills only outWidth and outHeight without allocating pixels,
                        // which computeSampleSize needs.
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
                        BitmapFactory.decodeStream(byteStream, null, options);
                        byteStream.close();
                        // level counts how many 80 KB blocks the data holds, minus one: 409600
                        // bytes give 5 - 1 = 4. With a 1024x1024 image, scale is 2 and level is
                        // recomputed as 409600 / 4 / 81920 - 1 = 0.
                        int level = (data.length / (80 * 1024)) - 1;
                        int configSize = 256 * 1024;
                        int scale = computeSampleSize(options, -1, configSize);
                        options.inSampleSize = scale;
                        if (scale > 1) {
                            level = (data.length / (scale * scale)) / (80 * 1024) - 1;
                        }
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 11) + formatSize(data.length));
                        if (level > 1) {
                            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 202) + options.inSampleSize);
                        }
                        options.inJustDecodeBounds = false;
                        // Small image at full scale: store the downloaded bytes unchanged
                        if (scale < 2 && level < 0) {
                            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 198));
                            saveBytesToDisk(context, url, data);
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 206) +pathIndex.get(url));
                            File file = new File(pathIndex.get(url));
                            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 198), file.exists()+HexDecryptUtils.decrypt(new byte[]{}, 129)+ pathIndex.get(url)+ HexDecryptUtils.decrypt(new byte[]{}, 200)+file.getTotalSpace());
                            if (decodeFile(pathIndex.get(url))==null){
                                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 243) , HexDecryptUtils.decrypt(new byte[]{}, 209));
                                decodeBitmap(data);
                            }
                            ByteArrayInputStream in = new ByteArrayInputStream(data);
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            if (bitmap != null) {
                                notifySuccess(url, bitmap);
                            } else {
                                // Fallback when BitmapFactory cannot decode the bytes: Glide loads
                                // the original URL, and get() blocks this OkHttp thread until
                                // Glide finishes or throws.
                                Future<Bitmap> glideBitmap = Glide.with(context).asBitmap().load(url).submit();
                                Bitmap glideResult = null;
                                try {
                                    glideResult = glideBitmap.get();
                                }catch (Throwable e){
                                    e.printStackTrace();
                                }
                                if (glideResult!=null){
                                    notifySuccess(url,glideResult);
                                }else {
                                    reportError(ImageCache.this, url, Base64DecryptUtils.decrypt(new byte[]{}, 206));
                                }
                            }
                        } else {
                            // Larger images are decoded with the chosen inSampleSize, then
                            // recompressed and written to disk by compressWith before listeners
                            // are notified.
                            ByteArrayInputStream in = new ByteArrayInputStream(data);
                            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                            in.close();
                            if (bitmap != null) {
                                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 159));
                                // compressBitmap writes the smaller bytes under the same URL key,
                                // replacing the index entry for that URL.
                                compressWith(ImageCache.this,context, 90, url, bitmap);
                                if (bitmap != null) {
                                    notifySuccess(url, bitmap );
                                    return;
                                }
                            }
                            reportError(ImageCache.this, url, Base64DecryptUtils.decrypt(new byte[]{}, 206));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        reportError(ImageCache.this, url, Base64DecryptUtils.decrypt(new byte[]{}, 85) + e.getMessage());
                    }
                }
            });

        } catch (Throwable e) {
            // Reached when building the request fails, for example when OkHttp rejects realUrl as
            // an invalid URL.
            notifyFailure(url,Base64DecryptUtils.decrypt(new byte[]{}, 196) + e.getMessage());
        }
    }
    /**
     * Uses find, so a match anywhere in the string is enough; the pattern is compiled again on
     * every call.
     */
    public boolean needsEncoding(String url) {
        String regex = Base64DecryptUtils.decrypt(new byte[]{}, 61);
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(url);
        if (match.find()) {
            return true;
        }
        return false;
    }
    /**
     * Small raw sizes round up to a power of two: 3 becomes 4. Sizes above 8 round up to a
     * multiple of 8: 10 becomes (10 + 7) / 8 * 8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeRawSampleSize(options, minSideLength,maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
    /**
     * -1 disables either limit. For a 2000x1500 image with a 262144-pixel budget, 3000000 / 262144
     * is about 11.44, its square root about 3.38, so lowerBound is 4. Unknown bounds (0x0) give
     * lowerBound 0 here, and computeSampleSize turns that into 1.
     */
    public static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength ==-1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    /**
     * @Description 压缩位图并保存到磁盘
     * @Param context, quality, url, bitmap 压缩参数
     */
    public final Bitmap compressBitmap(Context context, int quality, String url,Bitmap bitmap){
        // PNG is lossless and ignores quality, so images with alpha are shrunk only by resampling
        // once to about 65536 pixels as RGB_565, which drops the alpha channel. Opaque images go
        // through the JPEG quality loop instead.
        int maxSize = 80*1024; // 80KB
        Bitmap zipped=bitmap;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap.hasAlpha()) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 3),Base64DecryptUtils.decrypt(new byte[]{}, 136));
                zipped.compress(Bitmap.CompressFormat.PNG, quality, baos);
                if (baos.toByteArray().length> maxSize) {
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 229),Base64DecryptUtils.decrypt(new byte[]{}, 116)+formatSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    options.inSampleSize = computeSampleSize(options, -1, 256*256);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    zipped = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    zipped.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
            } else {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254),HexDecryptUtils.decrypt(new byte[]{}, 174));
                // Starting at quality 90, lower the JPEG quality in steps of 5 while the output is over maxSize
                for (; baos.toByteArray().length > maxSize && quality > 5 || quality == 90; quality -= 5) {
                    baos.reset();
                    zipped.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
            }
            // Whatever was last compressed is written through writeToDisk under the original URL.
            saveBytesToDisk(context, url, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the resampled bitmap when the alpha branch had to shrink it, and the input
        // bitmap otherwise.
        return zipped;
    }
    /**
     * Forwards to notifyFailure on the given instance.
     */
    private void reportError(ImageCache imageCache,String url,String error){
        imageCache.notifyFailure(url,error);
    }
    /**
     * Calls compressBitmap and discards the bitmap it returns.
     */
    private void compressWith(ImageCache imageCache, Context context, int quality, String url, Bitmap bitmap) {
        imageCache.compressBitmap(context,quality,url,bitmap);
    }

}
