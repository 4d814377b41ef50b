// Stand-in for the MMKV key-value store (native code, served only as an AAR): the members the
// program calls, kept in a file of the application's files folder and written at once, as MMKV
// writes (no deferred write that a later start would wait for).
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private final File file;

    private MMKV(File file) {
        this.file = file;
    }

    public static MMKV defaultMMKV(Context context) {
        return new MMKV(new File(context.getFilesDir(), "mmkv.default"));
    }

    private Properties load() {
        Properties values = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private MMKV put(String key, String value) {
        synchronized (MMKV.class) {
            Properties values = load();
            if (value == null) {
                values.remove(key);
            } else {
                values.setProperty(key, value);
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                values.store(out, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    private String get(String key) {
        synchronized (MMKV.class) {
            return load().getProperty(key);
        }
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    public String getString(String key, String defValue) {
        String value = get(key);
        return value == null ? defValue : value;
    }

    public MMKV putInt(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public int getInt(String key, int defValue) {
        String value = get(key);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public long getLong(String key, long defValue) {
        String value = get(key);
        return value == null ? defValue : Long.parseLong(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = get(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }
}
