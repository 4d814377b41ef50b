package app.analytics.stats;

import com.paybridge.PaySdkBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The analytics part keeps its managers in statics, which outlive one test's application: this
 * drops them (and what the stand-ins kept) so that the next application starts them afresh.
 */
public final class AnalyticsReset {

    private static final String[][] SINGLETONS = {
            {"app.config.remote.StatsPipeline", "instance"},
            {"app.config.remote.AppState", "instance"},
            {"app.config.remote.StatsEventLists", "instance"},
            {"app.config.remote.ReportStore", "instance"},
            {"app.config.remote.BannerSlot", "instance"},
            {"app.config.cache.ConfigCache", "instance"},
            {"app.device.info.DeviceInfo", "instance"},
            {"storage.sqlite.EventStore", "instance"},
            {"app.analytics.stats.BehaviorTracker", "instance"},
            {"app.analytics.stats.StatsManager", "instance"},
            {"app.analytics.stats.EventRecorder", "instance"},
            {"app.assets.unpack.ServerTimeClock", "instance"},
    };

    private AnalyticsReset() {
    }

    /** Waits until the start's requests on the HTTP client's threads (the ad-config sync) have answered and reported. */
    public static void awaitStartRequests() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = app.net.dispatch.http.HttpClientManager.getInstance().client.dispatcher();
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
    }

    public static void reset() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field instances = app.core.common.support.base.SingletonBase.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        Field initialized = app.stats.event.EventReporter.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
        UMConfigure.calls.clear();
        PaySdkBridge.initCount = 0;
    }
}
