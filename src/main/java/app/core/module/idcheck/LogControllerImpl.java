/*
 * Implements LogController by passing each call on to the TaskManager or ReportClient singleton,
 * except resolveTag, which returns whatever IdCardValidator.validateIdNumber gives for its
 * argument. Every method that uses TaskManager skips the call when getInstance returns null.
 * writeRecord, clearBuffer and setEnabled catch any Throwable and log a warning instead of passing
 * it to the caller. getBufferSize, attachHandler and setLevel use ReportClient.getInstance()
 * directly, so they need that instance to exist.
 */
package app.core.module.idcheck;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;

import app.assets.unpack.AppLogger;
import app.log.bridge.LogController;
import app.log.bridge.core.sdk.model.AccountListener;
import app.log.bridge.core.sdk.model.account.AccountLevelListener;

@ServiceImpl
public class LogControllerImpl implements LogController {

    @Override
    public String resolveTag(String tag) {
        return IdCardValidator.validateIdNumber(tag);
    }

    @Override
    public void flush() {
        TaskManager task = TaskManager.getInstance();
        if (task != null) task.flush();
    }

    @Override
    public void writeRecord(String code, String ts, AccountListener listener) {
        try {
            ReportClient client = ReportClient.getInstance();
            // A failure here, including an Error, reaches the caller only as the logged warning.
            if (client != null) client.writeRecord(code, ts, listener);
        } catch (Throwable e) {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 3),
                    HexDecryptUtils.decrypt(new byte[]{}, 68));
        }
    }

    @Override
    public void clearBuffer() {
        try {
            TaskManager task = TaskManager.getInstance();
            if (task != null) task.clearBuffer();
        } catch (Throwable e) {
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 249));
        }
    }

    @Override
    public int getBufferSize() {
        // Reads the field straight off the instance; a null instance would throw
        // NullPointerException here.
        return ReportClient.getInstance().bufferSize;
    }

    @Override
    public void setEnabled(boolean enabled) {
        try {
            TaskManager task = TaskManager.getInstance();
            if (task != null) task.setEnabled(enabled);
        } catch (Throwable e) {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 77),
                    HexDecryptUtils.decrypt(new byte[]{}, 22));
        }
    }

    @Override
    public void attachHandler(AccountLevelListener listener) {
        // Null listeners are dropped before they reach ReportClient.
        if (listener == null) return;
        ReportClient.getInstance().addListener(listener);
    }

    @Override
    public void bindContext(Context context) {
        TaskManager task = TaskManager.getInstance();
        if (task != null) task.bindContext(context);
        // This warning is logged even when TaskManager was null and binding was skipped.
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 66),
                HexDecryptUtils.decrypt(new byte[]{}, 147));
    }

    @Override
    public void setLevel(int logLevel) {
        ReportClient.getInstance().setLevel(logLevel, null);
    }
}
