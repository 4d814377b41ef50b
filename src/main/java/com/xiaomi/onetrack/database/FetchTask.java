package com.xiaomi.onetrack.database;

/** Background fetch: the remote config (no id) or the strategy of one config id. */
public class FetchTask implements Runnable {
    public final String configId;

    public FetchTask() {
        this(null);
    }

    public FetchTask(String configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        if (configId == null) {
            ConfigManager.checkAndSync();
        } else {
            StrategyManager.fetchStrategy(configId);
        }
    }
}
