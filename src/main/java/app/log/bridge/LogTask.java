/*
 * Lifecycle contract for a log task: init, attach a session, execute, pause, finish or cancel,
 * with a tag.
 */
package app.log.bridge;

import app.log.bridge.core.sdk.model.LogSession;

/**
 * 日志任务
 *
 */
public interface LogTask {

    //初始化
    void init();

    void attach(LogSession task);

    // 执行操作的方法
    void execute();

    //停止任务
    void finish();

    void setTag(String tag);

    void pause();

    //取消任务
    void cancel();
}
