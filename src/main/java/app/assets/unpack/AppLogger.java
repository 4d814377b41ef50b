package app.assets.unpack;

import android.util.Log;

import app.log.bridge.core.logging.LogDispatcher;

/**
 * The one logger of the program: every level hands on to the logging backend {@link LogDispatcher}.
 */
public class AppLogger {

    /** Debug switches read by the analytics SDK (com.xiaomi.onetrack): extra logs, zero retry delays, strict checks. */
    public static volatile boolean debugEnabled;
    public static volatile boolean isDebugEnabled;
    public static volatile boolean DEBUG;

    /** The tag of the one-argument calls. */
    public static final String DEF_TAG = "GameSdk";

    public static void log(int level, String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(level, tag, msg, tr);
    }

    public static void verbose(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }

    public static void debug(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }

    public static void debug(String tag, String msg, Throwable tr) { log(Log.DEBUG, tag, msg, tr); }

    public static void d(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }

    public static void d(String msg) { log(Log.DEBUG, DEF_TAG, msg, null); }

    public static void info(String tag, String msg) { log(Log.INFO, tag, msg, null); }

    public static void info2(String tag, String msg) { log(Log.INFO, tag, msg, null); }

    public static void i(String tag, String msg) { log(Log.INFO, tag, msg, null); }

    public static void i(String msg) { log(Log.INFO, DEF_TAG, msg, null); }

    public static void log(String tag, String msg) { log(Log.INFO, tag, msg, null); }

    public static void warn(String tag, String msg) { log(Log.WARN, tag, msg, null); }

    public static void w(String tag, String msg) { log(Log.WARN, tag, msg, null); }

    public static void error(String tag, String msg) { log(Log.ERROR, tag, msg, null); }

    public static void error(String tag, String msg, Throwable tr) { log(Log.ERROR, tag, msg, tr); }

    public static void e(String tag, String msg) { log(Log.ERROR, tag, msg, null); }

    public static void e(String msg) { log(Log.ERROR, DEF_TAG, msg, null); }

    public static void e(String tag, String msg, Throwable tr) { log(Log.ERROR, tag, msg, tr); }

    public static void log(String tag, String msg, Throwable tr) { log(Log.ERROR, tag, msg, tr); }

    public static void logError(String tag, String msg) { log(Log.ERROR, tag, msg, null); }

    public static void logError(String tag, String msg, Throwable tr) { log(Log.ERROR, tag, msg, tr); }

    public static String buildTag(String name) { return name; }

    public static String formatTag(String name) { return name; }

    public static String getStackTraceString(Throwable tr) { return Log.getStackTraceString(tr); }
}
