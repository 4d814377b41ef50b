/*
 * Decides whether a splash ad may be shown, and schedules the ad screen to close after a delay. It
 * keeps two integer counters in PrefsStore and compares them against limits read from
 * SplashAdManager.instance: the first counter against getTimeout(), the second against getRank().
 * checkDate resets only the first counter, when the formatted current date differs from the stored
 * one. scheduleClose increments both counters, works out a delay from the placement, material or
 * interval bounds, and posts a task. That task closes the Activity or dispatches a native ad, then
 * notifies the static listener once. The enabled switch is read by initialize and read again
 * whenever the SDK reports a matching model change.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.text.ConfigBridge;
import com.y.analytics.AnalyticsManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import app.ads.config.model.AdConfig;
import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;
import app.assets.unpack.Scheduler;
import app.ads.core.base.sdk.AdConfigType;
import app.ads.core.base.sdk.AdModel;
import ads.sdk.splash.core.AdSdkController;
import app.ads.core.sdk.ui.model.Payload;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;

/**
 * 广告展示协调器，负责管理整个广告生命周期的业务逻辑
 * {@link SplashAdManager#logTag} 基础日志标签
 * {@link SplashAdManager#instance} 广告配置实例
 * {@link NativeAdProxy#getInstance()} 原生广告代理单例
 * {@link AdSdkController#getInstance()} 广告框架核心控制器
 * {@link Payload} 广告事件回调接口
 */
public class AdManager {
    /**
     * Global show switch checked by tryShowAd; it stays true until initialize reads the remote
     * value.
     */
    public static boolean enabled = true;
    /**
     * Single shared callback; the scheduled close task reads it when it runs, not when it is
     * scheduled, and clears it after calling onClosed.
     */
    public static Payload listener;

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 53);
        Base64DecryptUtils.decrypt(new byte[]{}, 57);
        Base64DecryptUtils.decrypt(new byte[]{}, 4);
        HexDecryptUtils.decrypt(new byte[]{}, 55);
        HexDecryptUtils.decrypt(new byte[]{}, 183);
    }


    /**
     * 检查当前配额是否充足
     * 获取存储中的计数，与配置的上限进行比较
     *
     * @return true-可展示新广告，false-配额已用尽或无配置
     */
    public static boolean hasQuota() {
        // With no config loaded, the quota counts as used up, so tryShowAd always refuses.
        if (SplashAdManager.instance == null) {
            AppLogger.warn(SplashAdManager.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 3));
            return false;
        }
        AppLogger.warn(SplashAdManager.logTag, HexDecryptUtils.decrypt(new byte[]{}, 210) + PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 0) + Base64DecryptUtils.decrypt(new byte[]{}, 89) + SplashAdManager.instance.getTimeout());
        // A missing counter reads as 0; with count 3 and getTimeout() 3 the check fails, so at
        // most getTimeout() closes are counted before the next reset.
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 0) < SplashAdManager.instance.getTimeout();
    }


    /**
     * 判断是否允许展示广告
     * 判断全局开关、配额和频次限制，非强制时还需通过概率判断
     *
     * @param listener true-不做概率判断，false-按概率判断
     * @param tagKey   广告位标识
     * @param stageKey 阶段标识
     * @return true-允许展示，false-广告被拦截
     */
    public static boolean tryShowAd(boolean listener, String tagKey, String stageKey) {
        // The boolean parameter skips the random draw; both branches still require enabled and
        // both quota checks, and && stops at the first false one.
        if (listener) {
            if (enabled && hasQuota() && hasLifetimeQuota())
                return true;
        } else {
            Random random = new java.util.Random();
            // nextInt(100) yields 0..99, so with limit 30 exactly 30 values pass, giving a 30%
            // chance; a limit of 0 always refuses, and 100 or more always passes.
            int rand = random.nextInt(100);
            int limit = getShowLimit(tagKey, stageKey);
            AppLogger.warn(SplashAdManager.logTag, HexDecryptUtils.decrypt(new byte[]{}, 211) + limit + Base64DecryptUtils.decrypt(new byte[]{}, 135) + rand);
            if (enabled && hasQuota() && hasLifetimeQuota() && rand < limit)
                return true;
        }
        return false;
    }

    /**
     * 广告事件上报
     * 构建事件参数并提交到统计系统
     *
     * @param eventType 事件类型代码
     * @param eventDesc 事件描述
     */
    public static void reportEvent(int eventType, String eventDesc) {
        HashMap<String, String> params = new HashMap<>();
        // The event code is stored as its decimal string, for example 7 becomes "7".
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), "" + eventType);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 98), eventDesc);
        AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 94), params);
    }

    /**
     * 获取广告位配置的上限或下限数值
     * 广告位未配置时回退到素材配置
     *
     * @param tagKey    广告位标识
     * @param stageKey  阶段标识
     * @param directive 选择上限或下限的标识
     * @return 匹配的数值，无配置时为0
     */
    public static int getPlacementBound(String tagKey, String stageKey, String directive) {
        if (SplashAdManager.instance != null) {
            if (SplashAdManager.instance.placementsByKey.size() > 0) {
                if (SplashAdManager.instance.placementsByKey.containsKey(tagKey)) {
                    AdConfig.Placement item = SplashAdManager.instance.placementsByKey.get(tagKey);
                    // Returns weight when the directive matches one fixed key and timeoutMs for
                    // any other directive, so an unknown directive still yields a value.
                    return directive.equals(HexDecryptUtils.decrypt(new byte[]{}, 248)) ? item.weight : item.timeoutMs;
                } else
                    return getMaterialBound(stageKey, directive);
            } else
                return getMaterialBound(stageKey, directive);
        } else
            return 0;
    }

    /**
     * 初始化广告控制管理器
     * 读取展示开关，并注册广告模型监听器以便在配置更新时重新读取开关
     *
     * @return 广告控制是否激活
     */
    public static boolean initialize() {
        // resolveValue's result is compared by equals, so it must not return null here.
        enabled = ConfigBridge.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 113)).equals(HexDecryptUtils.decrypt(new byte[]{}, 190));
        AdSdkController.getInstance().addModelListener(new AdSdkController.ModelListener() {
            @Override
            public void onModelChanged(AdConfigType Container, AdModel Model) {
                // Only this one config type and section pair rereads the switch; other model
                // changes leave enabled as it was.
                if (Container == AdConfigType.splashType && Model == AdModel.currentSection) {
                    enabled = ConfigBridge.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 18)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 129));
                    AppLogger.warn(SplashAdManager.logTag, enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 56) : Base64DecryptUtils.decrypt(new byte[]{}, 162));
                }
            }
        });
        AppLogger.warn(SplashAdManager.logTag, enabled ? Base64DecryptUtils.decrypt(new byte[]{}, 180) : HexDecryptUtils.decrypt(new byte[]{}, 0));
        return enabled;
    }

    /**
     * 检查日期变化并重置计数器
     * 以格式化后的当前日期作为标识，日期变化时重置计数
     */
    public static void checkDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        // The stored string is only compared for equality, so any change in the formatted value
        // triggers a reset, not just a later one.
        String currentDate = dateFormat.format(new Date());
        String savedDate = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 106), "");
        if (!currentDate.equals(savedDate)) {
            AppLogger.debug(SplashAdManager.logTag, SplashAdManager.logTag + HexDecryptUtils.decrypt(new byte[]{}, 177) + PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 0));
            // Only the first counter is reset; the counter checked by hasLifetimeQuota is not
            // touched by any method here.
            PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 0);
            PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 106), dateFormat.format(new Date()));
            AppLogger.debug(SplashAdManager.logTag, SplashAdManager.logTag + Base64DecryptUtils.decrypt(new byte[]{}, 53));
        }
    }

    /**
     * 判断广告位是否为特殊模式
     * 特殊模式下间隔从独立的区间配置中读取
     *
     * @param frameIndex 广告位标识
     * @return true-特殊模式，false-其他模式
     */
    public static boolean isSpecialMode(String frameIndex) {
        // These keys choose getIntervalBound rather than getPlacementBound in scheduleClose.
        return Base64DecryptUtils.decrypt(new byte[]{}, 64).equals(frameIndex) || Base64DecryptUtils.decrypt(new byte[]{}, 226).equals(frameIndex);
    }

    /**
     * 获取指定广告位的展示概率阈值
     * 广告位未配置或值为-1时回退到素材配置
     *
     * @param tagKey    广告位标识
     * @param directive 素材标识
     * @return 匹配的阈值，无配置时为0
     */
    public static int getShowLimit(String tagKey, String directive) {
        if (SplashAdManager.instance != null) {
            if (SplashAdManager.instance.placementsByKey.size() > 0) {
                if (SplashAdManager.instance.placementsByKey.containsKey(tagKey)) {
                    AdConfig.Placement item = SplashAdManager.instance.placementsByKey.get(tagKey);
                    // A priority of -1 means "not set" and falls back to the material score, keyed
                    // by the second argument rather than tagKey.
                    if (item.priority == -1)
                        return getSecondaryLimit(directive);
                    return item.priority;
                } else
                    return getSecondaryLimit(directive);
            } else
                return getSecondaryLimit(directive);
        } else
            return 0;
    }

    /**
     * 累加计数后安排延迟关闭
     * 在配置的下限和上限之间随机生成延迟秒数，到时关闭页面或展示原生广告，并通知监听器
     *
     * @param listener  当前页面的弱引用
     * @param listener2 回调时传递的广告代码
     * @param tagKey    广告位标识
     * @param stageKey  阶段标识
     */
    public static void scheduleClose(WeakReference<Activity> listener, int listener2, String tagKey, String stageKey) {
        // Counting happens when the close is scheduled, before the delay passes, so hasQuota sees
        // the new value at once.
        incrementCounters();
        Random random = new Random();
        // range is the difference of two bounds. If the first is 10 and the second 4, range is 6.
        int range = (isSpecialMode(tagKey) ?
                (
                        getIntervalBound(tagKey, stageKey, Base64DecryptUtils.decrypt(new byte[]{}, 180)) -
                                getIntervalBound(tagKey, stageKey, HexDecryptUtils.decrypt(new byte[]{}, 228))
                )
                :
                (
                        getPlacementBound(tagKey, stageKey, Base64DecryptUtils.decrypt(new byte[]{}, 91)) -
                                getPlacementBound(tagKey, stageKey, Base64DecryptUtils.decrypt(new byte[]{}, 14))
                )
        );
        // base is the starting delay in seconds, taken from the same source as range.
        int base = (isSpecialMode(tagKey) ?
                getIntervalBound(tagKey, stageKey, Base64DecryptUtils.decrypt(new byte[]{}, 53)) :
                getPlacementBound(tagKey, stageKey, Base64DecryptUtils.decrypt(new byte[]{}, 40))
        );
        // nextInt needs a positive argument, so a zero or negative range becomes 1 and adds
        // nothing. With base 4 and range 6 the delay is 4..9 seconds; the upper end is excluded.
        int delay = base + random.nextInt(range <= 0 ? 1 : range);
        AppLogger.warn(SplashAdManager.logTag, HexDecryptUtils.decrypt(new byte[]{}, 217) + delay);
        Scheduler.post(new Runnable() {
            @Override
            public void run() {
                // If the Activity reference is missing or already collected, nothing is finished;
                // a native ad for the card mapped from the code is dispatched instead.
                if (listener == null || listener.get() == null) {
                    NativeAdProxy.getInstance().dispatchNativeAd(AdEventTracker.getInstance().getCard(listener2), AdEventTracker.getInstance().getModel(AdEventTracker.getInstance().getCard(listener2)));
                } else {
                    // For one specific tag, the SDK's current Activity's task is sent to the
                    // background before the ad Activity is finished.
                    if (tagKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 84))) {
                        AdSdkController.getInstance().getCurrentActivity().moveTaskToBack(true);
                    }
                    listener.get().finish();
                }
                // The field is copied to a local and cleared after the call, so a listener
                // receives onClosed at most once per registration.
                Payload current = AdManager.listener;
                if (current != null) {
                    current.onClosed(listener2);
                    AdManager.listener = null;
                }
            }
        }, (delay * 1000));
    }

    /**
     * 配置当前广告事件监听器
     *
     * @param listener2 广告事件回调接口，可为null
     */
    public static void setListener(Payload listener2) {
        listener = listener2;
    }

    /**
     * 获取指定广告位的重试次数限制
     * 从主要配置项中读取最大重试次数配置
     *
     * @param tagKey 广告位标识
     * @return 匹配的重试次数限制值
     */
    public static int getPrimaryLimit(String tagKey) {
        if (SplashAdManager.instance != null) {
            if (SplashAdManager.instance.placementsByKey.size() > 0) {
                if (SplashAdManager.instance.placementsByKey.containsKey(tagKey)) {
                    AdConfig.Placement item = SplashAdManager.instance.placementsByKey.get(tagKey);
                    // Only an explicit placement entry gives a retry count; every other case
                    // returns 0, with no material fallback.
                    return item.retryCount;
                } else
                    return 0;
            } else
                return 0;
        } else
            return 0;
    }

    /**
     * 获取指定广告位的素材配置限制值
     * 用于获取备用的频率限制参数
     *
     * @param tagKey 广告位标识
     * @return 匹配的素材配置限制值
     */
    public static int getSecondaryLimit(String tagKey) {
        if (SplashAdManager.instance != null) {
            if (SplashAdManager.instance.getMaterials() != null && SplashAdManager.instance.getMaterials().itemsByKey.size() > 0) {
                if (SplashAdManager.instance.getMaterials().itemsByKey.containsKey(tagKey)) {
                    AdConfig.Material item = SplashAdManager.instance.getMaterials().itemsByKey.get(tagKey);
                    // Returns the material score, which getShowLimit uses as its fallback
                    // probability threshold.
                    return item.score;
                } else
                    return 0;
            } else
                return 0;
        } else
            return 0;
    }

    /**
     * 获取指定素材配置的上限或下限数值
     *
     * @param tagKey    素材标识
     * @param directive 选择上限或下限的标识
     * @return 匹配的数值，无配置时为0
     */
    public static int getMaterialBound(String tagKey, String directive) {
        if (SplashAdManager.instance != null) {
            if (SplashAdManager.instance.getMaterials() != null && SplashAdManager.instance.getMaterials().itemsByKey.size() > 0) {
                if (SplashAdManager.instance.getMaterials().itemsByKey.containsKey(tagKey)) {
                    AdConfig.Material item = SplashAdManager.instance.getMaterials().itemsByKey.get(tagKey);
                    // One fixed directive selects maxLevel; every other value selects minLevel.
                    return directive.equals(Base64DecryptUtils.decrypt(new byte[]{}, 140)) ? item.maxLevel : item.minLevel;
                } else
                    return 0;
            } else
                return 0;
        } else
            return 0;
    }

    /**
     * 获取特殊模式广告位的区间配置值
     * 根据广告位标识选择备用区间或超时区间，再读取上限或下限
     *
     * @param slotKey   广告位标识
     * @param stageKey  阶段标识
     * @param directive 选择上限或下限的标识
     * @return 匹配的数值，默认为0
     */
    public static int getIntervalBound(String slotKey, String stageKey, String directive) {
        if (SplashAdManager.instance != null) {
            AdConfig.Bounds item = null;
            // The secondary bounds are used only for one exact slot key and the primary bounds
            // only for another; any other slot leaves item null and yields 0.
            if (SplashAdManager.instance.getSecondaryBounds() != null && Base64DecryptUtils.decrypt(new byte[]{}, 34).equals(slotKey)) {
                item = SplashAdManager.instance.getSecondaryBounds();
            } else {
                if (SplashAdManager.instance.getPrimaryBounds() != null && HexDecryptUtils.decrypt(new byte[]{}, 214).equals(slotKey))
                    item = SplashAdManager.instance.getPrimaryBounds();
            }
            // Returns upper for one fixed directive and lower otherwise; stageKey is not
            // consulted.
            return item == null ? 0 : (directive.equals(Base64DecryptUtils.decrypt(new byte[]{}, 180)) ? item.upper : item.lower);
        } else
            return 0;
    }
    /**
     * 增加广告展示计数器
     * 同时累加两个计数
     */
    public static void incrementCounters() {
        // Both counters are read before either is written, then each is increased by one; the log
        // shows the first counter's new value.
        int total = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 0);
        int lifetime = PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), 0);
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), ++total);
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), ++lifetime);
        AppLogger.warn(SplashAdManager.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 86) + total);
    }

    /**
     * 检查当前频次是否达到限制
     * 与配置的等级进行比较，避免频繁展示
     *
     * @return true-可展示新广告，false-频次超限或无配置
     */
    public static boolean hasLifetimeQuota() {
        // As in hasQuota, a missing config refuses the ad rather than allowing it.
        if (SplashAdManager.instance == null) {
            AppLogger.warn(SplashAdManager.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 5));
            return false;
        }
        AppLogger.warn(SplashAdManager.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 212) + PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), 0) + HexDecryptUtils.decrypt(new byte[]{}, 245) + SplashAdManager.instance.getRank());
        // Since this counter is never reset here, once it reaches getRank() every later tryShowAd
        // call returns false.
        return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 244), 0) < SplashAdManager.instance.getRank();
    }

    /**
     * 调整广告布局
     * 将容器宽高设置为样式配置中的数值
     *
     * @param listener 广告容器视图
     */
    public static void fillLayout(FrameLayout listener) {
        // The container's layout params must already be FrameLayout.LayoutParams, otherwise the
        // cast throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listener.getLayoutParams();
        String value = app.ads.core.sdk.util.AdStyleConfig.getStyle(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 0));
        // The style value must be a plain integer string, otherwise Integer.valueOf throws
        // NumberFormatException. The same value sets both sides, so the container becomes square.
        layoutParams.height = Integer.valueOf(value);
        layoutParams.width = Integer.valueOf(value);
        // Setting the params back makes the view request a new layout with the changed size.
        listener.setLayoutParams(layoutParams);
    }
}
