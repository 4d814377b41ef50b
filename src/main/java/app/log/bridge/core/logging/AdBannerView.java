package app.log.bridge.core.logging;

public interface AdBannerView {
    void log(int level, String tag, String msg, Throwable tr);
}
