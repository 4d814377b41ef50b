package com.xiaomi.onetrack.database;

/** For a refresh message of the strategy handler: fetches the named config's strategy again. */
public class ParseTask implements Runnable {
    public final StrategyManager.StrategyHandler handler;
    public final String configId;

    public ParseTask(StrategyManager.StrategyHandler handler, String configId) {
        this.handler = handler;
        this.configId = configId;
    }

    @Override
    public void run() {
        StrategyManager.fetchStrategy(configId);
    }
}
