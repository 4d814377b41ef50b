/*
 * Lazily created singleton that passes each log call to an optional LogPrinter callback and to its
 * own LogcatLogger, splitting long messages into pieces for the logcat side only; the enable
 * switch and tag registration go straight through to LogcatLogger.
 */
package app.log.bridge.core.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {
    public static volatile LogDispatcher instance;
    public LogcatLogger controller;
    public static ReentrantLock lock;
    public LogPrinter callback;

    public LogDispatcher() {
        this.controller = new LogcatLogger();
    }

    /**
     * Double-checked creation under the static lock, which the static block creates at class load;
     * the volatile field lets other threads see the finished instance.
     */
    public static LogDispatcher getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }

            lock.unlock();
        }

        return instance;
    }

    public void addTags(List<String> tags) {
        LogcatLogger.addTags(tags);
    }

    /**
     * The callback gets the whole unsplit message, even an empty one, while logcat gets nothing
     * for an empty message.
     */
    public void log(int level, String tag, String msg, Throwable tr) {
        if (this.callback != null) {
            this.callback.log(level, tag, msg, tr);
        }

        if (this.controller != null && !TextUtils.isEmpty(msg)) {
            // 长消息按 3000 字符分段输出
            int limit = 3000;
            int length = msg.length();
            // Every piece but the last is 3000 chars and the last takes the rest: 7500 chars gives
            // count 2, pieces 0–3000 and 3000–7500; under 3000 gives count 0 and one call.
            int count = length / limit;
            if (count >= 1) {
                for (int i = 0; i < count; ++i) {
                    String sub;
                    if (i == count - 1) {
                        sub = msg.substring(limit * i);
                    } else {
                        sub = msg.substring(limit * i, limit * (i + 1));
                    }

                    this.controller.log(level, tag, sub, tr);
                }
            } else {
                this.controller.log(level, tag, msg, tr);
            }

        }
    }

    public void setEnabled(boolean enabled) {
        if (this.controller != null) {
            this.controller.setEnabled(enabled);
        }

    }

    static {
        lock = new ReentrantLock();
    }
}
