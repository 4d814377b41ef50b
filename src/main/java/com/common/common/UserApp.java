package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserApp {
    public static final String TAG = "COM-UserApp";
    public static boolean isLoadSo           = true;
    public static boolean appStarted        = false;
    public static boolean create          = false;
    public static String APP_LAUNCH = "app_launch";
    public static Map<String, Object> userProps = new HashMap<>();

    private boolean initedAfterPrivacy = false;

    public static String getAndroidId() {
        return  "";
    }

    public static String getAppKey() {
        return "";
    }

    public static Boolean isReceiverEnable(Context ctx, String clazz, String action) {
        return false;
    }

    public static Boolean canReceiverBootStart(Context ctx, String cls) {
        return isReceiverEnable(ctx, cls, Intent.ACTION_BOOT_COMPLETED);
    }

    private void initContext(Context ctx) {
    }

    public Map<String, String> actParsers = new HashMap<String, String>();

    public Context mainAct = null;

    public Context getMainAct() {
        return mainAct;
    }

    public String getUmengAppKey() {
        return "";
    }

    private void onMainActStarted() {
    }

    public void onAppError(String error) {
    }

    private boolean windowFocusFirst = false;
    public boolean isIsWindowFocusFirst() {
        return windowFocusFirst;
    }

    public void uploadLaunchCastTime() {
        windowFocusFirst = true;
    }

    public Map<String, String> getActParsers() {
        return actParsers;
    }

    // 标识是否游戏app
    public boolean gameApp = true;

    @Deprecated
    public boolean isGameApp() {
        return gameApp;
    }

    /**
     * app初始化.
     */
    public void initApp() {
        synchronized (this) {
            Log.d(TAG, "app init...");
            LogD("app init end");

        }
    }

    public void onAppStart() {
    }

    @Deprecated
    public boolean isEmulator(Context ctx) {
        return false;
    }

    public static void setAppParams(SharedPreferences sp) {
    }

    public void initLimitationAfterGDPR() {
    }

    public static boolean isAppStarted() {
        return appStarted;
    }

    @Deprecated
    public static void setSharePrefParamValue(Context ctx, String key, String paramValue) {
        ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString(key, paramValue).commit();
    }


    /**
     * 是否调试版本
     */
    public static boolean isDebugVersion() {
        return !releaseVersion;
    }

    // 正式版本
    public static boolean releaseVersion = true;

    public static boolean isDevVersion() {
        return false;
    }

    public static String getAppPkgName(Context ctx) {
        return "";
    }

    /**
     * 获取是否根系统
     */
    @Deprecated
    public static boolean isRootSystem() {
        return false;
    }

    public static void initServerURL(Context ctx) {
    }

    public void handleProcess() {

    }

    @Deprecated
    public void setMainAct(Context ctx) {
        if (!appStarted) {
            LogD("app started...");
            appStarted = true;
        }
        mainAct = ctx;
        onMainActStarted();
    }

    @Deprecated
    public String getAppChannel() {
        return "";
    }

    @Deprecated
    public String getChannelFlag() {
        return "";
    }

    @Deprecated
    public String getChannelLocal() {
        return "";
    }

    /**
     * app结束
     */
    public void finishApp() {
        doAppExit();
        System.exit(0);
    }

    public void doAppExit() {

    }

    /**
     * 获取数据版本
     */
    public static String getDataVersion() {
        return "1";
    }

    public boolean getShowGDPRSuccess() {
        return false;
    }

    public void setShowGDPRSuccess(boolean success) {

    }

    public static boolean appResumed = false;

    public static boolean appInGame     = false;// 标识是否正在游戏中

    public static boolean isBackground() {
        return false;
    }


    public void saveUserInfo() {

    }

    public void restoreUserInfo() {

    }

    public void onCreate() {
        if (create) {
            Log.d(TAG, "application onCreate already call");
            return;
        } else {
            create = true;
        }
        Log.d(TAG, "app create");
        handleProcess();
    }

    @Deprecated
    public static void LogD(String msg) {
    }

    @Deprecated
    public static void LogD(String tag, String msg) {
    }

    @Deprecated
    public static void LogE(String msg) {
    }

    @Deprecated
    public static void LogE(String tag, String msg) {
    }

    @Deprecated
    public static void LogI(String msg) {
    }

    @Deprecated
    public static void LogI(String tag, String msg) {
    }

    @Deprecated
    public static boolean checkAppKey(Context ctx, String key) {
        return false;
    }

    @Deprecated
    public static boolean checkInstallPkg(Context ctx, String pkgName) {
        return false;
    }

    @Deprecated
    public static String getAndroidValueStatic(String key) {
        return "";
    }

    @Deprecated
    public static int getAppChannelIdStatic() {
        return 1;
    }

    @Deprecated
    public static String getAppChannelStatic() {
        return "";
    }

    @Deprecated
    public static String getAppLanguage(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getAppName(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getAppRealPkgName(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getAppSecret(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getAppType() {
        return "";
    }

    @Deprecated
    public static String getAppVerType() {
        return "";
    }

    @Deprecated
    public static String getAppsflyerCamp() {
        return "";
    }

    @Deprecated
    public static String getAppsflyerId() {
        return "";
    }

    @Deprecated
    public static String getAppsflyerMedia() {
        return "";
    }

    @Deprecated
    public static String getAppsflyerSetid() {
        return "";
    }

    @Deprecated
    public static String getBuglyKey(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getCpuAbi() {
        return "";
    }

    @Deprecated
    public static String getCpuId() {
        return "";
    }

    @Deprecated
    public static String getDeviceId(boolean refresh) {
        return "";
    }

    @Deprecated
    public static String getGameId() {
        return "";
    }

    @Deprecated
    public static String getGlobeIntent() {
        return "";
    }

    @Deprecated
    public static String getICCID() {
        return "";
    }

    @Deprecated
    public static String getIMEI() {
        return "";
    }

    @Deprecated
    public static String getIMSI() {
        return "";
    }

    @Deprecated
    public static String getInstallInfo() {
        return "";
    }

    @Deprecated
    public static String getLocalIpAddress() {
        return "";
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return "";
    }

    public static String getLocalMacAddress(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getMode() {
        return "";
    }

    @Deprecated
    public static String getOsCountryCode(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getOsLanguage(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getOsTimeZone(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getOsVersion() {
        return "";
    }

    @Deprecated
    public static String getPhoneInfo() {
        return "";
    }

    @Deprecated
    public static String getPhoneInfo2() {
        return "";
    }

    @Deprecated
    public static String getPhoneNo() {
        return "";
    }

    @Deprecated
    public static String getProcessName(Context ctx, int pid) {
        return "";
    }

    @Deprecated
    public static String getSharePrefParamValue(Context ctx, String key, String defValue) {
        return ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString(key, defValue);
    }

    @Deprecated
    public static String getUUID() {
        return "";
    }

    @Deprecated
    public static int getVersionCode(Context ctx) {
        return 1;
    }

    @Deprecated
    public static String getVersionName(Context ctx) {
        return "";
    }

    @Deprecated
    public static String getVersionNameOrg(Context ctx) {
        return "";
    }

    public static void initDefUserProps() {
        userProps.clear();
        userProps.put("USERID", 0);
        userProps.put("USERNAME", "guest");
        userProps.put("REALNAME", "");
    }

    @Deprecated
    public static void initGlobalParams() {
    }

    @Deprecated
    public static int installApk(Context ctx, File apkFile) {
        return 0;
    }

    @Deprecated
    public static boolean isAllowShowInter() {
        return false;
    }

    @Deprecated
    public static boolean isFirstStartVer(Context ctx) {
        return false;
    }

    @Deprecated
    public static boolean isForeignChannel() {
        return false;
    }

    @Deprecated
    public static boolean isShowLog() {
        return false;
    }

    @Deprecated
    public static boolean isTabletDevice(Context ctx) {
        return false;
    }

    public static boolean isTaskCancelMessage(Object msg) {
        return false;
    }

    public static void killProcess() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // Skips the launch when no intent is given.
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Skips the launch when no intent is given.
    public static void safeStartActivity(Context ctx, Intent intent) {
        if (intent == null) {
            return;
        }
        ctx.startActivity(intent);
    }

    @Deprecated
    public static void setAllowShowInter(boolean allow) {
    }

    @Deprecated
    public static void setAppChannelIdStatic(int channelId) {
    }

    @Deprecated
    public static void setBuglyKey(Context ctx, String key) {
    }

    @Deprecated
    public static void setGlobeIntent(Intent intent) {
    }

    @Deprecated
    public static void setGlobeIntent(String intent) {
    }

    @Deprecated
    public static void setLastVer(Context ctx) {
    }

    @Deprecated
    public static void setUmengKey(Context ctx, String key) {
    }

    @Deprecated
    public static void showMessage(Context ctx, String title, String message) {
    }

    @Deprecated
    public static void showMessage2(Context ctx, String title, String message, String button,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
    }

    @Deprecated
    public static void showToast(Context ctx, String text) {
    }

    @Deprecated
    public static void showToast(Context ctx, String text, int duration) {
    }

    @Deprecated
    public static void showToast(String text) {
    }

    @Deprecated
    public static void showToastEx(Context ctx, String text, boolean longDuration) {
    }

    @Deprecated
    public static void showToastInThread(Context ctx, String text, boolean longDuration) {
    }

    @Deprecated
    public static void showToastLong(Context ctx, String text) {
    }

    @Deprecated
    public static void showToastLong(String text) {
    }

    public static void startActivity(Context ctx, Class<?> cls, boolean finishCurrent, Bundle extras) {
    }

    public static void startActivityAlphaOut(Context ctx, Class<?> cls, boolean finishCurrent, Bundle extras) {
    }

    @Deprecated
    public static void startActivityForResult(Context ctx, Class<?> cls, boolean finishCurrent, Bundle extras) {
        Intent intent = new Intent(ctx, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity activity = (Activity) ctx;
        safeStartActivityForResult(activity, intent, 0);
        if (finishCurrent) {
            activity.finish();
        }
    }

    @Deprecated
    public static void startActivityNoAnima(Context ctx, Class<?> cls, boolean finishCurrent, Bundle extras) {
        Intent intent = new Intent(ctx, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        safeStartActivity(ctx, intent);
        if (finishCurrent) {
            ((Activity) ctx).finish();
        }
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    @Deprecated
    public void clearSaveGParamMap() {
    }

    @Deprecated
    public boolean doOpenApp(String pkgName) {
        return false;
    }

    public void exitApp() {
    }

    @Deprecated
    public void findPassword(Context ctx) {
    }

    @Deprecated
    public int getAdChannelId() {
        return 1;
    }

    @Deprecated
    public String getAndroidValue(String key) {
        return "";
    }

    @Deprecated
    public int getAppChannelId() {
        return 1;
    }

    @Deprecated
    public String getGParamValue(String key) {
        return "";
    }

    @Deprecated
    public int getLastGoBackDu() {
        return 1;
    }

    @Deprecated
    public boolean getSharePrefParamBooleanValue(String key, boolean defValue) {
        return false;
    }

    @Deprecated
    public int getSharePrefParamIntValue(String key, int defValue) {
        return 1;
    }

    @Deprecated
    public String getSharePrefParamValue(String key, String defValue) {
        return "";
    }

    @Deprecated
    public String getUmengChannel() {
        return "";
    }

    public Map<String, Object> getUserProps() {
        return userProps;
    }

    public boolean initAfterPrivacy() {
        if (initedAfterPrivacy) {
            LogD("initAfterPrivacy \u5df2\u7ecf\u521d\u59cb\u5316\u4e86\uff0c\u4e0d\u5728\u591a\u6b21\u8c03\u7528");
            return false;
        }
        Log.d(TAG, "initAfterPrivacy(\u56fd\u5185App)");
        initedAfterPrivacy = true;
        return true;
    }

    @Deprecated
    public boolean isRestored() {
        return false;
    }

    @Deprecated
    public void notifyComplateLauncherTask(String taskName, boolean success) {
    }

    public void onAppInGame() {
        LogD("app on game...");
        if (appInGame) {
            return;
        }
        appInGame = true;
    }

    public void onAppResume() {
        if (appResumed) {
            return;
        }
        LogD("app on start activity resume start...");
        appResumed = true;
        LogD("app on start activity resume end...");
    }

    @Deprecated
    public void openApp(String pkgName) {
    }

    @Deprecated
    public void registerLauncherTask(String taskName, boolean required) {
    }

    @Deprecated
    public void removeGParam(String key) {
    }

    @Deprecated
    public void restoreAppInfo() {
    }

    @Deprecated
    public void restoreGParamMap() {
    }

    @Deprecated
    public void saveAppInfo() {
    }

    @Deprecated
    public void saveGParamMap() {
    }

    @Deprecated
    public void setGParamValue(String key, Object value) {
    }

    @Deprecated
    public void setSharePrefParamBooleanValue(String key, boolean value) {
    }

    @Deprecated
    public void setSharePrefParamIntValue(String key, int value) {
    }

    @Deprecated
    public void setSharePrefParamValue(String key, String value) {
    }

    // Only keys already present in the user props are updated, matched in upper case.
    public void updateUserInfo(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                if (userProps.containsKey(key.toUpperCase())) {
                    userProps.put(key.toUpperCase(), map.get(key));
                }
            }
        }
    }

}
