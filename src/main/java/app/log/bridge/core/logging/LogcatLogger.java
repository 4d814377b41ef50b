/*
 * Writes log lines to Android logcat under a prefixed tag, skipping empty tags and dropping a line
 * only when its tag is unregistered, logging is disabled and neither the tag nor the manager tag
 * is loggable. When the manager tag is loggable, each message is prefixed with the caller's class,
 * method and line number, read from the stack.
 */
package app.log.bridge.core.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogcatLogger implements LogPrinter {

    /**
     * Tags registered through addTags; only the keys matter, and a registered tag is logged even
     * when disabled.
     */
    public static HashMap<String, String> tagMap = new HashMap();
    public boolean enabled = true;
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 41);
    public String manager = HexDecryptUtils.decrypt(new byte[]{}, 136);

    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); ++i) {
                tagMap.put(tags.get(i), "");
            }
        }

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void log(int level, String tag, String msg, Throwable tr) {
        if (!TextUtils.isEmpty(tag)) {
            // On API 25 and below, isLoggable rejects tags longer than 23 characters, so such tags
            // are swapped for a fixed tag first.
            if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
                tag = HexDecryptUtils.decrypt(new byte[]{}, 90);
            }

            boolean mloggable = Log.isLoggable(this.manager, level);
            boolean loggable = Log.isLoggable(tag, level);
            if (tagMap != null && !tagMap.containsKey(tag) && !this.enabled && !mloggable && !loggable) {
                return;
            }

            if (mloggable) {
                // 在消息前附加调用者的类名、方法名与行号
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                // Keeps only the part of the class name after the last occurrence of the decoded
                // string, when present.
                int index = className.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                if (index != -1) {
                    className = className.substring(index + 1);
                }

                msg = className + HexDecryptUtils.decrypt(new byte[]{}, 14) + methodName + Base64DecryptUtils.decrypt(new byte[]{}, 179) + lineNumber + HexDecryptUtils.decrypt(new byte[]{}, 236) + msg;
            }

            String tagStr = this.logPrefix + tag;
            // Levels 2 to 6 match Log.VERBOSE through Log.ERROR; any other level is written at
            // info and drops the throwable.
            switch (level) {
                case 2:
                    Log.v(tagStr, msg, tr);
                    break;
                case 3:
                    Log.d(tagStr, msg, tr);
                    break;
                case 4:
                    Log.i(tagStr, msg, tr);
                    break;
                case 5:
                    Log.w(tagStr, msg, tr);
                    break;
                case 6:
                    Log.e(tagStr, msg, tr);
                    break;
                default:
                    Log.i(tagStr, msg);
            }

        }
    }
}
