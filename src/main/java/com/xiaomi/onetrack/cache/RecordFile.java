package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.IoUtils;
import app.assets.unpack.AppLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Daily cache file of event records, one encoded record per line
 */
public class RecordFile {

    public static final long STATE_NONE = 0L;
    public static final long STATE_READY = 1L;
    public static final long STATE_PENDING = 2L;

    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 117);

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 153));

    private static boolean enabled = false;
    private static volatile boolean available = true;
    private static volatile boolean uploading = false;
    public static final String TAG_CACHE = Base64DecryptUtils.decrypt(new byte[]{}, 85);
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 3);
    private static final String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 38);
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 189);

    /**
     * IF the event cache is enabled
     * @return {@link #enabled}
     */
    public static boolean isEnabled(){
        return enabled;
    }

    /**
     * Write an entry into cache file, set {@link #available} to true
     */
    public static void appendRecord(String time, String event){
        writeRecord(time, event);
    }

    /**
     * Append the entry, encrypted and encoded, as a line of today's cache file
     */
    private synchronized static void writeRecord(String time, String event){
        String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()){
                    file.createNewFile();
                }else{
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 211), time);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), event);
            String dataStr = jsonObject.toString();

            byte[] blob = EventCache.eventBodyToBytes(dataStr);

            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(CodecUtils.encode(blob));
            bufferedWriter.newLine();

            available = true;
        } catch (Exception e){
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 32) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Set state of if the uploading is running
     * @param uploading uploading or not
     * @return uploading or not
     */
    public static boolean setUploading(boolean uploading) {
        RecordFile.uploading = uploading;
        return uploading;
    }

    /**
     * cache file dir of {@link RecordFile}, absolute path
     */
    private static String getCacheDir(){
        String path = AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 174);
        return path;
    }

    /**
     * set {@link #enabled}
     * @param isEnabled to set
     */
    public static void setEnabled(boolean isEnabled){
        enabled = isEnabled;
    }

    /**
     * @return true if the marker file in the files dir is absent
     */
    public static boolean isFirstLaunch(){
        File file = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 251));
        return !file.exists();
    }

    /**
     * @return {@link #available} while no upload is running
     */
    public static boolean isAvailable(){
        return !uploading && available;
    }

    /**
     * append a cache entry, using background thread
     */
    public static void submitRecord(final String time, final String event){
        AsyncExecutor.post(new RecordSubmitTask(time, event));
    }


    /**
     * upload cache records on a background task
     * @param callback callback of upload
     */
    public synchronized static void upload(UploadCallback callback) {
        if (!isAvailable()){
            return;
        }

        if (callback == null || !isFirstLaunch()) {
            return;
        }

        uploading = true;

        AsyncExecutor.post(new CacheUploadTask(callback));
    }

    /**
     * create one of the two marker files and delete the other
     * @param configEnabled which marker file to create
     */
    public static void setFlagFile(boolean configEnabled) {
        File enabledFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 240));
        File disabledFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 196));
        try{
            if(configEnabled){
                enabledFile.createNewFile();
                if(disabledFile.exists()){
                    disabledFile.delete();
                }
            }else{
                disabledFile.createNewFile();
                if(enabledFile.exists()){
                    enabledFile.delete();
                }
            }
        }catch (IOException e){
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 148) + configEnabled + Base64DecryptUtils.decrypt(new byte[]{}, 194), e);
        }
    }

    /**
     * clear all records in {@link RecordFile}
     * @param clearAll clear today's cache too?
     */
    public synchronized static void clearRecords(boolean clearAll){
        try {
            File file = new File(getCacheDir());
            if(!file.exists() || !file.isDirectory()){
                available = false;
                return;
            }

            String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++){
                if (files[i].isFile()){
                    if (!clearAll && files[i].getName().equalsIgnoreCase(fileName)){
                        continue;
                    }
                    files[i].delete();
                }
            }

            if(file.listFiles().length == 0){
                available = false;
            }
        } catch (Exception e){
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 89) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * get entries in cache file
     * @return at most the last 100 entries of the cache file of the day, or NULL if no cache file present
     */
    public synchronized static List<JSONObject> readRecords(){
        String fileName = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getCacheDir(), fileName);
        if (!file.exists()) {
            return null;
        }

        List<JSONObject> jsonObjects = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String line = null;

        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while ((line = bufferedReader.readLine()) != null) {
                String raw = EventCache.bytesToEvent(CodecUtils.decode(line));
                JSONObject jsonObject = new JSONObject(raw);
                jsonObjects.add(jsonObject);
            }
        } catch (Exception e){
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 131) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }

        if (jsonObjects.size() > 100){
            jsonObjects = jsonObjects.subList(jsonObjects.size()-100, jsonObjects.size());
        }

        if (jsonObjects.size() > 0){
            available = true;
        }

        return jsonObjects;
    }
}
