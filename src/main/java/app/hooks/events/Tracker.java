/*
 * Declares the contract for a wide set of app services, named for logging, lifecycle hooks,
 * key-value storage, event and payment reporting, ads, role data, device and account queries, and
 * audio. No method here has a body, so every implementing class must supply all of them. Results
 * come back either as return values or through the Callbacks.ResultCallback, StateListener and
 * EventHandler types that callers pass in. Most reporting methods take flat String and int
 * arguments, and several also take a HashMap<String, String> of extra parameters. Two methods
 * declare reflection exceptions that callers must handle.
 */
package app.hooks.events;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Tracker {
    /**
     * Takes the tag and the message in the same order as android.util.Log.d.
     */
    void d(String tag, String message);

    String getAppName();

    String getChannel();

    String getImsi();

    String getOaid();

    /**
     * These six methods take a LifecycleOwner and match the callback signatures of androidx
     * DefaultLifecycleObserver. Tracker does not extend that interface, so lifecycle events reach
     * an implementation only if they are forwarded explicitly or the implementation also
     * implements the observer.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void start();

    void finish();

    void reset();

    boolean isReady();

    String getTextById(int id);

    boolean hasKey(String key);

    void refresh();

    void reload();

    void submitText(String text);

    void sendText(String text);

    /**
     * The params argument is a mutable HashMap passed by reference, so an implementation that
     * keeps it will see any later changes the caller makes.
     */
    void reportEvent(String event, HashMap<String, String> params, int type);

    void putValue(String key, String value);

    /**
     * This lookup takes a second argument, named as the default, while getInt, getString, query
     * and getConfig take only the key.
     */
    String getValue(String key, String defaultValue);

    int getInt(String key);

    void removeKey(String key);

    void showMessage(String message);

    void clear();

    /**
     * Takes nine positional arguments. orderId and productId are adjacent Strings, and so are
     * productName, currency and channel, so swapping arguments within either group still compiles.
     */
    void reportOrder(String orderId, String productId, int price, String productName, String currency, String channel, int count, int status, String extra);

    void setSize(int width, int height);

    void setLevel(int level);

    String query(String key);

    void setUserId(String userId);

    void setScore(int score);

    void setMode(int mode);

    void trackProgress(String name, int step, float progress);

    void showBanner(String position, int x, int y, int width, int height);

    void login(String account);

    String getUserId();

    void logout();

    void setProperty(String name, String value);

    String getVersionName();

    /**
     * The three ints (score, time, result) and the three trailing Strings each form a group of the
     * same type, so the compiler cannot catch a swap within a group.
     */
    void reportLevel(int level, String name, int score, int time, int result, String reason, String extra, String data);

    String getDeviceId();

    void setDeviceId(String deviceId);

    boolean isLoggedIn();

    void setNickname(String nickname);

    void setDebug(boolean debug);

    void showPrivacy();

    boolean isFirstLaunch();

    void setToken(String token);

    String getConfig(String key);

    void hideBanner();

    void trackPurchase(String item, String currency, float amount);

    void setPosition(int x, int y);

    String getAndroidId();

    void setMuted(boolean muted);

    void pauseGame();

    int getNetworkType();

    void setUserProperty(String key, String value);

    void resumeGame();

    void setScene(String scene);

    void showInterstitial();

    void trackLogin(String userId, String account, String server, String role);

    void exit();

    void copyToClipboard(String text);

    void onAdEvent(int type, String adId);

    void trackReward(String name, int count, float value);

    String getAppPackage();

    void trackEvent(String category, String action, String label);

    int getVersionCode();

    void shareText(String title, String text);

    void showRewardVideo();

    /**
     * Returns the concrete HashMap type rather than Map, which ties every implementation to that
     * class.
     */
    HashMap<String, String> getCommonParams();

    void setOrientation(int orientation);

    String getMac();

    String getModel();

    void saveString(String key, String value);

    String getOsVersion();

    void hideInterstitial();

    void setLanguage(String language);

    String getLanguage();

    boolean isInstalled(String packageName);

    void showFeedback();

    void vibrate(int duration);

    void setVolume(int stream, float volume);

    String getImei();

    void showNative(String position, int x, int y, int width);

    void setRange(int min, int max);

    void setAccount(String account);

    /**
     * Takes the map first and the event name second, the reverse of trackEventWithParams, so
     * callers moving between the two methods must reorder their arguments.
     */
    void reportData(HashMap<String, String> params, String event, int type, String extra, int flag);

    /**
     * Here the params map sits in the middle, between the int result and the reason string.
     */
    void reportStage(int stage, String name, int score, int time, int result, HashMap<String, String> params, String reason, String extra);

    void setServer(String server);

    boolean isAdReady(int type);

    void sendResult(int code, int type, String message);

    int getScreenWidth();

    void setRoleName(String roleName);

    void setTimestamp(long timestamp);

    boolean isNetworkAvailable();

    boolean checkPermission(String permission);

    long getServerTime();

    /**
     * Returns void, so the ad outcome can only reach the caller through the ResultCallback; showAd
     * and preloadAd have the same shape.
     */
    void loadAd(int type, Callbacks.ResultCallback callback);

    void setRoleId(String roleId);

    void setRoleLevel(int level);

    void hideNative();

    void showSplash();

    /**
     * The url and body are plain strings and the method returns void, so any response can only
     * reach the caller through the callback.
     */
    void request(String url, String body, Callbacks.ResultCallback callback);

    void reportWithParams(int type, HashMap<String, String> params);

    void setGameVersion(String version);

    /**
     * Declares checked reflection exceptions, so every caller must catch or rethrow
     * IllegalAccessException and InvocationTargetException; isEmulator carries the same clause.
     */
    String getSerial() throws IllegalAccessException, InvocationTargetException;

    void trackItem(String item, int count, String reason);

    void showBannerAt(String position, int x, int y, int width, int height, int gravity);

    void setMargin(int left, int top);

    String encrypt(String text);

    /**
     * Takes thirteen positional arguments. createTime and levelTime are Strings rather than
     * numbers, so callers must format those times themselves.
     */
    void submitRoleInfo(int type, String roleId, String roleName, String serverId, String serverName, int level, int vipLevel, int power, int balance, String partyName,
            String createTime, String levelTime, String extra);

    void trackPayment(int type, String orderId, String item, float amount, int count);

    void openSettings();

    int getScreenHeight();

    void setExtra(String key, String value);

    /**
     * Takes a method name and a raw List<Map>, so map keys and values are untyped Objects that the
     * implementation must cast. The result is a plain Object that the caller must cast.
     */
    Object invoke(String method, List<Map> args);

    void trackValue(String event, String key, float value);

    boolean isEnabled(String feature, int level);

    void setChannelName(String channel);

    void putString(String key, String value);

    void setOaid(String oaid);

    void requestPermissions();

    void onMessage(String type, String message);

    void showUserAgreement();

    boolean isEmulator() throws IllegalAccessException, InvocationTargetException;

    void setImsi(String imsi);

    void onError(int code, String message);

    void setFlag(boolean enabled, String name);

    void setSoundEnabled(boolean enabled);

    int getBatteryLevel();

    void setVibrateEnabled(boolean enabled);

    void setSwitch(boolean on, String name);

    String getBrand();

    /**
     * revenue and price are doubles, whereas trackPurchase and trackPayment take float amounts, so
     * these paths carry different precision.
     */
    void trackRevenue(double revenue, String currency, int count, double price, int type);

    void setGlobalParams(HashMap<String, String> params);

    void setAdUnitId(String adUnitId);

    String getAdUnitId(int type);

    void setUserAgent(String userAgent);

    String decrypt(String text);

    void showRate();

    String getUserAgent();

    void setHeader(String name, String value);

    void hideSplash();

    void trackShare(String platform, String title, String content, String url);

    void init();

    void setAppKey(String appKey);

    void showLoading();

    void onAdResult(int code, String message);

    void setStateListener(Callbacks.StateListener listener);

    String getAppKey();

    int getAge();

    void setCountry(String country);

    String getString(String key);

    void hideLoading();

    /**
     * Takes twelve arguments. startTime and endTime are Strings while duration is an int, so
     * nothing ties the three together at the type level.
     */
    void trackTask(String taskId, int taskType, String taskName, int status, String reward, int rewardCount, String startTime, String endTime, int duration,
            String result, String extra, int flag);

    void trackConsume(String item, int count, double price, int type);

    String getCountry();

    void setCity(String city);

    void setGender(String gender);

    void showExitDialog();

    void reportAd(int adType, int status, String adId, String platform, int ecpm, String position, String requestId, String extra);

    void setUserProperties(HashMap<String, String> properties);

    boolean isVip();

    void setPrice(double price, int currency);

    void checkUpdate();

    void trackMission(int id, String name, int status);

    void trackCost(String item, int count, double amount);

    void closeDialog();

    String getCarrier();

    void setCarrier(String carrier);

    String getCity();

    void clearCache();

    /**
     * The only method typed against the core Record model, which is referenced by its fully
     * qualified name because this file does not import it.
     */
    boolean isValid(app.hooks.core.model.Record record);

    void showMoreGames();

    void dismissAll();

    int getStatusBarHeight();

    void setAttribute(String name, String value);

    void setOpenId(String openId);

    void syncData();

    void setSessionId(String sessionId);

    void showMenu();

    void trackRegister(String userId, String account, String method, String channel);

    void setInviteCode(String code);

    void putCache(String key, String value);

    void requestReview();

    void trackCustom(String event, String key, String value, String extra);

    void setAvatar(String avatar);

    String getSessionId();

    void trackScore(String name, int score, float ratio);

    void setEventHandler(Callbacks.EventHandler handler);

    void setLocation(double latitude, double longitude, int accuracy);

    String getToken();

    void showNotice();

    String getNickname();

    /**
     * Has the same first seven arguments as reportAd, with source inserted before extra, so extra
     * moves from eighth to ninth place.
     */
    void reportAdShow(int adType, int status, String adId, String platform, int ecpm, String position, String requestId, String source, String extra);

    void setTag(String tag);

    void showNativeAt(String position, int x, int y, int height);

    boolean isFeatureEnabled(String feature);

    String getOpenId();

    void restart();

    void setExtraInfo(String info);

    void setUnionId(String unionId);

    void setPhone(String phone);

    void setRegion(String region);

    void setGuild(String guild);

    void setProvince(String province);

    void showCustomerService();

    void hideCustomerService();

    boolean isBlocked(String id);

    void setGameId(String gameId);

    String getGameId();

    void setRoleServer(String serverId);

    void setVipLevel(int level);

    void setPayload(String payload);

    int getScreenDensity();

    void setStoreUrl(String url);

    void onEvent(String event, String value);

    void setSource(String source);

    boolean isMuted();

    /**
     * amount is an int here, while trackPurchase and trackPayment take float amounts.
     */
    void trackPay(String orderId, String productId, String productName, String currency, String channel, int amount);

    boolean isDebug();

    /**
     * Like getValue, this lookup takes a fallback string alongside the key.
     */
    String getParam(String key, String fallback);

    int getLevel();

    void showAchievements();

    String getServer();

    void setAlignment(int horizontal, int vertical);

    void setReferrer(String referrer);

    void showLeaderboard();

    void setPushToken(String token);

    String getPushToken();

    void showAdAt(int type, int x, int y, String position);

    void pauseAudio();

    void resumeAudio();

    boolean isAudioPlaying();

    /**
     * Like submitRoleInfo, but with a params map inserted after balance and no levelTime argument,
     * so the two role calls cannot share an argument list.
     */
    void submitRoleData(int type, String roleId, String roleName, String serverId, String serverName, int level, int vipLevel, int power, int balance,
            HashMap<String, String> params, String partyName, String createTime, String extra);

    void stopAudio();

    void playAudio(String path);

    void playSound(String name, float volume);

    void stopSound(String name);

    void preloadSound(String name);

    void unloadSound(String name);

    /**
     * detachContext takes no argument, so an implementation must remember the Context that
     * attachContext was given if it needs to release it later.
     */
    void attachContext(Context context);

    void detachContext();

    void trackGain(String item, int count, double amount);

    void setTheme(int theme);

    String getReferrer();

    void setTimer(boolean enabled, long interval);

    int getVipLevel();

    void showAd(int type, Callbacks.ResultCallback callback);

    void trackEventWithParams(String event, HashMap<String, String> params);

    void startRecord();

    void stopRecord();

    void setRecordPath(String path);

    void setTitle(String title);

    boolean isRecording();

    boolean isPaused();

    int getCount(String key);

    void clearData();

    void onLevelChanged(int oldLevel, int newLevel);

    String getTitle();

    void reportLevelResult(int level, int result, int time, String extra);

    String formatNumber(int value, int digits);

    void setOption(String key, String value, boolean persist);

    String getInstallTime();

    String getSignature();

    /**
     * Receives a caller-owned BufferedInputStream. The signature declares no IOException, so any
     * read failure must be handled inside the implementation or surface as an unchecked exception.
     */
    String readStream(BufferedInputStream input);

    void showGift();

    void hideGift();

    void showCDKey();

    void showAgeTip();

    void setCookie(String name, String value);

    void hideMenu();

    void showDialog(String message);

    void openStore();

    void updateConfig(HashMap<String, String> config);

    void setInterval(int seconds);

    void preloadAd(int type, Callbacks.ResultCallback callback);

    int getRewardCount();

    void bindAccount(String platform, String account);

    void unbindAccount(String platform);

    String hashText(String text);

    void showVerification();

    String getInstallChannel();

    boolean containsKey(String key);

    String urlEncode(String text);

    String getTimeZone();

    boolean isTablet();

    void setEnv(String name, String value);

    void trackError(String type, String message, String stack);

    /**
     * Like most methods here, flush returns void and declares no exceptions. Failures can
     * therefore reach the caller only through callbacks or unchecked exceptions.
     */
    void flush();
}
