/*
 * Static helpers that read a whole file into a String, write a String or byte array to a file, and
 * test whether a path exists. They return null or false instead of throwing. Each opened stream is
 * closed through StreamUtils.closeQuietly in a finally block.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[] {}, 51);

    public static String readFile(File fileName) {
        if (fileName == null) {
            return null;
        }

        String result = null;

        FileInputStream readIn = null;
        try {
            readIn = new FileInputStream(fileName);
            // The buffer is sized from available() and filled by one read call. An IOException is
            // printed and leaves result null.
            byte[] fileBytes = new byte[readIn.available()];
            readIn.read(fileBytes);
            result = new String(fileBytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(readIn);
        }

        return result;
    }

    public static boolean writeString(String contents, File target) {
        if (contents == null) {
            return false;
        }

        // A decoded suffix is appended before writing, and getBytes uses the platform default
        // charset.
        contents += Base64DecryptUtils.decrypt(new byte[] {}, 5);
        return writeBytes(contents.getBytes(), target);
    }

    public static boolean writeBytes(byte[] bytes, File target) {
        if (bytes == null) {
            return false;
        }

        boolean success = false;

        FileOutputStream writeOut = null;
        try {
            // This FileOutputStream constructor truncates an existing file, so old contents are
            // replaced, not appended.
            writeOut = new FileOutputStream(target);
            writeOut.write(bytes);
            writeOut.flush();
            success = true;
        } catch (Exception e) {
            // A failure returns false after logging; the file is only deleted if it exists.
            MLog.e(LOG_TAG, HexDecryptUtils.decrypt(new byte[] {}, 255), e);
            // on a write error, remove the partial file
            if (target.exists()) {
                target.delete();
            }
        } finally {
            StreamUtils.closeQuietly(writeOut);
        }

        return success;
    }

    public static boolean fileExists(String filePath) {
        // A null or empty path returns false without touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

}
