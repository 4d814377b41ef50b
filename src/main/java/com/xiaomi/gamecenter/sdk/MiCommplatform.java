package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiAddictionManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.WatcherCallbacks;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayFlagRegistry;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The platform SDK's facade. {@link #Init} takes the game's registration; the init itself runs once
 * the user has agreed to the terms ({@link #onUserAgreed}): device info, the service bind and
 * handshake, the init request and the activity watcher. Then the game logs in ({@link #miLogin}),
 * pays ({@link #miUniPay}), reports orders ({@link #miReportOrder}) and exits ({@link #miAppExit}).
 * A login or pay while another one runs answers -18006 at once.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int SDK_VERSION_CODE = 3050000;
    public static final int CODE_EXECUTING = -18006;
    public static final int CODE_EXIT = 10001;
    public static final int CODE_CANCEL = -18004;
    /** The pay answer of the service when the device's account is not the one the game signed in with. */
    public static final int CODE_USER_CHANGED = -18009;

    /** The in-progress flag of the SDK's own pay, the one {@link OwnPayResultCallback} clears. */
    static final String PAY_FLAG = Base64DecryptUtils.decrypt(new byte[]{}, 77);

    public static volatile boolean IS_LOGGED_IN;
    public static Handler MainHandler;
    public static MiAppInfo appInfo;
    public static SdkInitResult.CrashNotice crashNotice;
    public static WeakReference<Activity> foregroundActivity;
    public static Context sApplication;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static final Object serviceLock = new Object();

    private static final MiCommplatform instance = new MiCommplatform();

    private OnInitProcessListener initListener;
    private volatile boolean userAgreed;
    private volatile boolean initStarted;
    private volatile boolean touch;
    OnExitListner exitListener;
    final ActivityLifecycleWatcher watcher = new ActivityLifecycleWatcher(this);

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Takes the game's registration; the init runs now if the user has already agreed. */
    public static void Init(Context context, MiAppInfo miAppInfo, OnInitProcessListener listener) {
        sApplication = context.getApplicationContext();
        appInfo = miAppInfo;
        SDKAccountUtil.appId = miAppInfo.getAppId();
        if (MainHandler == null) {
            MainHandler = new Handler(Looper.getMainLooper());
        }
        instance.initListener = listener;
        AntiAddictionManager.getInstance().setIdVerifier(new VerifyAntiStateListener(instance));
        if (instance.userAgreed) {
            instance.startInit();
        }
    }

    /** The user agreed to the terms over the given activity: the SDK may now init. */
    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        if (activity != null) {
            foregroundActivity = new WeakReference<>(activity);
            MiAntiSDK.setActivity(activity);
        }
        if (appInfo != null) {
            startInit();
        }
    }

    private synchronized void startInit() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        Logger.i(TAG, "init " + appInfo.getAppId());
        try {
            AppInfo.init(sApplication);
        } catch (RuntimeException e) {
            Logger.e(TAG, "device info stopped: " + e);
        }
        ConnectionDialogManager.getInstance().setContext(sApplication);
        if (sApplication instanceof Application) {
            ((Application) sApplication).registerActivityLifecycleCallbacks(new WatcherCallbacks(watcher));
        }
        SDKMessageManager.getInstance().setListener(new MiFloatMessageListener(this, sApplication));
        SDKConnection.getInstance().connect(sApplication, appInfo, ConnectionDialogManager.getInstance());
        AppExecutors.getInstance().ioExecutor().execute(new SdkInitTask(this, appInfo, sApplication));
        AppExecutors.getInstance().ioExecutor().execute(new FaultNoticeTask(this, appInfo));
        if (sApplication instanceof Application) {
            ReportData.init((Application) sApplication, appInfo.getAppId(), String.valueOf(SDK_VERSION_CODE),
                    String.valueOf(AppInfo.getGameVersionCode(sApplication)), AppInfo.getAppVersionName(sApplication));
        }
        final OnInitProcessListener listener = initListener;
        if (listener != null) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.finishInitProcess(new ArrayList<String>(), 0);
                }
            });
        }
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    /** Logs in through the platform service app. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        if (touch) {
            listener.finishLoginProcess(CODE_EXECUTING, null);
            return;
        }
        setTouch(true);
        AppExecutors.getInstance().backgroundExecutor().execute(newLoginTask(activity, listener, LoginType.NORMAL, extra));
    }

    /** The service login when the service app is installed, else the SDK's own login screen. */
    static Runnable newLoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        if (!isSdkServiceExist(activity)) {
            return new LoginTask(false, activity, listener);
        }
        return new ServiceLoginTask(activity, listener, loginType, extra);
    }

    /** Pays through the platform service app. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        if (touch) {
            listener.finishPayProcess(CODE_EXECUTING);
            return;
        }
        setTouch(true);
        if (!isSdkServiceExist(activity)) {
            // Without the service app the SDK's own pay channel takes the order.
            MiAccountInfo account = getMiAccountInfo();
            PayFlagRegistry.setFlag(PAY_FLAG);
            PayListActivity.start(activity, buyInfo, new OwnPayResultCallback(account == null ? null : account.getNikename(), activity, listener));
            return;
        }
        AppExecutors.getInstance().backgroundExecutor().execute(new MiPayRunnable(activity, buyInfo, listener));
    }

    /** Asks the platform which reward the game's {@code param} gives; the answer goes to the listener. */
    public void requestReward(String param, RewardListener listener) {
        PackageInfo packageInfo = AppInfo.getPackageInfo(sApplication, sApplication.getPackageName(), 0);
        AppExecutors.getInstance().ioExecutor().execute(new RewardRequestTask(this, param, packageInfo, listener));
    }

    public void miReportOrder(MiReportOrder order) {
        AppExecutors.getInstance().ioExecutor().execute(new ReportOrderTask(this, order));
    }

    /** Asks whether to leave the game; the answer goes to the listener (10001 exit, -18004 stay). */
    public void miAppExit(Activity activity, OnExitListner listener) {
        exitListener = listener;
        MainHandler.post(new ConfirmDialogTask(this, activity));
    }

    /** The exit was confirmed: the watcher lets go, the service is unbound, the game is told. */
    void onExitConfirmed() {
        watcher.onExit();
        AppExecutors.getInstance().ioExecutor().execute(new DisconnectTask(this));
        if (exitListener != null) {
            exitListener.onExit(CODE_EXIT);
        }
    }

    void onExitCanceled() {
        if (exitListener != null) {
            exitListener.onExit(CODE_CANCEL);
        }
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public int getVersion() {
        return SDK_VERSION_CODE;
    }

    /** The platform user id of the signed-in account. */
    public String getFuidFromService() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : account.getUid();
    }

    /** The long-connection account properties; there is no long connection, so none. */
    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    /** The service app is too old for this SDK: tell the user. */
    public void sendToastMsg() {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        if (activity != null && MainHandler != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    /** The device's account changed under the game: the user is told and the pay answer is kept back. */
    public boolean checkUserChanged(Activity activity, int code) {
        if (code != CODE_USER_CHANGED) {
            return false;
        }
        IS_LOGGED_IN = false;
        appInfo.setAccount(null);
        MainHandler.post(new AlertDialogTask(this, activity));
        return true;
    }

    public void sendLogToSDKSerivce(String message) {
        Logger.i(TAG, message);
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** Whether the platform service app is installed. */
    public static boolean isSdkServiceExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo(AppInfo.gamePackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The init config turned the floating button on: it starts over the game screen on top. */
    public static void showFloatButton(MiCommplatform platform) {
        MiFloatManager.getInstance().onResume(foregroundActivity == null ? null : foregroundActivity.get());
    }

    /** A crash notice came with the init answer: it stops the foreground activity. */
    public static void showCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        openNoticeScreen(activity, ForceInterceptActivity.class, notice);
    }

    /** Opens the screen that stops the game for a crash notice. */
    public static void openNoticeScreen(Activity activity, Class<? extends Activity> screen, SdkInitResult.CrashNotice notice) {
        crashNotice = notice;
        activity.startActivity(new Intent(activity, screen));
    }
}
