/*
 * Single-method sink for a log line with level, tag and throwable.
 */
package app.log.bridge.core.logging;

public interface LogPrinter {
    void log(int level, String tag, String msg, Throwable tr);
}
