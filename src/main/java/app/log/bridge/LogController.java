package app.log.bridge;

import android.content.Context;

import app.log.bridge.core.sdk.model.AccountListener;
import app.log.bridge.core.sdk.model.account.AccountLevelListener;

/**
 * 日志系统操作接口
 *
 */
public interface LogController {

    //初始化 Context
    void bindContext(Context context);

    //设置日志Filter
    void attachHandler(AccountLevelListener handler);

    //设置日志等级
    void setLevel(int level);

    //设置日志的全局开关
    void setEnabled(boolean logEnable);

    //解析日志的tag
    public String resolveTag(String str);

    //写出缓存中的数据
    void flush();

    //写入一条日志
    void writeRecord(final String tag, final String msg, AccountListener loggerModel);

    //清除缓存
    void clearBuffer();

    //当前的日志的缓存大小
    int getBufferSize();
}
