package app.log.bridge;

import android.view.View;

/**
 * 处理App日志数据的接口
 *
 */
public interface LogViewCallback {

    //是否能够打印当前日志
    boolean shouldLog(String tag, String message, boolean toCache, boolean showflow, boolean closeable);

    //显示一条日志
    void showLog(View view, int level, String timestamp, String line);

    //重置
    public void reset();
}
