/*
 * Connects the game's BasePay payment layer to the MiCommplatform SDK. init reads the app id and
 * key from host config, initialises the SDK, installs the exit and result callbacks, starts a 200
 * ms status check and shows a banner 2 s later. pay logs in first when needed, then builds a
 * MiBuyInfo for miUniPay; the result comes back through PayResultListener, and a -102 code
 * triggers one login-and-retry through RetryPayCallback. A successful login stores userId and
 * sessionId, sets loggedIn, and sends a signed status query on a background thread. Its answer
 * becomes an analytics event. The flags paying, loggedIn, loginInProgress and bannerEnabled are
 * plain fields touched from SDK callbacks, the main thread and the executor threads.
 */
package com.lorvabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.core.BasePay;
import com.device.DeviceIdentity;
import com.sdk.text.ConfigBridge;
import com.y.analytics.AnalyticsManager;
import com.xiaomi.gamecenter.sdk.InitProcessLogger;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import adsdk.core.model.SignUtils;
import adsdk.core.model.StatusCallback;
import adsdk.core.model.StatusTask;
import app.monitor.task.TopActivityWatcher;
import app.remote.config.AccessGate;
import ads.sdk.splash.core.AdSdkController;
import ad.bridge.listener.request.AdEventTracker;
import adsdk.core.model.pay.PayChannelHost;
import adsdk.core.model.pay.AdEventLog;
import app.config.loader.PayConfig;
import adsdk.core.model.pay.ViewStyler;
import adsdk.core.ui.layout.AdModelHolder;
import adsdk.core.util.common.source.LaunchConfig;
import adsdk.core.util.common.style.GameScreenState;
import adsdk.core.util.helper.UiHandler;
import app.assets.unpack.AppLogger;
import adsdk.core.util.helper.log.MainThreadScheduler;
import appkit.base.tools.image.AssetDrawable;
import app.util.AppHelper;

public class MiPayChannel extends BasePay {
    public static final String CHANNEL_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 45);
    public static final String CHANNEL_CODE = Base64DecryptUtils.decrypt(new byte[]{}, 238);
    /**
     * Returned unchanged by getPayAttribute and getPayType for the host to identify this channel.
     */
    public static final int PAY_ATTRIBUTE = 3;
    public static final int PAY_TYPE = 106;
    public String appId = null;
    public String appKey = null;
    /**
     * True only while a delayed login failure is pending, so a second failed login within that
     * one-second window delivers no onFail of its own.
     */
    public boolean loginInProgress = false;
    /**
     * Set true only by a successful login and never cleared here; pay and exitCallback branch on
     * it.
     */
    public boolean loggedIn = false;
    public static String channelName = Base64DecryptUtils.decrypt(new byte[]{}, 139);
    /**
     * Guards the exit dialog: exitCallback sets it before miAppExit, and onExit, onDestroy and
     * onResume clear it, so a second exit request while it is true does nothing.
     */
    public boolean paying;
    /**
     * userId and sessionId come from the login account and are sent by reportPayStatusInternal, so
     * they stay null until the first successful login.
     */
    public String userId = null;
    public String sessionId = null;
    /**
     * Created lazily by showBannerAd; hideBanner empties it and sets it GONE on the main thread.
     */
    public FrameLayout bannerLayout;
    /**
     * Starts true; the status check and checkForegroundActivity turn it off, and showBannerAd does
     * nothing while it is false.
     */
    public boolean bannerEnabled = true;
    /**
     * Single thread that runs checkTask every 200 ms from init onward.
     */
    public ScheduledExecutorService checkExecutor = Executors.newScheduledThreadPool(1);
    /**
     * Created on the first startPolling and cancelled in stopPollingInternal.
     */
    public TopActivityWatcher exitPoller;
    /**
     * After stopPollingInternal calls shutdownNow this executor can't take new work, because
     * scheduling on a shut-down executor throws RejectedExecutionException.
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    /**
     * Receives its callback from startBannerCheck and its future from init, in that order.
     */
    public StatusTask checkTask = new StatusTask();
    /**
     * Registered with GameScreenState in init; any status it receives, whatever the value, marks
     * checkTask as having its result.
     */
    public GameScreenState.ResultCallback initCallback = new GameScreenState.ResultCallback() {
        @Override
        public void onResult(int status) {
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 187),
                    HexDecryptUtils.decrypt(new byte[]{}, 234));
            checkTask.setResultReceived(true);
        }
    };
    /**
     * Installed as the open-exit-game callback. When not logged in, the game exits at once;
     * otherwise the SDK exit dialog is shown, with paying blocking a second dialog until onExit
     * answers.
     */
    public Runnable exitCallback = new Runnable() {
        @Override
        public void run() {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 9),
                    HexDecryptUtils.decrypt(new byte[]{}, 101) + paying);
            // the exit dialog is already showing
            if (paying) {
                return;
            }
            if (!loggedIn) {
                exitApp();
            } else {
                paying = true;
                MiCommplatform.getInstance().miAppExit(GameScreenState.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 60),
                                Base64DecryptUtils.decrypt(new byte[]{}, 168) + code +
                                        Base64DecryptUtils.decrypt(new byte[]{}, 159) + loggedIn);
                        paying = false;

                        // 10001 stops the exit poller and kills the processes directly; -18006
                        // goes through exitApp, which also calls stopAll. Any other code only
                        // clears paying, so the game keeps running.
                        if (code == 10001) {
                            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 210),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 5));
                            stopPollingInternal();
                            AppHelper.killAllProcesses(GameScreenState.getInstance().getActivity());
                        } else if (code == -18006) {
                            exitApp();
                        }
                    }
                });
            }
        }
    };

    /**
     * The returned value also serves as the server address in reportPayStatusInternal.
     */
    public static String getChannelName() {
        return channelName;
    }

    @Override
    public String getFeeInfoFileName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 23);
    }

    @Override
    public boolean init(Context context) {
        // A second call after a successful init returns true without redoing the SDK setup or
        // scheduling a second check task.
        if (isInited()) {
            return true;
        }

        appId = PayChannelHost.get().readConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 183));

        appKey = PayChannelHost.get().readConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 203));

        // A fixed substring is stripped from the configured id and key before the SDK sees them;
        // null or empty values are passed on as they are.
        if (appId != null && appId.length() > 0) {
            appId = appId.replace(HexDecryptUtils.decrypt(new byte[]{}, 5), "");
        }

        if (appKey != null && appKey.length() > 0) {
            appKey = appKey.replace(HexDecryptUtils.decrypt(new byte[]{}, 95), "");
        }

        MiCommplatform config = MiCommplatform.getInstance();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // Init must run before onUserAgreed below, since both act on the same SDK singleton.
        MiCommplatform.Init(context, appInfo, new InitProcessLogger(new MiOauthProvider()));

        // 小米同意用户协议
        config.onUserAgreed(GameScreenState.getInstance().getActivity());

        // 设置退出
        ViewStyler.getInstance().setOpenExitGameCallback(exitCallback);

        GameScreenState.getInstance().addResultCallback(initCallback);

        // The callback must be set before the task is scheduled with zero delay, so even the first
        // check already has it.
        this.startBannerCheck();

        // Fixed delay means each check starts 200 ms after the previous one ends; the future is
        // handed to the task itself.
        ScheduledFuture future = checkExecutor.scheduleWithFixedDelay(checkTask, 0, 200, TimeUnit.MILLISECONDS);
        checkTask.setFuture(future);

        // Runs whether or not the fee info loads, so the banner is posted even when init returns
        // false.
        this.scheduleBannerInit();

        // The result rests only on initFeeInfo; the SDK setup, callbacks and scheduled work above
        // stay in place when it fails.
        if (this.initFeeInfo(context)) {
            this.onInitFinish();
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Clearing the exit-dialog guard here lets a later exit request show the dialog again.
        paying = false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // Any resume clears the guard, so exitCallback can show the dialog again even if onExit
        // never arrived.
        super.onResume(activity);
        if (paying) {
            paying = false;
        }
    }

    @Override
    public void pay(final Activity activity, final PayConfig payConfig) {

        // Status codes sent to onPayFinish here: -2 when init has not completed and 1 when login
        // fails. startPayWithInfo adds -3 for a missing product, and PayResultListener adds 0, 1
        // or 2.
        if (!isInited()) {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 60),
                    Base64DecryptUtils.decrypt(new byte[]{}, 166));
            payConfig.setStatusCode(-2);
            this.onPayFinish(payConfig);
            return;
        }

        if (loggedIn) {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 37),
                    Base64DecryptUtils.decrypt(new byte[]{}, 74));
            this.startPayWithInfo(activity, payConfig, true);
        } else if (!loggedIn) {
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    Base64DecryptUtils.decrypt(new byte[]{}, 250));

            // Not logged in: payment starts only after login succeeds, so the user sees the login
            // screen first.
            login(activity, new PayCallback() {
                @Override
                public void onSuccess(String body) {
                    startPayWithInfo(activity, payConfig, true);
                }

                @Override
                public void onFail(int code, String message) {
                    payConfig.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                    payConfig.setStatusCode(1);
                    onPayFinish(payConfig);
                }
            });
        }
    }

    /**
     * Runs on a new thread because postRequest does blocking network I/O, which Android rejects on
     * the main thread with NetworkOnMainThreadException.
     */
    public final void reportPayStatusInternal() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), appId);
                paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 238), userId);
                paramMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 149), sessionId);

                // The query is built before the signature is appended, so the signature covers
                // exactly the three parameters in paramMap.
                String paramStr = SignUtils.buildQuery(paramMap);

                try {
                    String sign = SignUtils.signParams(paramMap, appKey);
                    paramStr += HexDecryptUtils.decrypt(new byte[]{}, 162) + sign;

                    String jsonText = postRequest(getChannelName(), paramStr);

                    AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 21) + jsonText);

                    // An empty body, which postRequest returns on a non-200 reply or an error,
                    // ends the report with no analytics event.
                    if (TextUtils.isEmpty(jsonText)) {
                        return;
                    }

                    JSONObject object = new JSONObject(jsonText);

                    String statusCode = HexDecryptUtils.decrypt(new byte[]{}, 92);

                    String message = Base64DecryptUtils.decrypt(new byte[]{}, 36);

                    // A missing code field yields -1, so only a reply whose code is exactly 200
                    // reaches the data switch.
                    int code = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 3), -1);
                    int fee = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 59));
                    AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 53) + fee);

                    if (200 == code) {
                        int data = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 247), -1);

                        // Only data values 407, 408 and 409 replace the default status and
                        // message; for example, code 200 with data 408 sends the second pair,
                        // while data 500 keeps the defaults.
                        switch (data) {
                            case 407:
                                statusCode = HexDecryptUtils.decrypt(new byte[]{}, 106);
                                message = HexDecryptUtils.decrypt(new byte[]{}, 241);
                                break;
                            case 408:
                                statusCode = HexDecryptUtils.decrypt(new byte[]{}, 227);
                                message = HexDecryptUtils.decrypt(new byte[]{}, 198);
                                break;
                            case 409:
                                statusCode = HexDecryptUtils.decrypt(new byte[]{}, 162);
                                message = HexDecryptUtils.decrypt(new byte[]{}, 133);
                                break;
                        }
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 162), statusCode);
                    map.put(HexDecryptUtils.decrypt(new byte[]{}, 131), message);
                    map.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 147));
                    // Fee is added only when positive, so a missing fee (optInt gives 0) leaves it
                    // out of the event.
                    if (fee > 0) {
                        map.put(HexDecryptUtils.decrypt(new byte[]{}, 69), String.valueOf(fee));
                    }

                    AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 85),
                            Base64DecryptUtils.decrypt(new byte[]{}, 41));

                    AnalyticsManager.getInstance().event(GameScreenState.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 55), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Calling it again after shutdown does nothing, because of the isShutdown check.
     */
    public final void stopPollingInternal() {
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 251),
                Base64DecryptUtils.decrypt(new byte[]{}, 195));

        if (pollExecutor != null && !pollExecutor.isShutdown()) {
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 206),
                    Base64DecryptUtils.decrypt(new byte[]{}, 238));

            if (exitPoller != null) {
                exitPoller.cancelFuture(true);
            }

            pollExecutor.shutdownNow();
        }
    }

    /**
     * Each onCheck runs on the checkExecutor thread whenever checkTask calls it. If refreshFlag is
     * true, the banner is enabled and the foreground check may start a login; if false, the banner
     * is disabled and hidden and an event is reported with status 2.
     */
    public final void startBannerCheck() {
        checkTask.setCallback(new StatusCallback() {
            @Override
            public void onCheck() {
                boolean ready = AppHelper.refreshFlag();
                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 51) + ready);

                if (ready) {
                    bannerEnabled = true;
                    Activity activity = GameScreenState.getInstance().getActivity();

                    checkForegroundActivity(activity);
                } else {
                    bannerEnabled = false;
                    hideBanner();
                    reportAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 251), 2);
                }
            }
        });
    }

    /**
     * Starts a login only when the activity's class matches the main activity from LaunchConfig or
     * the launcher activity found for its package; any other activity disables and hides the
     * banner.
     */
    public final void checkForegroundActivity(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 32),
                    HexDecryptUtils.decrypt(new byte[]{}, 138));
            return;
        }

        String mainSource = LaunchConfig.getInstance().getMainActivityName();

        String className = activity.getClass().getName();

        final String name = resolveActivityName(activity, activity.getPackageName());

        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 112),
                Base64DecryptUtils.decrypt(new byte[]{}, 84) +
                        mainSource + HexDecryptUtils.decrypt(new byte[]{}, 172) + className +
                        HexDecryptUtils.decrypt(new byte[]{}, 37) + name);

        // resolveActivityName may return null, and className.equals(null) is simply false, so only
        // the main-activity match applies then.
        if (mainSource.equals(className) || className.equals(name)) {
            this.login(activity, new PayCallback() {
                @Override
                public void onSuccess(String body) {
                    AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 167),
                            HexDecryptUtils.decrypt(new byte[]{}, 151) + body);
                }

                @Override
                public void onFail(int code, String message) {
                    AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 131),
                            Base64DecryptUtils.decrypt(new byte[]{}, 74));
                    // On login failure the whole check repeats for as long as isConfigBlank holds,
                    // each round waiting for the next login result.
                    if (MiPayChannel.this.isConfigBlank()) {
                        MiPayChannel.this.checkForegroundActivity(activity);
                    }
                }
            });
        } else {
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 91),
                    HexDecryptUtils.decrypt(new byte[]{}, 66));
            bannerEnabled = false;
            hideBanner();
        }
    }

    /**
     * stopAll runs on the calling thread without waiting for the kill posted to the main thread.
     */
    public void exitApp() {
        PayChannelHost.get().runOnMain(new Runnable() {
            @Override
            public void run() {
                AppHelper.killAllProcesses(GameScreenState.getInstance().getActivity());
            }
        });
        PayChannelHost.get().stopAll();
    }

    public final void startPayWithInfo(final Activity activity, final PayConfig payConfig, boolean autoLogin) {
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 63),
                Base64DecryptUtils.decrypt(new byte[]{}, 190) + payConfig);

        String productId = payConfig.getProductId();
        // A null product id ends the payment with status -3 before any SDK call.
        if (productId == null) {
            payConfig.setStatusCode(-3);
            this.onPayFinish(payConfig);
            return;
        }

        // The user-info text joins the device app key, the stored fallback id and the order's
        // extra with fixed separators; the count is always 1.
        String extraText = DeviceIdentity.getAppKey() + HexDecryptUtils.decrypt(new byte[]{}, 148) +
                DeviceIdentity.getStoredFallbackId() + HexDecryptUtils.decrypt(new byte[]{}, 167) +
                payConfig.getExtra();

        MiBuyInfo buyInfo = new MiBuyInfo();

        // 渠道订单号
        buyInfo.setCpOrderId(payConfig.getOrderId());

        // 商品ID
        buyInfo.setProductCode(productId);

        // 数量
        buyInfo.setCount(1);

        // 游戏信息
        buyInfo.setCpUserInfo(extraText);

        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 115),
                HexDecryptUtils.decrypt(new byte[]{}, 196) + payConfig.getOrderId());
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 116),
                Base64DecryptUtils.decrypt(new byte[]{}, 36) + extraText);

        // The first attempt allows one retry; PayResultListener uses it on a -102 result.
        launchPay(activity, payConfig, buyInfo, true);
    }

    public final void login(final Activity activity, final PayCallback callback) {
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 132));
        // Starts the exit poller, which first runs after 8 s and then every second, before the SDK
        // login screen opens.
        MiPayChannel.this.startPolling();

        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 150),
                HexDecryptUtils.decrypt(new byte[]{}, 243));
        AnalyticsManager.getInstance().event(GameScreenState.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 41));

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, MiAccountInfo info) {
                AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 48),
                        Base64DecryptUtils.decrypt(new byte[]{}, 124) + code);

                // -18006 returns at once with no callback, so the caller never hears of it. -102
                // reports two events and falls into -12, which reports one more. Every non-zero
                // code then reports a third: -102 gives three reportAdEvent calls with status 1.
                switch (code) {
                    case -18006:
                        return;
                    case -102:
                        reportAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 34), 1);
                        // falls through: -102 also reports the -12 event
                    case -12:
                        reportAdEvent(HexDecryptUtils.decrypt(new byte[]{}, 14), 1);
                }

                if (code != 0) {
                    reportAdEvent(HexDecryptUtils.decrypt(new byte[]{}, 40), 1);

                    if (callback != null && !loginInProgress) {
                        loginInProgress = true;
                        // onFail reaches the caller one second later on the main thread, with a
                        // message ending in the code.
                        MainThreadScheduler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loginInProgress = false;
                                callback.onFail(code, Base64DecryptUtils.decrypt(new byte[]{}, 166) + code);
                            }
                        }, 1000);
                    }
                    return;
                }

                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 153),
                        HexDecryptUtils.decrypt(new byte[]{}, 117));
                reportAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 244), 0);

                // The account is passed to AdSdkController only when a uid is present.
                if (info != null && !TextUtils.isEmpty(info.getUid())) {
                    AccessGate account = new AccessGate();

                    // 用户ID
                    account.setUid(info.getUid());

                    // 昵称
                    account.setNikename(info.getNikename());

                    // 渠道账号登陆的sessionId
                    account.setSessionId(info.getSessionId());

                    AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 249),
                            Base64DecryptUtils.decrypt(new byte[]{}, 189) + account.toString());

                    // 设置登录的账号信息
                    AdSdkController.getInstance().setAccount(account);
                }

                MiPayChannel.this.hideBanner();
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 137),
                        Base64DecryptUtils.decrypt(new byte[]{}, 54));
                AnalyticsManager.getInstance().event(GameScreenState.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 92));

                // userId and sessionId are stored before reportPayStatusInternal starts its
                // thread, which reads them.
                MiPayChannel.this.userId = info.getUid();
                MiPayChannel.this.sessionId = info.getSessionId();
                MiPayChannel.this.loggedIn = true;
                // Success always reaches the caller on the UI thread with an empty body.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }
                });
                MiPayChannel.this.reportPayStatusInternal();
            }
        });
    }

    public final void scheduleBannerInit() {
        // Waits 2000 ms on the main handler so the banner appears after init has returned.
        UiHandler.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBannerAd();
            }
        }, 2000);
    }

    public final void showBannerAd() {
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 200),
                HexDecryptUtils.decrypt(new byte[]{}, 155) + bannerEnabled);

        if (!bannerEnabled) {
            return;
        }

        // The layout is created once and reused; if creation still yields null, nothing is shown
        // and a later call tries again.
        if (bannerLayout == null) {
            bannerLayout = AdModelHolder.get().createLayout(HexDecryptUtils.decrypt(new byte[]{}, 96));
        }

        if (bannerLayout == null) {
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                    HexDecryptUtils.decrypt(new byte[]{}, 125));
            return;
        }

        // Old content is removed first, so repeated calls leave a single full-size image in the
        // layout.
        bannerLayout.removeAllViews();

        ImageView imageView = new ImageView(GameScreenState.getInstance().getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 28));
            }
        });
        imageView.setImageDrawable(new AssetDrawable(
                GameScreenState.getInstance().getActivity(), Base64DecryptUtils.decrypt(new byte[]{}, 22)));
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                Base64DecryptUtils.decrypt(new byte[]{}, 174));

        this.bannerLayout.addView(imageView);
    }

    public final void hideBanner() {
        AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 17),
                HexDecryptUtils.decrypt(new byte[]{}, 206) +
                        bannerEnabled + HexDecryptUtils.decrypt(new byte[]{}, 228) + bannerLayout);

        // Posted to the main handler because Android views may only be changed on the UI thread,
        // while callers include the checkExecutor thread. bannerLayout is read when the runnable
        // runs, not when it is posted.
        UiHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (bannerLayout == null) {
                    return;
                }

                AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 81),
                        HexDecryptUtils.decrypt(new byte[]{}, 82));

                bannerLayout.removeAllViews();
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }

    public final boolean isConfigBlank() {
        String value = ConfigBridge.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 6));

        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 250) + value);

        // Blank means null, empty, or equal to one fixed string.
        return TextUtils.isEmpty(value) || value.equals(HexDecryptUtils.decrypt(new byte[]{}, 5));
    }

    public final void launchPay(Activity activity, final PayConfig payConfig, MiBuyInfo buyInfo, final boolean retryOnFail) {
        // The listener keeps the activity and buyInfo so a -102 result can log in and resend the
        // same purchase.
        MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                new PayResultListener(this, payConfig, retryOnFail, activity, buyInfo));
    }

    public void reportAdEvent(String event, int status) {
        // A new AdEventTracker is added to AdEventLog on every call and notified at once.
        AdEventTracker listener = new AdEventTracker(event, status);

        AdEventLog.getInstance().addListener(listener);

        AdEventLog.getInstance().notifyListeners(listener);
    }

    public final void startPolling() {
        if (this.exitPoller == null) {
            this.exitPoller = new TopActivityWatcher();
        }

        // Initial delay 8 s, then 1 s between runs; the future is stored on the watcher so
        // stopPollingInternal can cancel it.
        ScheduledFuture future = pollExecutor.scheduleWithFixedDelay(exitPoller, 8, 1, TimeUnit.SECONDS);

        this.exitPoller.setFuture(future);
    }

    /**
     * Called after a successful payment with delivered true, telling the SDK the order was
     * fulfilled.
     */
    public final void reportOrder(String orderId, String errorInfo, boolean delivered) {

        MiReportOrder orderModel = new MiReportOrder();

        orderModel.setCpOrderId(orderId);
        orderModel.setDelivery(delivered);
        orderModel.setErrMsg(errorInfo);
        MiCommplatform.getInstance().miReportOrder(orderModel);
    }

    /**
     * Returns the name of the first activity that matches the intent built from the package, or
     * null when the package is unknown or nothing matches.
     */
    public final String resolveActivityName(Context context, String packageName) {
        String activityName = null;
        PackageInfo packageInfo;
        try {
            // 获取特定包名的包信息
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            return null;
        }

        ResolveInfo resolveInfo;
        Intent resolveIntent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 225), null);
        resolveIntent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 115));
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

        for (ResolveInfo index : resolves) {
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 95) + index);
        }

        // When several activities match, only the first in queryIntentActivities order is used.
        resolveInfo = resolves.isEmpty() ? null : resolves.get(0);

        if (resolveInfo != null) {
            ActivityInfo ractivityInfo = resolveInfo.activityInfo;
            String packageName1 = ractivityInfo.packageName;
            activityName = ractivityInfo.name;
        }
        return activityName;
    }

    /**
     * Sends queryString as the request body with 10 s connect and read timeouts. It returns the
     * reply lines, each followed by a fixed separator, or an empty string for any non-200 status.
     */
    public final String postRequest(String serverBase, String queryString) {
        StringBuilder buffer = new StringBuilder();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(serverBase).openConnection();
            conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 160));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 24));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 93));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 133));

            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            conn.connect();

            DataOutputStream stream = new DataOutputStream(conn.getOutputStream());
            stream.writeBytes(queryString);
            stream.flush();
            stream.close();
            if (conn.getResponseCode() == 200) {
                //定义BufferedReader输入流来读取URL的响应
                BufferedReader responseReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), HexDecryptUtils.decrypt(new byte[]{}, 168)));
                String line = null;
                while ((line = responseReader.readLine()) != null) {
                    buffer.append(line).append(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                }
            } else {
                // A non-200 reply discards anything gathered so far and returns an empty string.
                buffer = new StringBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return buffer.toString();
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    /**
     * Outcome of login; from login, onSuccess always receives an empty string and onFail the SDK
     * code.
     */
    public interface PayCallback {
        void onSuccess(String s);

        void onFail(int i, String s);
    }
}
