/*
 * Supplies a crash SDK with extra report text and logs its lifecycle callbacks. onGetCallbackInfo
 * uses reflection to read three static fields from a class found by a decrypted name: a list of
 * strings, a UMCrashCallback and a Context. Depending on the requested type, it returns one of
 * three things: the result of a static method of that class called with the Context, the
 * callback's text, or the list packed into a JSON string. Unmatched types and any failure give
 * null. onLogGenerated logs and also passes the launch id to EventReporter.reportError,
 * onBeforeUploadLog hands the log file back unchanged, and the remaining callbacks only log or do
 * nothing.
 */
package crash.client;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.assets.unpack.AppLogger;
import app.stats.event.EventReporter;

public class CrashReportClient implements ICrashClient {
    @Override
    public String onGetCallbackInfo(String type, boolean isJava) {
        ArrayList<String> extraInfos = null;
        Context appContext = null;
        UMCrashCallback umengCallback = null;

        // Every lookup is static: get(null) and invoke(null, ...) need static members, and
        // setAccessible lets private ones be read. A missing class, field or method throws into
        // the catch below, so the method returns null.
        try {
            Class<?> crashClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 76));
            Field extraInfosField = crashClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 95));
            extraInfosField.setAccessible(true);
            extraInfos = (ArrayList<String>) extraInfosField.get(null);

            Field callbackField = crashClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 12));
            callbackField.setAccessible(true);
            umengCallback = (UMCrashCallback) callbackField.get(null);

            Field appContextField = crashClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            appContextField.setAccessible(true);
            appContext = (Context) appContextField.get(null);

            // The list size is read here, before any type is checked, so a null list throws at
            // this point and the catch returns null for every type.
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 240) + extraInfos.size()
                    + HexDecryptUtils.decrypt(new byte[]{}, 62) + umengCallback
                    + Base64DecryptUtils.decrypt(new byte[]{}, 31) + appContext);

            // Every type except the extra-info type is answered here; the extra info is built below
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 80).equals(type)) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 191).equals(type)) {
                    // The method is looked up with a single Context parameter, matching the
                    // appContext read above, and its String result is returned as is, even when
                    // null.
                    Method runtimeInfoMethod = crashClass
                            .getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 159),
                                    Context.class);
                    runtimeInfoMethod.setAccessible(true);
                    String runtimeInfo = (String) runtimeInfoMethod.invoke(null, appContext);
                    AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 247) + runtimeInfo);
                    return runtimeInfo;
                }
                if (HexDecryptUtils.decrypt(new byte[]{}, 24).equals(type)) {
                    // With no callback registered, this type yields null rather than an empty
                    // string.
                    if (umengCallback != null) {
                        String callbackInfo = umengCallback.onCallback();
                        if (callbackInfo == null) {
                            return null;
                        } else {
                            // Only the trimmed byte count, in the platform default charset, is
                            // tested; the untrimmed text is what gets returned or split. For
                            // example, a 300-byte text goes through splitByByte with limit 256,
                            // while a 200-byte one is returned whole.
                            return callbackInfo.trim().getBytes().length > 256 ?
                                    UMCrashUtils.splitByByte(callbackInfo, 256) :
                                    callbackInfo;
                        }
                    } else {
                        return null;
                    }
                }
                // A type matching none of the three decrypted names ends here with null.
                return null;
            }
        } catch (Throwable e) {
            // The failure is recorded both as a stack trace and as a debug log, and the crash SDK
            // then gets null.
            e.printStackTrace();
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 168) + e);
            return null;
        }

        try {
            // Reached only for the extra-info type. An empty list gives null instead of a JSON
            // object with an empty array.
            if (extraInfos != null && extraInfos.size() > 0) {
                JSONObject jsonInfo = new JSONObject();
                jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), 0);
                jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 45));
                JSONArray infosArray = new JSONArray();
                // Null entries are skipped, so the array can be shorter than the list: three
                // entries with one null give two objects, each holding its text under the same
                // key.
                for (int index = 0; index < extraInfos.size(); index++) {
                    String text = extraInfos.get(index);
                    if (text != null) {
                        JSONObject textJson = new JSONObject();
                        textJson.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), text);
                        infosArray.put(textJson);
                    }
                }
                jsonInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), infosArray);
                String result = jsonInfo.toString();
                // Logging is wrapped on its own so that a Log failure cannot discard the result
                // already built.
                try {
                    Log.i(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 183) + result);
                } catch (Throwable e) {
                    // ignore log exception
                }
                return result;
            }
            else {
                return null;
            }
        } catch (Throwable e) {
            // A JSONException or any other failure while building also gives null.
            return null;
        }
    }

    @Override
    public void onAddCrashStats(String key, int id, int stat) {
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 90) + key
                + Base64DecryptUtils.decrypt(new byte[]{}, 220) + id
                + Base64DecryptUtils.decrypt(new byte[]{}, 44) + stat);
    }

    @Override
    public void onCrashRestarting(boolean restart) {
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 188) + restart);
    }

    @Override
    public void onLogGenerated(File logDir, String launchId) {
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 155) + launchId
                        + Base64DecryptUtils.decrypt(new byte[]{}, 65)
                        + logDir.toString());
        // Besides being logged, each generated log reports its launch id as an error event.
        EventReporter.reportError(launchId);
    }

    @Override
    public void onClientProcessLogGenerated(String logPath, File os, String launchId) {}

    @Override
    public File onBeforeUploadLog(File logFile) {
        // The given file is handed back untouched.
        return logFile;
    }
}
