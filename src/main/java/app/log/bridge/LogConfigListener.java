package app.log.bridge;

import android.content.Context;

import app.log.bridge.core.sdk.model.LogConfig;

/**
 * 日志配置监听
 *
 */
public interface LogConfigListener {

    //观察者
    void registerListener(int eventType, LogConfig watcher);

    //处理配置变更
    void onConfigChanged( boolean isOn, String tag);

    //初始化日志系统
    void initialize( Context context, String tag);
}
