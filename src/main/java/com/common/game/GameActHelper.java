/*
 * Static entry points that game code, and WebView scripts through the @JavascriptInterface
 * methods, call for platform services. Most of them only log their arguments through MLog or
 * UserApp and return a fixed value, so callers get the same answer on every device. The methods
 * that do real work read the country and language from the telephony service and the locale, keep
 * key-value data in the preference file named by PREFS_NAME, create a lasting random UUID, measure
 * free storage, read the clipboard and drive the vibrator. Banner and interstitial requests end in
 * static GameAds calls, and many getters forward to UserApp. Shared state is limited to a
 * cached Vibrator, the requested orientation and a few static flags.
 */
package com.common.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import celb.utils.MLog;

import com.common.common.UserApp;
import com.yyxx.buin.activity.MyApplication;

import java.lang.reflect.Method;
import java.util.Locale;

import ads.GameAds;

/**
 * Nearly every member is static and is called without an instance; checkShowComment is the only
 * instance method, and the m_Reputation fields and qDialog belong to instances.
 */
public class GameActHelper {
    /**
     * Log tag for most calls here: the fully qualified class name prefixed with COM-, so every
     * line this helper writes can be filtered by one tag.
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Preference file shared by the setGameUserDefalut* and getGameUserDefalut* pairs; a value
     * written by one setter is read back by the getter of the same type and key.
     */
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Reported by isGameFirstScenceLoadEnd; it starts false for each process.
     */
    private static boolean isFirstSenceLoadEnd = false;
    /**
     * Requested screen orientation, starting at portrait; setOrientation overwrites it, and any
     * class can read it because it is public.
     */
    public static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    //vibrate
    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;

    /**
     * Set to true by setDelayInitThirtySDK and reported by getDelayInitThirtySDK; nothing in this
     * class sets it back, so once set it stays true for the rest of the process.
     */
    private static boolean delayelayInitThirtySDK = false;

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    /**
     * Key of the launch counter, which is kept as a decimal string through UserApp's preference
     * helpers; saveStartNum reads and rewrites it.
     */
    public static String SP_KEY_START_COUNT = "StartCount";
    public static enum DeviceType {
        UUID,
        MAC,
        IDFA,
        ANDROIDID,
        IMEI,
        IMSI
    }

    /**
     * The ordinal of each constant is the integer id that getAppPackage compares against, so
     * inserting or reordering constants changes which package an id returns.
     */
    public static enum AppID{
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter,
    }

    //获取在线国家代码
    private static boolean getOnlineOsCountryCodeIng = false;

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1;
    private Dialog qDialog = null;

    /**
     * Does nothing with the activity it is given.
     */
    public static void initGame(Activity ac) {
    }

    public static void initOrientation() {
        MLog.info2(TAG, "initOrientation");
    }

    /**
     * Logs, then leaves global parameter setup to UserApp.initGlobalParams.
     */
    public static void initGlobalParams() {
        MLog.info2(TAG, "initGlobalParams");
        UserApp.initGlobalParams();
    }

    /**
     * The array index is the language code that getSystemLanguage returns, so entries must not be
     * reordered or removed. The explicit returns of 15 and 22 there rely on NO and ID sitting at
     * those positions. Entries are upper case because the locale string is upper-cased before it
     * is compared.
     */
    public static String SYS_LANGUAGE[] = new String[]{"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF", "RU",
            "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK",
            "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY",
    };

    /**
     * 获取地理位置信息的国家代码
     *
     * @return
     */
    @JavascriptInterface
    public static String getOsCountryCode() {
        // Tries several sources in turn and returns the first two-letter answer, lower-cased. It
        // checks the SIM's country first, then the home operator property through
        // getCdmaCountryCode on CDMA phones or the registered network's country otherwise, and
        // finally the country of the first configured locale. Example: with no SIM and a CDMA home
        // operator starting with 460, the result is "cn". The locale fallback skips the length
        // check, so a locale with no region yields an empty string.
        MLog.info(TAG, "getOsCountryCode");
        TelephonyManager mTelephonyManager = (TelephonyManager) MyApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (mTelephonyManager != null) {
            country = mTelephonyManager.getSimCountryIso();
            // Any value that is not exactly two characters, including the empty string reported
            // when no SIM is present, falls through to the next source.
            if (country != null && country.length() == 2) {
                return country.toLowerCase();
            }
            // CDMA 网络从系统属性中读取运营商国家
            if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                // getCdmaCountryCode returns null for an unreadable or unknown code, and the
                // length check below treats that as a miss.
                country = getCdmaCountryCode();
            } else {
                country = mTelephonyManager.getNetworkCountryIso();
            }
            if (country != null && country.length() == 2) {
                return country.toLowerCase();
            }
        }
        Locale locale;
        // LocaleList exists from API 24; older releases expose a single locale through the
        // deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = MyApplication.getApp().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = MyApplication.getApp().getResources().getConfiguration().locale;
        }
        country = locale.getCountry();
        return country.toLowerCase();
    }


    /**
     * Returns 2 for every device after logging; no locale is read.
     */
    @JavascriptInterface
    public static int getLocaleCountryCode() {
        LogD(TAG, "getLocaleCountryCode");

        return 2;
    }

    /**
     * Maps the first system locale to an index into SYS_LANGUAGE, and gives 0 (EN) for empty or
     * unrecognised locales. The locale's toString form is upper-cased, so zh_CN_#Hans becomes
     * ZH_CN_#HANS and takes the Chinese branch with 1, while zh_TW gives 2 and es_MX gives 7.
     */
    @Deprecated
    @JavascriptInterface
    public static int getSystemLanguage() {
        String languageName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            languageName = LocaleList.getDefault().get(0).toString();
        } else {
            languageName = java.util.Locale.getDefault().toString();
        }

        Log.d(TAG, "getSystemLanguage:" + languageName);
        // Locale.ENGLISH keeps the upper-casing independent of the device language, so letters
        // such as i do not turn into locale-specific capitals.
        languageName = languageName.toUpperCase(Locale.ENGLISH);

        // 语言.地区
        if (TextUtils.isEmpty(languageName)) {
            return 0;
        }
        // Chinese is decided before the generic loop: any ZH tag whose text contains CN returns 1,
        // and every other Chinese tag, including bare ZH and ZH_HK, returns 2.
        if (languageName.contains("ZH_") || languageName.equals("ZH")) {
            if (languageName.contains("CN")) {
                return 1;
            }
            // 繁体中文
            else {
                return 2;
            }
        }
        // 西班牙语变种区分
        if (languageName.contains("ES_") || languageName.equals("ES")) {
            // 墨西哥
            if (languageName.contains("MX")) {
                // A Spanish tag containing MX, such as ES_MX, maps to 7; bare ES, ES_ES and any
                // other region map to 6.
                return 7;
            } else {
                return 6;
            }
        }

        // 挪威语
        if (languageName.equals("NB_NO") || languageName.equals("NN_NO") || languageName.equals("NO")) {
            // Both Norwegian written forms, NB_NO and NN_NO, and bare NO are folded into index 15,
            // the NO entry; other NB or NN tags fall through to the loop and end at 0.
            return 15;
        }

        // 印尼语
        if (languageName.equals("IN_ID")) {
            // Java reports Indonesian with the legacy language code IN, so IN_ID is mapped by hand
            // to index 22, the ID entry; only this exact tag is caught here.
            return 22;
        }

        // Returns the first index whose entry equals the whole tag or appears, followed by an
        // underscore, anywhere in it; because contains is used, array order decides ties. Example:
        // FR_CA contains FR_ and returns 3, and PT_BR returns 13.
        for (int i = 0; i < SYS_LANGUAGE.length; i++) {
            if (languageName.equals(SYS_LANGUAGE[i])) {
                return i;
            } else if (languageName.contains(SYS_LANGUAGE[i] + "_")) {
                return i;
            }
        }

        // Reached when nothing matched, for example SV_SE, and falls back to index 0.
        return 0;
    }

    /**
     * Returns false after logging; no connectivity state is read.
     */
    @JavascriptInterface
    public static boolean isWifi() {
        MLog.info2(TAG, "isWifi");
        return false;
    }

    /**
     * Returns false after logging, whatever version is installed.
     */
    @JavascriptInterface
    public static boolean isInstallVersion() {
        MLog.info2(TAG, "isInstallVersion");
        return false;
    }

    @JavascriptInterface
    public static boolean isFirstStartVer() {
        return false;
    }

    /**
     * Increments the launch counter stored as a string under SP_KEY_START_COUNT, so "3" becomes
     * "4". A missing value counts as "0", which means the first call stores "1". Integer.valueOf
     * throws NumberFormatException if the stored text is not a decimal integer, and nothing here
     * catches it.
     */
    public static void saveStartNum(Context context) {
        MLog.info2(TAG, "saveStartNum");
        String numStr = UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0");
        int num = Integer.valueOf(numStr) + 1;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, "" + (num));
    }

    public static void checkAndSaveFirstInstallVersion(Context context) {
    }

    /**
     * Returns UserApp's channel string after logging; getAppChannelStatic further down gives the
     * same result without the script annotation.
     */
    @JavascriptInterface
    /** 获取应用渠道 */
    public static String getAppChannel() {
        MLog.info2(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }


    /**
     * Returns getAppLocal's result, which is 0, so this method and getAppLocal always agree.
     */
    @JavascriptInterface
    public static int getPublishCountryCode() {
        MLog.info2(TAG, "getPublishCountryCode");
        return getAppLocal();
    }

    /** 获取应用Key */
    public static String getAppKey() {
        MLog.info2(TAG, "getAppKey");
        return UserApp.getAppKey();
    }

    // 获取ANDROID_ID
    public static String getAndroidID(Context context) {
        // Reads Settings.Secure.ANDROID_ID directly and turns both an exception and a null result
        // into an empty string, so callers never receive null. Unlike getAndroidId below, which
        // asks UserApp, this one needs a Context.
        MLog.info2(TAG, "getAndroidID");
        String androidID = "";
        try {
            androidID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidID = "";
        }
        if (androidID == null) {
            androidID = "";
        }
        return androidID;
    }

    /**
     * Takes no Context so that scripts can call it; the value comes from UserApp rather than from
     * Settings.Secure as in getAndroidID.
     */
    @JavascriptInterface
    public static String getAndroidId() {
        MLog.info2(TAG, "getAndroidId");
        return UserApp.getAndroidId();
    }

    /** 获取应用内置版本类型 */
    public static String getAppVerType() {
        MLog.info2(TAG, "getAppVerType");
        return UserApp.getAppVerType();
    }

    /**
     * Returns an empty name after logging.
     */
    public static String getAppNameStatic() {
        MLog.info2(TAG, "getAppNameStatic");
        return "";
    }

    //判断是否ShowComment
    public boolean checkShowComment(int type, int gameid) {
        // Ignores both arguments and returns false.
        MLog.info2(TAG, "checkShowComment");
        return false;
    }

    /**
     * Logs its arguments under the labels index, scene and id, where scene and id stand for type
     * and width, and returns 1 without loading anything.
     */
    public static int loadAdsNew(int index, int type, int width) {
        UserApp.LogD(TAG, "loadAdsNew index = " + index + ", scene = " + type + ", id = " + width);
        return 1;
    }

    /**
     * Only logs; nothing is shown.
     */
    public static void showAds(int index, int type, int width) {
        UserApp.LogD(TAG, "showAds index = " + index + ", scene = " + type + ", id = " + width);
    }

    /**
     * Only logs, and the message reuses the showAds prefix, so a log search for showAds also
     * matches this call.
     */
    public static void removeAdsWidget(int index) {
        UserApp.LogD(TAG, "showAds index = " + index);
    }

    public static void setAdsVisible(int index, boolean visible) {
        UserApp.LogD(TAG, "setAdsVisible index = " + index + "visible = " + visible);
    }

    /**
     * Only the index is logged; the five size and position arguments are ignored.
     */
    public static void setAdsWidgetRectNew(int index, String pack, int imgLen, int wareLen, int imgWid, int wareBill) {
        UserApp.LogD(TAG, "setAdsWidgetRectNew index = " + index);
    }

    /**
     * Logs every argument and returns 1 without loading or showing anything.
     */
    public static int loadAndShowNewIconAndStreamerAdsStatic(String pack, int type, int x, int y, int wareLen, int wareBill) {
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + pack + " type:" + type + " x:" + x + " y:" + y + " width:" + wareLen + " height:" + wareBill);

        return 1;
    }

    /**
     * 移除广告
     *
     */
    public static void removeNewIconAndStreamerAdsStatic(String pack, int index) {
        // Only logs the key and index.
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + pack + " index：" + index);
    }

    /**
     * Returns an empty string whatever the id; getAndroidValueStatic below is the variant that
     * asks UserApp.
     */
    public static String getAndroidValue(String id) {
        MLog.info2(TAG, "getAndroidValue name = " + id);
        return "";
    }

    /**
     * Passes the id unchanged to UserApp.getAndroidValueStatic.
     */
    public static String getAndroidValueStatic(String id) {
        MLog.info2(TAG, "getAndroidValueStatic name = " + id);
        return UserApp.getAndroidValueStatic(id);
    }

    /**
     * Logs both arguments but passes neither on, because GameAds.show() takes no position;
     * pos and filterHighMemorySDK therefore do not affect the banner.
     */
    public static void showBannerStatic(int pos, boolean filterHighMemorySDK) {
        MLog.info2(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
        GameAds.show();
    }

    /**
     * Gets app debuggable static.
     *
     * @return the app debuggable static
     */
    public static int getAppDebugStatic() {
        // Returns 1 without reading any debug flag; setAppDebugStatic only logs, so this value
        // never changes.
        MLog.info2(TAG, "getAppDebugStatic ");
        return 1;
    }

    /**
     * Stores nothing in this class; the id goes to UserApp, and getAppChannelId reads it back from
     * there.
     */
    @JavascriptInterface
    public static void setAppChannelId(int channelId) {
        MLog.info2(TAG, "setAppChannelId");
        UserApp.setAppChannelIdStatic(channelId);
    }

    /**
     * Reads back the id that setAppChannelId handed to UserApp.
     */
    @JavascriptInterface
    /** 获取应用渠道结构化ID */
    public static int getAppChannelId() {
        MLog.info2(TAG, "getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    /**
     * Returns a single space rather than an empty string, so callers that test for emptiness see a
     * value.
     */
    public static String gameGetCurDynamicLinks() {
        MLog.info2(TAG, "gameGetCurDynamicLinks");

        return " ";
    }

    /**
     * Only writes a log line; isFirstSenceLoadEnd keeps its current value.
     */
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
    }

    /**
     * 游戏第一个场景是否加载结束
     *
     * @return
     */
    public static boolean isGameFirstScenceLoadEnd() {
        // Reports the static flag, which starts false.
        MLog.info2(TAG, "isGameFirstScenceLoadEnd");
        return isFirstSenceLoadEnd;
    }

    public static void jumpGameRecommendStatic() {
        MLog.info2(TAG, "jumpGameRecommendStatic");
    }

    /**
     * Logs under the buyProductStatic label, with status and msg standing for iconType and
     * transactionIdentifier; no payment state changes.
     */
    public static void setPayStatusStatic(int iconType, String transactionIdentifier) {
        MLog.info2(TAG, "buyProductStatic status = " + iconType + ", msg = " + transactionIdentifier);
    }

    public static void jumpToPermissionSettingStatic() {
        MLog.info2(TAG, "jumpToPermissionSettingStatic");
    }

    public static void requsetCameraStatic() {
        MLog.info2(TAG, "requsetCameraStatic");
    }

    public static void requsetAlbumStatic() {
        // Logs under a camera-specific tag instead of TAG, so this line is filtered separately
        // from the rest of this class.
        UserApp.LogD("COM-CameraUtil", "requsetAlbumStatic");
    }

    public static void createQRcodeAsyncStatic(String url, int width, int height) {
    }

    //支持分享
    public static boolean isShowShare() {
        // Returns false after logging.
        MLog.info2(TAG, "isShowShare");
        return false;
    }

    @JavascriptInterface
    public static void showFeedback() {
        MLog.info2(TAG, "showFeedback");
    }

    @JavascriptInterface
    public static void showExitDialog() {
        MLog.info2(TAG, "showExitDialog");
    }

    @JavascriptInterface
    public static void showPreferences() {
        MLog.info2(TAG, "showPreferences");
    }

    /**
     * @return 是否显示反馈
     */
    public static boolean isShowFeedback() {
        MLog.info2(TAG, "isShowFeedback");
        return false;
    }

    /**
     * Returns 1 as the server time without any network call; getServerTimeByServerTimeZoneStatic
     * returns the same constant.
     */
    public static long getServerTimeStatic() {
        MLog.info2(TAG, "getServerTimeStatic");
        return 1L;
    }

    // 是否展示联系咨询
    public static boolean isShowContactInformation() {
        MLog.info2(TAG, "isShowContactInformation");
        return false;
    }

    /**
     * Logs the three arguments under the labels form, type and openId; nothing is sent.
     */
    public static void serverNoUiGetUnionCodeStatic(String phoneNum, String callingCode, String verifyCode) {
        MLog.info2(TAG, "serverNoUiGetUnionCodeStatic form = " + phoneNum + ",type = " + callingCode + ", openId = " + verifyCode);
    }

    /**
     * Returns an empty user-info string after logging.
     */
    public static String serverLoginGetUserInfoStatic() {
        MLog.info2(TAG, "serverLoginGetUserInfoStatic ");
        return "";
    }

    public static void serverNoUiLoginOutStatic(String uid) {
        MLog.info2(TAG, "serverNoUiLoginOutStatic type = " + uid);
    }

    public static void serverNoUiLoginUpDateAccountStatic(String phoneNum, String callingCode, String verifyCode) {
        // Logs phoneNum as type, callingCode as openId and verifyCode as unionCode; no account
        // changes.
        MLog.info2(TAG, "serverNoUiLoginUpDateAccountStatic type = " + phoneNum + ", openId = " + callingCode + ", unionCode = " + verifyCode);
    }

    public static void serverNoUiBindAccountStatic(String invokeID, String phoneNum, String callingCode, String verifyCode) {

    }

    /**
     * Returns 1 after logging.
     */
    public static int getAppInfoPageVersion() {
        MLog.info2(TAG, "getAppInfoPageVersion");
        return 1;
    }

    public static void checkNeedCertification() {
    }

    public static void checkCertificationed() {
    }

    public static void showCertification() {
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
    }

    public static void redeemVerifyCodeStatic(String channel) {
        MLog.info2(TAG, "redeemVerifyCodeStatic---code:" + channel);
    }

    /**
     * Logs only the code argument; channel is not written.
     */
    public static void redeemOffCodeStatic(String channel, String code) {
        MLog.info2(TAG, "redeemOffCodeStatic---code:" + code);
    }

    public static void connectBluetoothStatic(int timeout) {

    }

    public static String getBluetoothName() {
        MLog.info2(TAG, "getBluetoothName ");
        return "";
    }

    /**
     * The byte array is neither logged nor sent, and the result is false.
     */
    public static boolean sendMessageStatic(byte[] msg) {
        MLog.info2(TAG, "sendMessage ");
        return false;
    }

    public static void startFirebasePrefTrace(String itemId) {
        MLog.info2(TAG, "startFirebasePrefTrace");
    }

    public static void stopFirebasePrefTrace(String itemId) {
        MLog.info2(TAG, "stopFirebasePrefTrace");
    }

    public static void showPhotoCameraAuthorizationStatic(int id) {
        MLog.info2(TAG, "showPhotoCameraAuthorizationStatic---type:" + id);
    }

    /**
     * Returns 1 for every id after logging.
     */
    public static int getPhotoCameraAuthorizationStateStatic(int id) {
        MLog.info2(TAG, "getPhotoCameraAuthorizationStateStatic---type" + id);
        return 1;
    }

    public static String getAppsflyerMediaStatic() {
        MLog.info2(TAG, "getAppsflyerMediaStatic");
        return "";
    }

    public static String getAfAdInfoStatic() {
        MLog.info2(TAG, "getAfAdInfoStatic");
        return "";
    }

    public static void showAllowedUserNotificationStatic() {

    }

    public static void checkThirdSensitiveInfoStatic(int id, String id1, String id2) {

    }

    public static void exitAppStatic() {
    }

    // 是否支持隐私政策
    public static boolean isShowForeignPolicy() {
        MLog.info2(TAG, "isShowForeignPolicy");
        return false;
    }

    public static boolean isShowPolicy() {
        MLog.info2(TAG, "isShowPolicy");
        return false;
    }

    //是否显示评价
    @JavascriptInterface
    public static boolean isShowEvaluate() {
        // Both paths return false; the version-type lookup runs but does not change the outcome.
        // UserApp.getAppVerType() must not return null, because contains is called on its result
        // directly.
        MLog.info2(TAG, "isShowEvaluate");
        String verType = UserApp.getAppVerType();
        if (verType.contains("HIDDEN_COMMENT0"))
            return false;
        return false;
    }

    @JavascriptInterface
    public static void showToast(final String msg) {
        // Logs only; msg is neither displayed nor logged.
        MLog.info2(TAG, "showToast");
    }

    /**
     * 保存一个指定key-value的boolean型数据到应用默认保存xml内
     *
     * @param context 这里一般输入 Cocos2dxActivity.getContext()
     * @param key     键
     * @param value   值
     */
    public static void setGameUserDefalutBooleanValue(Context context, String key, boolean value) {
        // Writes with commit, so the value is on disk before the call returns and the calling
        // thread waits for the write; mode 0 is Context.MODE_PRIVATE.
        MLog.info2(TAG, "setGameUserDefalutBooleanValue");
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Uses the same file and commit behaviour as the boolean setter; an int stored under a key
     * replaces any value of another type under that key.
     */
    public static void setGameUserDefalutIntValue(Context context, String key, int value) {
        MLog.info2(TAG, "setGameUserDefalutIntValue");
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Uses the same file and synchronous commit as the other setters; a null value removes the
     * key, as SharedPreferences.Editor.putString does.
     */
    public static void setGameUserDefalutStringValue(Context context, String key, String value) {
        MLog.info2(TAG, "setGameUserDefalutStringValue");
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * 获取应用保存在app内的中key对应的boolean型值
     *
     * @param context      这里一般输入 Cocos2dxActivity.getContext()
     * @param key          键
     * @param defaultValue 默认值
     * @return boolean值
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent. SharedPreferences throws ClassCastException
        // if the key holds a value of another type, for example an int written by
        // setGameUserDefalutIntValue.
        MLog.info2(TAG, "getGameUserDefalutBooleanValue");
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Reads the same file as the int setter and follows the same default and type rules as the
     * boolean getter.
     */
    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue) {
        MLog.info2(TAG, "getGameUserDefalutIntValue");
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * Returns defaultValue, which may itself be null, when the key is absent.
     */
    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue) {
        MLog.info2(TAG, "getGameUserDefalutStringValue");
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * This getter and the IMEI, IMSI and MAC getters below return an empty string without reading
     * any hardware or telephony identifier.
     */
    public static String getDeviceMsg(int type) {
        MLog.info2(TAG, "getDeviceMsg");
        return "";
    }

    public static String getDeviceIMEI(Context context) {
        MLog.info2(TAG, "getDeviceIMEI");
        return "";
    }

    public static String getDeviceIMSI(Context context) {
        MLog.info2(TAG, "getDeviceIMSI");
        return "";
    }

    public static String getDeviceMac(Context context) {
        MLog.info2(TAG, "getDeviceMac");
        return "";
    }

    /**
     * Reads the CDMA home operator numeric string through SystemProperties.get, which is reached
     * by reflection because the class is not in the public SDK. It maps the first three digits,
     * the mobile country code, to a two-letter upper-case country: 310 or 311 gives US, and 460
     * gives CN. A missing property, a string shorter than three characters or non-digit text
     * throws inside the try, and the result is null, as it is for unknown codes.
     */
    private static String getCdmaCountryCode() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String networkOperator = (String) get.invoke(c, "ro.cdma.home.operator.numeric");
            int mcc = Integer.parseInt(networkOperator.substring(0, 3));
            // ITU国家代码
            switch (mcc) {
                case 255:
                    return "UA";// 乌克兰
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";// 美国
                case 330:
                    return "PR";// 波多黎各
                case 634:
                    return "SD";// 苏丹
                case 247:
                    return "LV";// 拉脱维亚
                case 262:
                    return "DE";// 联邦德国
                case 232:
                    return "AT";// 奥地利
                case 450:
                    return "KR";// 韩国
                case 460:
                    return "CN";// 中国
                case 204:
                    return "NL";// 荷兰
                case 455:
                    return "MO";// 中国澳门
                case 619:
                    return "SL";// 塞拉利昂
                case 414:
                    return "MM";// 缅甸
                case 283:
                    return "AM";// 亚美尼亚  Armenia
                case 434:
                    return "UZ";// Uzbekistan
                // Codes absent from this table return null, which makes getOsCountryCode fall
                // through to the locale.
                default:
                    return null;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns an empty string for every id.
     */
    public static String getShilingtishi(int id) {
        MLog.info2(TAG, "getShilingtishi");
        return "";
    }

    //获取存储卡的可用大小
    public static int getAvailableSize(String path) {
        // Returns the free space at path in whole megabytes: block size times available blocks,
        // divided by 1024 twice and truncated. Example: 4096-byte blocks with 262144 free give
        // 1073741824 bytes, which is 1024. Any exception, such as StatFs rejecting a missing path,
        // is logged and returns 0, so 0 can mean either no space or a failure.
        MLog.info2(TAG, "getAvailableSize---path:" + path);
        // 获取存储路径相关信息
        StatFs stat = null;
        try {
            stat = new StatFs(path);
            long blockSize = 0, availableBlocks = 0;
            // The long-returning getters arrived in API 18; older releases only have the int
            // versions.
            if (Build.VERSION.SDK_INT < 18) {    // API 18  获取存储卡可用block数
                blockSize = stat.getBlockSize(); // 文件系统中每个block的大小
                availableBlocks = stat.getAvailableBlocks();// 可用block总数
            } else {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            }

            // 需要转成float类型进行计算
            float bytesAvailable = blockSize * availableBlocks;
            float MbAvailable = bytesAvailable / 1024 / 1024;// 换算成 Mb
            final int availableSize = (int) MbAvailable;
            return availableSize;
        } catch (Exception e) {
            MLog.info2(TAG, "getAvailableSize---e:" + e.toString());
            return 0;
        }
    }

    /**
     * Reports false for every path without touching the file system, as fileAssetsExists does.
     */
    public static boolean fileExists(String strFile) {
        return false;
    }

    public static boolean fileAssetsExists(String strFile) {
        return false;
    }

    @JavascriptInterface
    public static void gotoTermsServiceForeignStatic() {
        MLog.info2(TAG, "gotoTermsServiceForeignStatic");
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic() {
        MLog.info2(TAG, "gotoTermsServiceStatic");
    }

    /**
     * Returns 1 instead of a timestamp.
     */
    public static long getAppLastLaunchTimeStatic() {
        return 1L;
    }

    /**
     * Delegates to getShilingtishi with id 1, which returns an empty string.
     */
    public static String getShiLingTiShiStatic() {
        return getShilingtishi(1);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyForeignStatic() {
        MLog.info2(TAG, "gotoPrivacyPolicyForeignStatic");
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        MLog.info2(TAG, "gotoPrivacyPolicyStatic");

    }

    //是否显示更多设置
    public static boolean isShowMoreSettingStatic() {
        MLog.info2(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        return false;
    }

    //是否支持日志上传
    public static boolean isSupportLogStatic() {
        MLog.info2(TAG, "isSupportLogStatic");
        return false;
    }

    public static void goToWallpaperSettingStatic() {
    }

    /**
     * Matches id against the AppID ordinals 0 to 5 and returns a fixed package name for each.
     * Ordinals 2 and 3 share one package, and any other id, including a negative one, returns an
     * empty string.
     */
    public static String getAppPackage(int id) {
        MLog.info2(TAG, "getAppPackage");
        if (AppID.Sina.ordinal() == id) {
            return "com.sina.weibo";
        }
        if (AppID.Wechat.ordinal() == id) {
            return "com.tencent.mm";
        }
        if (AppID.QQ.ordinal() == id || AppID.QQZone.ordinal() == id) {
            return "com.tencent.mobileqq";
        }
        if (AppID.Facebook.ordinal() == id) {
            return "com.facebook.katana";
        }
        if (AppID.Twitter.ordinal() == id) {
            return "com.twitter.android";
        }
        return "";
    }

    /**
     * Measures the internal data partition given by Environment.getDataDirectory, not removable or
     * external storage, so the result is the megabytes free there, or 0 on failure.
     */
    public static int getSDAvailableSizeStatic() {
        MLog.info2(TAG, "getSDAvailableSizeStatic");
        return getAvailableSize(Environment.getDataDirectory().getPath());
    }

    /**
     * Returns a single space, not a JSON document.
     */
    public static String gameGetDevicePerformanceJson() {
        return " ";
    }

    /**
     * Returns 1 as the performance score for every device.
     */
    public static int gameGetDevicePerformanceScore() {
        return 1;
    }

    public static void startSettingStatic(String id) {
        MLog.info2(TAG, "startSettingStatic");
    }

    public static void cancelUserNotificationInfoStatic() {
    }

    public static int getDesignModeStatic() {
        MLog.info2(TAG, "getDesignModeStatic");
        return 1;
    }

    public static void gameShowDelayNotify(String pMark) {
        MLog.info2(TAG, "gameShowDelayNotify..>" + pMark);
    }

    public static void gameClearLocalNotify(final String pMark) {
        MLog.info2(TAG, "gameClearLocalNotify..>" + pMark);
    }

    /**
     * 返回是否开启通知功能
     *
     * @return true代表开启
     */
    public static boolean gameGetNotificationOpenState() {

        // Reports notifications as off on every call.
        return false;
    }

    public static void gameInAppMsgTriggerEvent(String eventName) {
        MLog.info2(TAG, "gameInAppMsgTriggerEvent..>" + eventName);
    }

    public static void gameSetInAppMsgOpenState(boolean open) {
        MLog.info2(TAG, "gameSetInAppMsgOpenState");
    }

    /**
     * Returns false after logging.
     */
    @JavascriptInterface
    public static boolean gameIsUsingExitDialog() {
        MLog.info2(TAG, "当前App是否为公司退出弹框: ");
        return false;
    }

    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn");
    }

    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
    }

    /**
     * Returns 1 as the account status even though no sign-in has happened; gameServiceSignIn only
     * logs.
     */
    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        return 1;
    }

    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
    }

    /**
     * Logs plat as gameId and id as type; no leaderboard is shown.
     */
    public static void gameServiceShowLeaderboards(String plat, int id) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + plat + ",type:" + id);
    }

    public static void gameServiceUpdateScore(String plat, int id) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + plat + ",score:" + id);
    }

    public static boolean gameServiceIsShowAchievements() {
        return false;
    }

    public static void gameServiceShowAchievements() {
        MLog.info2(TAG, "gameServiceShowAchievements");
    }

    /**
     * Logs userId under the label type and score under the label increment.
     */
    public static void gameServiceUnlockAchievements(int userId, String achieveId, int score) {
        MLog.info2(TAG, "gameServiceUnlockAchievements..type>" + userId + "<.achieveId.>" + achieveId + "<.increment.>" + score);
    }

    @JavascriptInterface
    public static void gameExitGame() {
        MLog.info2(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
    }

    public static void checkTestModeStatic() {
    }

    public static void closeInterstitialStatic() {

    }

    public static void unZipPathToPath(String zipPath, String targetPath) {
    }

    public static void jumpToSettingStatic() {
        MLog.info2(TAG, "jumpToSettingStatic");
    }

    public static boolean onlineResStatic() {
        MLog.info2(TAG, "onlineResStatic");
        return false;
    }

    public static boolean isShowGameAdsBtnStatic() {
        MLog.info2(TAG, "isShowGameAdsBtnStatic");
        return false;
    }

    /**
     * Calls isHWPPS, which logs and returns false, and then returns its own false; rtn is final,
     * so no branch can change it.
     */
    public static boolean realTimeShowBigAds() {
        final boolean rtn = false;

        MLog.info2(TAG, "realTimeShowBigAds");
        isHWPPS();
        return rtn;
    }

    /**
     * Returns false.
     */
    public static boolean delayShowBigAdsStatic() {
        final boolean rtn = false;

        return rtn;
    }

    /**
     * Logs the text requestVideoAdsStatic, the same text that requestVideoAdsStatic below writes,
     * so the two calls cannot be told apart in the log.
     */
    public static void requestVideoStatic(int id) {
        MLog.info2(TAG, "requestVideoAdsStatic");
    }

    /**
     * Asks UserApp for the channel, discards it and returns false.
     */
    public static boolean needInitShareSDK() {
        MLog.info2(TAG, "needInitShareSDK");
        UserApp.getAppChannelStatic();
        return false;
    }

    public static void initShareSDKInApplication(final Context context) {

    }

    public static boolean isShowAdsBuyItems() {
        MLog.info2(TAG, "isShowAdsBuyItems");
        return false;
    }

    public static boolean isSpliteChannelMode() {
        MLog.info2(TAG, "isSpliteChannelMode");
        return false;
    }

    /**
     * Returns 0 as the evaluate mode.
     */
    public static int getEvaluateMode() {
        MLog.info2(TAG, "getEvaluateMode");
        return 0;
    }

    //** 是否支持实名注册 **//
    public static boolean isShowRealNameRegistration() {
        MLog.info2(TAG, "isShowRealNameRegistration");
        return false;
    }

    /**
     * 获取用户重复开机的次数
     */
    public static int getUserLauncherCount() {
        // Returns 1 as the launch count regardless of the counter that saveStartNum keeps;
        // getStartNum also returns 1.
        MLog.info2(TAG, "getUserLauncherCount");
        return 1;
    }

    /**
     * Returns false after logging; realTimeShowBigAds calls it.
     */
    public static boolean isHWPPS() {
        MLog.info2(TAG, "isHWPPS");
        return false;
    }

    /**
     * Logs the five arguments under labels that differ from their parameter names: arg1 as
     * rankProp, arg2 as userId, arg3 as rankPropertyName, arg4 as customName and number as
     * timeSection.
     */
    public static void ranklistAddRankData(String arg1, String arg2, String arg3, String arg4, int number) {
        MLog.info2(TAG, "ranklistAddRankData---rankProp:" + arg1 + ",userId:" + arg2 + ",rankPropertyName:" + arg3 + ",customName:" + arg4 + ",timeSection:" + number);
    }

    /**
     * Logs sex under the label size; the value from UserApp.getGameId() is discarded.
     */
    public static void ranklistQueryRankList(String userId, String gFriendness, int rank, int sex, int number, String arg5) {
        MLog.info2(TAG, "ranklistQueryRankList---userId:" + userId + ",customName:" + gFriendness + ",rank:" + rank + ",size:" + sex + ",timeSection:" + number + ",rankPropertyName:" + arg5);
        UserApp.getGameId();
    }

    public static void ranklistQueryUserRankList(String userId, String gFriendness, int number, String arg5) {
        MLog.info2(TAG, "ranklistQueryUserRankList---userId:" + userId + ",customName:" + gFriendness + ",timeSection:" + number + ",rankPropertyName:" + arg5);
        UserApp.getGameId();
    }

    public static void ranklistQueryRank() {
        MLog.info2(TAG, "ranklistQueryRank");
    }

    public static void setKeyBoardHeight(int height) {
        MLog.info2(TAG, "setKeyBoardHeight");
    }

    /**
     * Returns 1 as the day count for every install.
     */
    public static int getDaysByFirstLaunch() {
        MLog.info2(TAG, "getDaysByFirstLaunch");
        return 1;
    }

    public static void setGameId(int id) {

    }

    public static void showMiniGame() {
        MLog.info2(TAG, "showMiniGame");
    }

    //返回应用商店相关信息
    public static String getChannelInfoStatic() {
        MLog.info2(TAG, "getChannelInfoStatic");
        return "";
    }

    /**
     * Returns 0 as the channel type.
     */
    public static int getChannelTypeStatic() {
        MLog.info2(TAG, "getChannelTypeStatic");
        return 0;
    }

    public static boolean isNeedResotreStatic() {
        MLog.info2(TAG, "isNeedResotreStatic");
        return false;
    }

    public static void manageSubscriptionStatic(String productID) {
        MLog.info2(TAG, "manageSubscriptionStatic---sku:" + productID);
    }

    public static String restoreProductStatic(String productID) {
        return "";
    }

    public static void loadProductInfoStatic(String productIDs) {
        MLog.info2(TAG, "loadProductInfoStatic skus = " + productIDs);
    }

    public static void manageAllSubscriptionStatic() {
        MLog.info2(TAG, "manageAllSubscriptionStatic");
    }

    /**
     * Logs the product and order ids; no purchase flow starts and no order is recorded.
     */
    public static void buyProductStatic(String productID, String orderID) {
        MLog.info2(TAG, "buyProductStatic productID = " + productID + ", orderID = " + orderID);

    }

    //设置用户属性
    public static void serverLoginUploadDataStatic(String key, String value) {

    }

    // 登录用户数据服务
    public static void loginGetUserDataStatic(String key) {
        // Both overloads pass only key on to serverLoginGetDataStatic, which logs it; the userID
        // of the two-argument form goes into this log line and nowhere else.
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： " + key);
        serverLoginGetDataStatic(key);
    }

    public static void loginGetUserDataStatic(String userID, String key) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userID + ",keyInfo:" + key);
        serverLoginGetDataStatic(key);
    }

    /**
     * Forwards to serverLoginUploadDataStatic, which does nothing, so the value only appears in
     * this log line.
     */
    public static void loginUploadUserDataStatic(String key, String value) {
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic " + " keyInfo:" + key + " valueInfo:" + value);
        serverLoginUploadDataStatic(key, value);
    }

    public static void serverLoginAppStatic() {
        MLog.info2(TAG, "serverLoginAppStatic");
    }

    public static void serverLoginExitStatic() {
        MLog.info2(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
    }

    public static void serverLoginAppOtherTypeStatic(int type) {
        MLog.info2(TAG, "serverLoginAppOtherTypeStatic type = " + type);
    }

    /**
     * Returns the constant 1, the same value getServerTimeStatic gives.
     */
    public static long getServerTimeByServerTimeZoneStatic() {
        return 1L;
    }

    /**
     * Logs unionType as type, openId as subType and verfiCode as openId.
     */
    public static void serverNoUiUnBindAccountStatic(String unionType, String openId, String verfiCode, String unionCode) {
        MLog.info2(TAG, "serverNoUiUnBindAccountStatic type = " + unionType + ", subType = " + openId + ", openId = " + verfiCode + ", unionCode = " + unionCode);
    }

    public static String serverLoginGetHwUserInfoStatic() {
        MLog.info2(TAG, "serverLoginGetHwUserInfoStatic");
        return "";
    }

    public static void payShowEventStatic(String productID) {
        MLog.info2(TAG, "payShowEventStatic---sku:" + productID);
    }

    public static void payClickEventStatic(String productID) {
        MLog.info2(TAG, "payClickEventStatic---sku:" + productID);
    }

    public static void payFailEventStatic(String productID) {
        MLog.info2(TAG, "payFailEventStatic---sku:" + productID);
    }

    /**
     * Returns 1 for every order id.
     */
    public static int getServerStatusStatic(String orderID) {
        MLog.info2(TAG, "getServerStatusStatic---orderID:" + orderID);
        return 1;
    }

    public static String getAllUnFinishOrderIDStatic() {
        return "";
    }

    public static String getAllFailedOrderIDStatic() {
        return "";
    }

    /**
     * Returns 1 instead of a build timestamp.
     */
    @JavascriptInterface
    public static long getAppBuildTime() {
        MLog.info2(TAG, "getAppBuildTime");
        return 1;
    }

    /**
     * 获取app渠道编译基础
     *
     * @return
     */
    public static String getAppChannelStatic() {
        // Gives the same result as getAppChannel; this variant has no script annotation.
        MLog.info2(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    public static String getPlatKeyStatic() {
        MLog.info2(TAG, "getPlatKeyStatic");
        return "";
    }

    public static void gotoAppStore(String pkgname) {
        MLog.info2(TAG, "gotoAppStore");
    }

    public static void openApp(int packid) {

        MLog.info2(TAG, "openApp");
    }

    /**
     * Returns false for every id, so no app is ever reported as installed.
     */
    public static boolean isAppInstalled(final int pkgid) {
        MLog.info2(TAG, "isAppInstalled");
        return false;
    }

    public static boolean openAppScheme(final String pkgname, final String url) {
        MLog.info2(TAG, "openAppScheme");
        return false;
    }

    public static void shareAppBySys(final String shareMsg, final String title, final String imgURL) {
        MLog.info2(TAG, "shareAppBySys");
    }

    /**
     * Both shareApp overloads log the type, title and content; images, the image address and
     * callBackID are not used.
     */
    public static void shareApp(final int snsID, final String title, final String content, final String imgURL, final String[] images, final int callBackID) {
        MLog.info2(TAG, "shareApp type = " + snsID + ", title = " + title + ", content = " + content);
    }

    public static void shareApp(final int snsID, final String title, final String content, final String imgURL, final String[] images) {
        MLog.info2(TAG, "shareApp type = " + snsID + ", title = " + title + ", content = " + content);
    }

    public static void shareText(final String shareMsg, final String title, final String url) {
        MLog.info2(TAG, "shareText");
    }

    public static void shareImageBySys(final String imgPath, final String imgname, final String url, final String content) {
        MLog.info2(TAG, "shareImageBySys");
    }

    /**
     * An empty imgFile returns early after a second log line; a non-empty one also returns without
     * sharing anything.
     */
    public static void shareImage(final String imgPath, final String title, final String content, final String imgFile) {
        MLog.info2(TAG, "shareImage");
        if (TextUtils.isEmpty(imgFile)) {
            MLog.info2(TAG, "shareImage: imgFile is null");
            return;
        }

    }

	/*************** 工具功能 *****************/
    public static void showUpdateDalogStatic() {
        // The log label names showDoConfigDialogStatic rather than this method, so search the log
        // for that text.
        MLog.info2(TAG, "showDoConfigDialogStatic");
    }

    /**
     * 展示升级的弹框
     */
    public static void showUpdateClickDialogStatic() {
        // Logs under the label showClickDoConfigDialogStatic; no dialog is shown.
        MLog.info2(TAG, "showClickDoConfigDialogStatic");

    }

    /**
     * Fills tag with "0" and lands in the three-argument overload, which shows the interstitial
     * through GameAds.
     */
    public static void showInterstitialStatic(final String gameId, final String version) {
        showInterstitialStatic(gameId, version, "0");
    }

    /**
     * gameId, version and tag are all ignored; every path that reaches here calls
     * GameAds.showInterstitial() with no arguments and no log line.
     */
    public static void showInterstitialStatic(final String gameId, final String version, String tag) {
        GameAds.showInterstitial();
    }

    /**
     * Adds an empty version and tag "0". All showInterstitialResult overloads end in the
     * three-argument form, which returns false without showing anything.
     */
    public static boolean showInterstitialResult(String gameId) {
        MLog.info2(TAG, "showInterstitialResult game = " + gameId);
        return showInterstitialResult(gameId, "", "0");
    }

    public static boolean showInterstitialResult(String gameId, String version) {
        MLog.info2(TAG, "showInterstitialResult game = " + gameId + ", interName = " + version);
        return showInterstitialResult(gameId, version, "0");
    }

    public static boolean showInterstitialResult(String gameId, String version, String tag) {
        boolean result = false;

        return result;
    }

    /**
     * Only logs; the script method hideBanner is the one that calls into GameAds.
     */
    public static void hideBannerStatic() {
        MLog.info2(TAG, "hideBannerStatic");
    }

    /**
     * Routes through isInterstitialReadyStatic with type "0", which returns false; the
     * two-argument interstitialIsReadyStatic returns false directly, without logging.
     */
    public static boolean interstitialIsReadyStatic(String gameId) {
        MLog.info2(TAG, "interstitialIsReadyStatic game = " + gameId);
        return isInterstitialReadyStatic(gameId, "0");
    }

    public static boolean interstitialIsReadyStatic(String gameId, String version) {
        return false;
    }

    public static void delayInitThirtySDK() {
    }

    /**
     * Logs, then defers to UserApp.isDevVersion.
     */
    public static boolean isDevVersion() {
        MLog.info2(TAG, "isDevVersion");
        return UserApp.isDevVersion();
    }

    /**
     * Logs, then defers to UserApp.isDebugVersion.
     */
    public static boolean isDebugVersion() {
        MLog.info2(TAG, "isDebugVersion");
        return UserApp.isDebugVersion();
    }

    public static void loginComStatic(final int type) {
        MLog.info2(TAG, "loginComStatic---inOrOut:" + type);
    }

    /**
     * Logs the text loginGetCurrentUserInfo under a login tag instead of this method's name.
     */
    public static void loginDismissDialog() {
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    public static void loginGetCurrentUserInfo() {
        MLog.info2(TAG, "loginGetCurrentUserInfo");
    }

    /**
     * Logs, then leaves root detection to UserApp.isRootSystem.
     */
    @JavascriptInterface
    public static boolean isRootSystem() {
        MLog.info2(TAG, "isRootSystem");
        return UserApp.isRootSystem();
    }

    public static void jumpToAppSetting() {
        UserApp.LogD(TAG, "jumpToAppSetting");
    }

    /**
     * flag is passed through to UserApp.getDeviceId; the no-argument script getDeviceId further
     * down returns an empty string instead.
     */
    public static String getDeviceId(boolean flag) {
        MLog.info2(TAG, "getDeviceId checkDev = " + flag);
        return UserApp.getDeviceId(flag);
    }

    public static void initDefUserProps() {
        MLog.info2(TAG, "initDefUserProps");
        UserApp.initDefUserProps();
    }

    public static void setEffectsVolume(float volume) {
        MLog.info2(TAG, "setEffectsVolume");
    }

    public static void onPageStart(String msg) {
        MLog.info2(TAG, "onPageStart page_id = " + msg);
    }

    public static void onPageEnd(String msg) {
        MLog.info2(TAG, "onPageEnd page_id = " + msg);
    }

    /**
     * Returns true after logging, while playVideoStatic below returns false.
     */
    public static boolean isVideoReadyStatic() {
        MLog.info2(TAG, "isVideoReadyStatic");
        return true;
    }

    /**
     * Logs ispaly under the label showInterstital and eventID under game, then returns false.
     */
    public static boolean playVideoStatic(boolean ispaly, String eventID) {
        MLog.info2(TAG, "playVideoStatic showInterstital = " + ispaly + ", game = " + eventID);
        return false;
    }

    //    照相机请求授权
    public static void requestCameraPermissionStatic() {
        MLog.info2(TAG, "requestCameraPermissionStatic");
    }

    public static void requestAlbumPermissionStatic() {
        MLog.info2(TAG, "requestAlbumPermissionStatic");
    }

    //申请创建蓝牙连接
    public static void createBluetoothConnectStatic() {
    }

    //关闭蓝牙
    public static void disconnectStatic() {
    }

    public static void setRestoreAdsStatic() {
        MLog.info2(TAG, "setRestoreAdsStatic");
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
    }

    public static void setStatusBarFontColorStatic(int arg1) {
        MLog.info2(TAG, "setStatusBarFontColorStatic, statusBarColor" + arg1);
    }

    /**
     * Writes two fixed log lines and opens nothing.
     */
    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG,"游戏调用，打开Oppo超休闲游戏中心");
        UserApp.LogD(TAG,"Activity为空");
    }

    public static boolean canShowOppoGameCenterStatic() {
        return false;
    }

    public static void openVivoGameCenterStatic() {
    }

    public static boolean launcherByVivoGameCenterStatic() {
        MLog.info2(TAG, "launcherByVivoGameCenterStatic");
        return false;
    }

    public static boolean canShowVivoGameCenterStatic() {
        return false;
    }

    public static void u3DGameStart() {
        MLog.info2(TAG, "u3DGameStart");
    }

    /**
     * Shows the login button unless the version type contains HIDDEN_LOGIN_BTN; a type such as
     * "X_HIDDEN_LOGIN_BTN" returns false, and anything else returns true. UserApp.getAppVerType()
     * must not return null, because contains is called on it directly.
     */
    public static boolean showLogin() {
        MLog.info2(TAG, "showLogin");
        final String verType = UserApp.getAppVerType();

        return !verType.contains("HIDDEN_LOGIN_BTN");
    }

    public static void cancelAccount(String usrName, int platform) {

    }


    @JavascriptInterface
    public static String getUUID() {
        // Delegates to UserApp.getUUID; getDeviceUUID below keeps its own UUID in a separate
        // preference file, so the two values are unrelated.
        MLog.info2(TAG, "getUUID");
        return UserApp.getUUID();
    }

    public static String getDeviceUUID(Context context) {
        // Returns a random UUID that is created on the first call and stored under the key uuid in
        // a preference file named GameActHelper, separate from PREFS_NAME. Later calls return the
        // stored string until app data is cleared. commit finishes the write before returning, so
        // a following call reads the same value.
        MLog.info2(TAG, "getDeviceUUID");
        String uuid = "";

        SharedPreferences sp = context.getSharedPreferences("GameActHelper", Context.MODE_PRIVATE);
        uuid = sp.getString("uuid", "");

        // An empty stored string counts as missing, so a blank value is replaced with a fresh
        // UUID.
        if (uuid == null || uuid.length() == 0) {
            uuid = java.util.UUID.randomUUID().toString();

            sp.edit()
                    .putString("uuid", uuid)
                    .commit();
        }

        if (uuid == null) {
            uuid = "";
        }

        return uuid;
    }

    public static void startRestoreStatic() {
        MLog.info2(TAG, "startRestoreStatic");
    }

    /**
     * True for the large and xlarge screen-size buckets: the masked size value is compared with
     * SCREENLAYOUT_SIZE_LARGE, so small and normal screens return false.
     */
    public static boolean isTabletDevice(final Context context) {
        MLog.info2(TAG, "isTabletDevice");
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //Vibrate
    public static void vibrateStatic(long mint, int select) {
        // Fetches the Vibrator once from the application and caches it; each later call cancels
        // any running vibration before starting the new one, so rapid calls do not queue.
        // Durations below 20 ms are raised: to 40 ms when select is 0, otherwise to 40 plus ten
        // times select, so 10 ms with select 2 becomes 60 ms. Durations of 20 ms or more are used
        // as given.
        MLog.info2(TAG, "vibrateStatic---milliseconds:" + mint + ",shakeLevel:" + select);
        if (null == vibrator) {
            vibrator = (Vibrator) MyApplication.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            vibrator.cancel();
        }

        if (0 == select) {
            if (mint < 20) {
                mint = 40;
            }
        } else {
            if (mint < 20) {
                mint = 40 + select * 10;
            }
        }
        //API < 21
        if (vibrator.hasVibrator()) {
            // From API 21 the vibration is tagged with game audio usage, so the system applies the
            // policy for that usage; older releases take the duration alone.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                AudioAttributes attribute = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build();

                vibrator.vibrate(mint, attribute);
            } else {
                vibrator.vibrate(mint);
            }
        }
    }

    /**
     * 获取游戏业务服务器地址
     *
     * @param key
     * @return
     */
    public static String getGameBizDomainStatic(String key, String url) {
        // Both branches return the same fixed base address, so key and a non-empty url have no
        // effect; url must not be null, because isEmpty is called on it.
        if (url.isEmpty()) {
            return "https://game-biz.example:20004/";
        }
        return "https://game-biz.example:20004/";
    }

    public static void startGameForH5Static() {
        MLog.info2(TAG, "startGameForH5Static");
    }

    public static boolean isShowOneEntraceForMoreGameStatic() {
        return false;
    }

    public static String getOnlineConfigParams(String s) {
        // Returns an empty string for every parameter name; the two-argument overload behaves the
        // same way.
        MLog.info(TAG, "getOnlineConfigParams param = " + s);
        return "";
    }

    public static void requestVideoAdsStatic() {
        MLog.info2(TAG, "requestVideoAdsStatic");

    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        return false;
    }

    /**
     * 获取服务器类型
     *
     * @return
     */
    public static int getAppLocal() {
        // Returns 0, which getPublishCountryCode passes on.
        MLog.info2(TAG, "getAppLocal");
        return 0;
    }

    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG, "getRemoveVideoAdsState");
        return 1;
    }

    public static void setRemoveVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRemoveVideoAdsStatic");
    }

    /**
     * Returns 5 on every call.
     */
    public static int getZhifuCheckIntervalStatic() {
        MLog.info2(TAG, "getZhifuCheckIntervalStatic");
        return 5;
    }

    public static String getConnectionDevicesStatic() {
        MLog.info2(TAG, "getConnectionDevicesStatic");
        return "";
    }

    public static int getUnderAgeLimitLevelStatic() {
        return 1;
    }

    public static void setScreenBrightness(int bright) {
        MLog.info2(TAG, "setScreenBrightness");
    }

    /**
     * Returns 50 whatever setScreenBrightness was last given, because that setter only logs.
     */
    public static int getScreenBrightness() {
        MLog.info2(TAG, "getScreenBrightness");
        return 50;
    }

    public static void showEligibleAgeAlertStatic() {
        MLog.info2(TAG, "showEligibleAgeAlertStatic");

    }

    public static boolean isShowUserProtocolStatic() {
        MLog.info2(TAG, "isShowUserProtocolStatic");
        return false;
    }

    public static void setExceptionExtrasFromGameStatic(String arg1, String arg2) {
        MLog.info2(TAG, "setExceptionExtrasFromGameStatic");
        return;
    }

    /**
     * Returns 1 through a local variable that nothing changes.
     */
    public static int showOfflineAdsStatic() {
        MLog.info2(TAG, "showOfflineAdsStatic");
        int   configValue = 1;
        return configValue;
    }

    public static int getNetworkingStateStatic() {
        MLog.info2(TAG, "getNetworkingStateStatic");
        return 1;
    }

    public static boolean showYinliuBigAdsStatic() {
        UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        boolean rlt = false;
        return rlt;
    }

    public static boolean isAdAZTestStatic() {
        MLog.info2(TAG, "isAdAZTestStatic");
        boolean rlt = false;
        return rlt;
    }

    public static void queryOrderfromServerStatic(String orderid, int type) {
        MLog.info2(TAG, "queryOrderfromServerStatic orderID = " + orderid + ", status = " + type);
    }

    /**
     * 返回设备所在区域
     *
     * @return
     */
    public static int getDeviceLocalStatic() {
        return 1;
    }

    public static String getAppIconPathStatic() {
        String iconpath = "";
        return iconpath;
    }

    public static boolean showMoreGameOnlyOldUser() {
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        return false;
    }

    public static boolean hasUnFinishOrderStatic(String s) {
        MLog.info2(TAG, "hasUnFinishOrderStatic");
        return false;
    }

    /**
     * Returns 1.0 for every position, so the banner size is left unscaled.
     */
    public static float getBannerSizeScale(int pos) {
        MLog.info2(TAG, "getBannerSizeScale pos = " + pos);
        float scale = 1.0f;

        return scale;
    }

    /**
     * Logs nenberOfPresses as index, carryGoodStatus as name and the last three ints as r, g and
     * b.
     */
    public static void setBigAdsViewColor(int nenberOfPresses, String carryGoodStatus, int maxJumpInterval, int listaxis, int plat) {
        UserApp.LogD(TAG, "setBigAdsViewColor index = " + nenberOfPresses + ",name = " + carryGoodStatus + ",r = " + maxJumpInterval +
                ",g = " + listaxis + ",b = " + plat);
    }

    //    移除广告
    public static void removeAdsWidgetStatic(int id) {
        MLog.info2(TAG, "removeAdsWidgetStatic index = " + id);

    }

    //    展示滑动广告
    public static int showAdsStatic(int adStyle, int scrollOrientation, int[] adSize, int[] use, int[] imageUrl, int[] gameCellNumber, int[] custom, int []ad) {

        // All eight arguments are ignored, and the result is 1.
        MLog.info2(TAG, "showAdsStatic ");
        return 1;
    }

    /**
     * Takes a string from scripts and discards it without logging.
     */
    @JavascriptInterface
    public static void log(String adsType) {}

    /**
     * Calls GameAds.hideBanner() and nothing else; hideBannerStatic takes a different path
     * and only logs.
     */
    @JavascriptInterface
    public static void hideBanner() {
        GameAds.hideBanner();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        MLog.info2(TAG, "isRequestLocationInEeaOrUnknownStatic");
        return false;
    }

    public static void doAccountLoginOffStatic() {

    }

    public static void doAccountLoginOffSuccessStatic() {

    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return "";
    }

    public static boolean offWallAdsIsReadyStatic(String arg1) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + arg1);
        return false;
    }

    public static void scanDevicesStatic() {
        MLog.info2(TAG, "scanDevicesStatic");
        return;
    }

    public static void scanDevicesCancleStatic() {
        MLog.info2(TAG, "scanDevicesCancleStatic");
        return;
    }

    public static void gameOpenFacebookUrl(String arg1) {
    }

    public static String getProductNameStatic(String arg1) {
        MLog.info2(TAG, "getProductNameStatic---productID:" + arg1);

        return "";
    }

    public static String getProductInfoStatic(String arg1) {
        MLog.info2(TAG, "getProductInfoStatic---sku:" + arg1);
        return "";
    }

    public static void pauseAllEffects() {
        MLog.info2(TAG, "pauseAllEffects");

    }

    /**
     * Delegates with inApp set to true; the two-argument openUrl only logs the address and opens
     * nothing.
     */
    public static void openUrl(String strUrl) {
        GameActHelper.openUrl(strUrl,true);
    }

    public static int createAdsWidget() {
        return 1;
    }

    @JavascriptInterface
    public static void showReputationDialog() {

    }

    /**
     * Sets getOnlineOsCountryCodeIng to true and starts no request; nothing in this class clears
     * the flag.
     */
    public static void getOnlineOsCountryCode() {
        LogD(TAG, "getOnlineOsCountryCode");
        getOnlineOsCountryCodeIng = true;

    }

    public static void requestNoticificationPermission(Activity activity) {
    }

    public static String getAllOnlineConfigParamsStatic() {
        String onlineconfig = "";
        return onlineconfig;
    }

    public static String serverLoginNoUiSupportItemInfoStatic(){
        MLog.info2(TAG, "serverLoginNoUiSupportItemInfoStatic ");
        return "";
    }

    public static boolean showMoreGameStatic() {
        MLog.info2(TAG, "showMoreGameStatic");
        return false;
    }

    public static void serverLoginNoUiGetDataStatic(String key) {
        MLog.info2(TAG, "serverLoginNoUiGetDataStatic key = " + key);
    }

    public static void serverLoginGetDataStatic(String key) {
        MLog.info2(TAG, "serverLoginGetDataStatic key = " + key);
    }

    public static void serverLoginNoUiUploadDataStatic(String key, String value) {
        MLog.info2(TAG, "serverLoginNoUiUploadDataStatic key = " + key + ", value = " + value);
    }

    public static void serverNoUiClearUserDateStatic() {
        MLog.info2(TAG, "serverNoUiClearUserDateStatic ");
    }


    /**
     * Returns 1 as the login state; serverNoUiLoginStateStatic returns the same constant.
     */
    public static int serverLoginStateStatic() {
        MLog.info2(TAG, "serverLoginStateStatic");
        return 1;
    }

    public static String serverLoginNoUiGetUserInfoStatic() {
        MLog.info2(TAG, "serverLoginNoUiGetUserInfoStatic ");
        return "";
    }

    public static void serverLoginShowUserCenterStatic() {
        MLog.info2(TAG, "serverLoginShowUserCenterStatic ");
    }

    public static void serverNoUiLoginAppStatic(String openId, String accessToken, String GroupId) {
        MLog.info2(TAG, "serverNoUiLoginAppStatic type = " + openId + ",openId = " + accessToken + ", unionPassword = " + GroupId);
    }

    public static String serverLoginSupportItemInfoStatic() {
        return "";
    }

    public static void serverLoginGetUnionCodeStatic(String phoneNum, String areaCode) {
        MLog.info2(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
    }

    public static void serverNoUiLoginExitStatic() {
        MLog.info2(TAG, "serverNoUiLoginExitStatic ");
    }

    public static int serverNoUiLoginStateStatic(){
        MLog.info2(TAG, "serverNoUiLoginStateStatic ");
        return 1;
    }

    public static void showGameBanHao(){
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
    }

    /**
     * Returns an empty string; the overload that takes a boolean forwards to UserApp instead.
     */
    @JavascriptInterface
    public static String getDeviceId(){
        MLog.info2(TAG, "getDeviceId");
        return "";
    }

    public static void showGDPRInAppStatic(int arg1, String arg2) {
        MLog.info2(TAG, "showGDPRInAppStatic---requestType:" + arg1 + ",msg:" + arg2);

    }

    public static void initFeedAdsStatic(int arg1, int arg2) {
        MLog.info2(TAG, "initFeedAdsStatic  startSceneCount = " + arg1 + ", overSceneCount = " + arg2);
    }

    public static void downloadGoogleAsset(String reqUrl) {
    }

    /**
     * Works out a view size from the display: the usable size from getSize and, from API 17, the
     * physical size from getRealSize. If the widths match and the usable height plus the
     * navigation bar height reaches the physical height, the physical height is used. Example:
     * usable 1080x2160, physical 1080x2280 and a 126 px bar give 2286 ≥ 2280, so height becomes
     * 2280. The result is only logged, and no view is resized.
     */
    public static void updateGlViewSize(Activity mainActivity) {
        final Resources resources = mainActivity.getResources();
        // The navigation bar height comes from the framework dimension resource looked up by name;
        // getIdentifier returns 0 when no such resource exists.
        int navigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = resources.getDimensionPixelSize(navigationBarHeightId);
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);

        Point point1 = new Point();
        Point point2 = new Point();
        mainActivity.getWindowManager().getDefaultDisplay().getSize(point1);
        int width = point1.x;
        int height = point1.y;
        // 真实屏幕尺寸，低版本时等于显示区域尺寸
        Point realPoint = point1;
        // Below API 17, realPoint stays the same object as point1, so the real and usable sizes
        // are equal and height is left unchanged.
        if (Build.VERSION.SDK_INT >= 17) {
            mainActivity.getWindowManager().getDefaultDisplay().getRealSize(point2);
            realPoint = point2;
        }
        int realWidth = realPoint.x;
        int realHeight = realPoint.y;

        if (realWidth == width && height + navigationBarHeight >= realHeight) {
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);

    }

    public static boolean isFolderScreenDevice() {
        return false;
    }

    public static boolean delayPlayInterstital() {
        return false;
    }

    public static void setMultipleTouchEnabledStatic(boolean enable) {
        MLog.info2(TAG, "setMultipleTouchEnabledStatic---enable:" + enable);
    }

    /**
     * Logs, then leaves process termination to UserApp.killProcess.
     */
    public static void killProcess() {
        MLog.info2(TAG, "killProcess");
        UserApp.killProcess();
    }

    public static void onLoadNativeLibraries(Context ctx) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
    }

    /**
     * Returns a file address that points at a page bundled in the app's assets.
     */
    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        MLog.info2(TAG, "getPrivacyPolicyUrlStatic");
        return "file:///android_asset/privacy.html";
    }

    @Deprecated
    public static String getTermsServiceUrlStatic() {
        MLog.info2(TAG, "getTermsServiceUrlStatic");
        return "";
    }

    public static void showGDPRDialogStatic() {
        MLog.info2(TAG, "showGDPRDialogStatic");
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        MLog.info2(TAG, "isSatisfiedGDPREngagementStatic");
        return false;
    }

    public static String getPreviousVersion() {
        MLog.info2(TAG, "getPreviousVersion");
        return "";
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        MLog.info2(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return false;
    }


    public static int getBannerHeightStatic() {
        MLog.info2(TAG, "getBannerHeightStatic");
        int height = 1;

        return height;
    }

    public static boolean  checkShowUpdateEntranceStatic() {

        return false;
    }

    /**
     * Returns 1.0; getServerTimeZoneStatic returns the integer 1.
     */
    public static float getServerTimeZoneFloatStatic() {
        return 1.0F;
    }

    public static int getServerTimeZoneStatic() {
        MLog.info2(TAG, "getServerTimeZoneStatic");
        return 1;
    }

    public static void ExchangeCodeConfirmStatic(String code) {
    }

    public static void ExchangeCodeVerifyStatic(String code) {
    }

    /**
     * Returns true on every call.
     */
    public static boolean IsPocoTestStatic() {
        return true;
    }

    /**
     * Logs with TAG through MLog.info, while most methods here use MLog.info2; the two-argument
     * form takes its tag from the caller.
     */
    @JavascriptInterface
    public static void LogD(String msg) {
        MLog.info(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        MLog.info(tag, msg);
    }

    /**
     * Returns true on every call.
     */
    public static boolean ShowGameOverBigAdsStatic() {
        return true;
    }

    /**
     * Passes the value straight to Activity.setRequestedOrientation; it does not update the static
     * orientation field.
     */
    private static void changeOrientation(Activity activity, int requestedOrientation) {
        activity.setRequestedOrientation(requestedOrientation);
    }

    public static void changeScreenOrientation() {
    }

    public static void changeScreenOrientation(int requestedOrientation) {
    }

    public static int checkNeedLimitShowGamesStatic() {
        return 0;
    }

    public static void copy2SystemDCIM(String path) {
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(String msg) {
    }

    public static void createBadgeNumberNotificationInfoStatic(String info) {
    }

    /**
     * Logs only; the three-argument overload does not even log.
     */
    public static void createQRcodeAsyncStatic(String url, int width, int height, int tag) {
        MLog.info2(TAG, "createQRcodeAsyncStatic");
    }

    public static String createQRcodeSyncStatic(String url, int width, int height) {
        return "";
    }

    public static void createUserNotificationInfoStatic(String title, String content, String userInfo, int delay) {
    }

    public static void end() {
    }

    public static void fileSelectorStatic(String type) {
    }

    public static void fixOrderResultByPlatStatic(String orderID, String productID, String result) {
        MLog.info2(TAG, "fixOrderResultByPlatStatic");
    }

    public static void gameCenterStatic() {
        MLog.info2(TAG, "gameCenterStatic");
    }

    public static void gameShareDynamicLinks(String links) {
        MLog.info2(TAG, "gameShareDynamicLinks");
    }

    /**
     * Returns 1 for any scene and id.
     */
    public static int getAdsStatusStatic(int scene, int id) {
        MLog.info2(TAG, "getAdsStatusStatic scene = " + scene + ", id = " + id);
        return 1;
    }

    /**
     * Logs, then leaves the package-name lookup to UserApp.
     */
    public static String getAppPkgName(Context context) {
        MLog.info2(TAG, "getAppPkgName");
        return UserApp.getAppPkgName(context);
    }

    /**
     * Returns an empty string for every url, and the url is not logged.
     */
    public static String getBackupUrlStatic(String url) {
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        return "";
    }

    public static String getBuglyId() {
        return "";
    }

    public static void getCancelAccountStatus(String userName) {
    }

    /**
     * Returns an empty string without reading the clipboard; only the Context overload below reads
     * it.
     */
    public static String getClipboardMsg() {
        return "";
    }

    /**
     * Reads the primary clip and joins the text of all its items with no separator, so items "ab"
     * and "cd" give "abcd"; non-text items go through coerceToText. An empty clipboard or any
     * exception gives an empty string.
     */
    public static String getClipboardMsg(Context context) {
        MLog.info2(TAG, "getClipboardMsg");
        try {
            // Before API 11 only the older text-only ClipboardManager exists, so its plain text is
            // trimmed and returned; trimming happens only on this path.
            if (Build.VERSION.SDK_INT < 11) {
                return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString().trim();
            }
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                int itemCount = primaryClip.getItemCount();
                UserApp.LogD(TAG, "count = " + itemCount);
                String msg = "";
                for (int i = 0; i < itemCount; i++) {
                    msg = msg + primaryClip.getItemAt(i).coerceToText(context);
                }
                UserApp.LogD(TAG, "msg = " + msg);
                return msg;
            }
            UserApp.LogD(TAG, "getClipboardMsg is Empty");
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns 1 as the comment type.
     */
    public static int getCommentType() {
        MLog.info2(TAG, "getCommentType");
        return 1;
    }

    /**
     * Reports the flag that setDelayInitThirtySDK sets.
     */
    public static boolean getDelayInitThirtySDK() {
        MLog.info2(TAG, "getDelayInitThirtySDK");
        return delayelayInitThirtySDK;
    }

    public static int getDrawVideoButtonStatusStatic() {
        MLog.info2(TAG, "getDrawVideoButtonStatusStatic ");
        return 1;
    }

    public static int getDurationTimeStatic() {
        MLog.info2(TAG, "getDurationTimeStatic");
        return 1;
    }

    public static String getGameCDNDomainStatic(String key) {
        MLog.info2(TAG, "getGameCDNDomainStatic---key:" + key);
        return "";
    }

    /**
     * Returns 2, the same constant as getLocaleCountryCode; the locale-based lookup is
     * getSystemLanguage.
     */
    @JavascriptInterface
    public static int getLocaleLanguageCode() {
        MLog.info(TAG, "getLocaleLanguageCode");
        return 2;
    }

    public static String getOnlineConfigParams(String param, int platform) {
        MLog.info2(TAG, "getOnlineConfigParams param = " + param + ", platform = " + platform);
        return "";
    }

    /**
     * Logs, then leaves the phone description to UserApp.getPhoneInfo.
     */
    @JavascriptInterface
    public static String getPhoneInfo() {
        MLog.info2(TAG, "getPhoneInfo");
        return UserApp.getPhoneInfo();
    }

    public static String getPolicyUrl(Context context) {
        MLog.info2(TAG, "getPolicyUrl");
        return "";
    }

    public static int getRemoveAdsState() {
        MLog.info2(TAG, "getRemoveAdsState");
        return 1;
    }

    /**
     * This getter and getScreenWidth return 1 rather than pixel sizes.
     */
    public static int getScreenHeight() {
        return 1;
    }

    public static int getScreenWidth() {
        return 1;
    }

    public static int getShareMode() {
        MLog.info2(TAG, "getShareMode");
        return 1;
    }

    @JavascriptInterface
    public static String getShareUrl() {
        MLog.info2(TAG, "getShareUrl");
        return "";
    }

    /**
     * Returns 1 and does not read the counter that saveStartNum writes.
     */
    @JavascriptInterface
    public static int getStartNum() {
        MLog.info2(TAG, "getStartNum");
        return 1;
    }

    /**
     * Returns 1 whatever the context.
     */
    public static int getStatusBarHeight(Context context) {
        MLog.info2(TAG, "getStatusBarHeight");
        return 1;
    }

    public static void getSubscriptionResultStatic(String productID, String productKey) {
        MLog.info2(TAG, "getSubscriptionResultStatic---pProductID:" + productID + ",pProductKey:" + productKey);
    }

    public static String getUmengAppKey() {
        MLog.info2(TAG, "getUmengAppKey ");
        return "";
    }

    /**
     * Logs, then leaves the version lookup to UserApp.getVersionName.
     */
    public static String getVersionName(Context context) {
        MLog.info2(TAG, "getVersionName");
        return UserApp.getVersionName(context);
    }

    /**
     * Returns 2 as the video status.
     */
    public static int getVideoStatus() {
        return 2;
    }

    public static String getZipDownLoadUrlStatic() {
        MLog.info2(TAG, "getZipDownLoadUrlStatic");
        return "";
    }

    public static void inAppReviewStatic() {
        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
    }

    public static void initGameOverBigAdsStatic() {
        MLog.info2(TAG, "initGameOverBigAdsStatic ");
    }

    /**
     * Uses an empty game id and type "0" and ends at isInterstitialReadyStatic, which returns
     * false.
     */
    public static boolean interstitialIsReadyStatic() {
        MLog.info2(TAG, "interstitialIsReadyStatic");
        return isInterstitialReadyStatic("", "0");
    }

    public static int isAllowedUserNotificationStatic() {
        return 0;
    }

    /**
     * True when external storage is mounted, either read-write or read-only; the literals match
     * Environment.MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY, and any other state, such as removed
     * or shared, gives false.
     */
    public static boolean isAvailable() {
        MLog.info2(TAG, "isAvailable");
        String externalStorageState = Environment.getExternalStorageState();
        MLog.info2(TAG, "isAvailable---state:" + externalStorageState);
        return "mounted".equals(externalStorageState) || "mounted_ro".equals(externalStorageState);
    }

    public static boolean isControlInsterAndBidAds() {
        MLog.info2(TAG, "isControlInsterAndBidAds");
        return false;
    }

    public static boolean isCurrentVersionOnlineParam() {
        return false;
    }

    /**
     * Defaults type to "0"; both overloads return false after logging.
     */
    public static boolean isInterstitialReadyStatic(String gameId) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + gameId);
        return isInterstitialReadyStatic(gameId, "0");
    }

    public static boolean isInterstitialReadyStatic(String gameId, String type) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + gameId + ",type:" + type);
        return false;
    }

    /**
     * Reports a connection on every call without checking the network.
     */
    public static boolean isNetworkConnectStatic() {
        MLog.info2(TAG, "isNetworkConnectStatic");
        return true;
    }

    public static boolean isNoInterstitial() {
        MLog.info2(TAG, "isNoInterstitial ");
        return false;
    }

    public static boolean isOpenRemoveAds() {
        MLog.info2(TAG, "isOpenRemoveAds");
        return false;
    }

    public static boolean isOpenRemoveVideoAds() {
        UserApp.LogD(TAG, "游戏调用，isOpenRemoveVideoAds");
        return false;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        MLog.info2(TAG, "isShowBuyPriceMoreThen30Static");
        return false;
    }

    public static boolean isShowUnderAgeIconStatic() {
        return false;
    }

    /**
     * Returns true after logging.
     */
    public static boolean isShowVideoStatic() {
        MLog.info2(TAG, "isShowVideoStatic");
        return true;
    }

    public static boolean isShowWallPaperStatic() {
        return false;
    }

    public static boolean isSupportOfferWallAdsStatic() {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        return false;
    }

    public static boolean isSupportPayStatic() {
        MLog.info2(TAG, "isSupportPayStatic");
        return false;
    }

    public static void jumpToGPSSettingStatic() {
        MLog.info2(TAG, "jumpToGPSSettingStatic");
    }

    public static void jumpToSetAccessRightStatic() {
        MLog.info2(TAG, "jumpToSetAccessRightStatic");
    }

    public static void launcherMiniGame(String gameID) {
        MLog.info2(TAG, "launcherMiniGame---gameID:" + gameID);
    }

    public static void loginAppServerStatic() {
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
    }

    public static void loginFacebookStatic() {
        MLog.info2(TAG, "loginFacebookStatic");
    }

    public static int loginServerStateStatic() {
        return 1;
    }

    public static void loginStatic() {
    }

    // 敏感词检测完成的回调
    public static void onThirdSensitiveInfoChecked(String result) {
        // Logs the result under the checkThirdSensitiveInfoStatic label.
        MLog.info2(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测完成..>" + result);
        TextUtils.isEmpty(result);
    }

    public static void newOrderInfoByGameStatic(String orderID, String productID) {
        MLog.info2(TAG, "newOrderInfoByGameStatic");
    }

    public static void newOrderInfoByStrongNetGameStatic(String orderID, String productID) {
        MLog.info2(TAG, "newOrderInfoByStrongNetGameStatic");
    }

    /**
     * Logs the item, count and price; no purchase is recorded.
     */
    public static void onBuyItem(String itemId, int number, double price) {
        MLog.info2(TAG, "onBuyItem item_id = " + itemId + ", number = " + number + ", price = " + price);
    }

    @JavascriptInterface
    public static void onDuration(String eventId, String label, int duration) {
    }

    public static void onEvent(String eventId) {
        MLog.info2(TAG, "onEvent event_id = " + eventId);
    }

    /**
     * Uses eventId as the log tag and the value as the message, so each event id gets its own tag;
     * the String-label overload below does the same with label.
     */
    public static void onEvent(String eventId, int value) {
        MLog.info(eventId, String.valueOf(value));
    }

    public static void onEvent(String eventId, String label) {
        MLog.info(eventId, label);
    }

    /**
     * Annotated for scripts, but discards all three arguments without logging.
     */
    @JavascriptInterface
    public static void onEvent(String eventId, String label, int value) {
    }

    public static void onEventDuration(String eventId, int ms) {
        MLog.info2(TAG, "onEventDuration event_id = " + eventId + ",ms = " + ms);
    }

    public static void onEventDuration(String eventId, String label, int ms) {
        MLog.info2(TAG, "onEventDuration event_id = " + eventId + ",label = " + label + ",ms = " + ms);
    }

    /**
     * The onEventFirebase* methods in this group only log their arguments; nothing is sent
     * anywhere.
     */
    public static void onEventFirebaseEarnVirtualCurrency(String currencyName, int value) {
        MLog.info2(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + currencyName + ", value = " + value);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        MLog.info2(TAG, "onEventFirebasePostScore character = " + character + ", level = " + level + ", score = " + score);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        MLog.info2(TAG, "onEventFirebaseSelectContent content_type = " + contentType + ", item_id = " + itemId);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        MLog.info2(TAG, "onEventFirebaseShare content_type = " + contentType + ", item_id = " + itemId);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String currencyName, int value) {
        MLog.info2(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + currencyName + ", value = " + value);
    }

    public static void onEventFirebaseTutorialBegin(String game) {
        MLog.info2(TAG, "onEventFirebaseTutorialBegin game = " + game);
    }

    public static void onEventFirebaseTutorialComplete(String game) {
        MLog.info2(TAG, "onEventFirebaseTutorialComplete game = " + game);
    }

    public static void onEventFirebaseUnlockAchievement(String achievementId) {
        MLog.info2(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievementId);
    }

    public static void onEventHomeApp() {
    }

    /**
     * Logs only; nothing here remembers which events have already been seen, so repeated calls are
     * logged each time.
     */
    public static void onEventOnlyOnce(String eventId, String label) {
        MLog.info2(TAG, "onEventOnlyOnce event_id = " + eventId + ",label = " + label);
    }

    public static void onEventOnlyOnce(String eventId, String label, int n) {
        MLog.info2(TAG, "onEventOnlyOnce event_id = " + eventId + ",label = " + label + ",n = " + n);
    }

    public static void onEventOrder(String eventId, String label) {
        MLog.info2(TAG, "onEventOrder event_id = " + eventId + ", label = " + label);
    }

    public static void onLevelFail(String levelId) {
        MLog.info2(TAG, "onLevelFail level_id = " + levelId);
    }

    public static void onLevelFinish(String levelId) {
        MLog.info2(TAG, "onLevelFinish level_id = " + levelId);
    }

    public static void onLevelStart(String levelId) {
        MLog.info2(TAG, "onLevelStart level_id = " + levelId);
    }

    public static void onNewEvent(String eventId) {
        MLog.info2(TAG, "onNewEvent event_id = " + eventId);
    }

    public static void onNewEvent(String eventId, String jsonProperties) {
        MLog.info2(TAG, "onNewEvent event_id = " + eventId + ",jsonProperties = " + jsonProperties);
    }

    public static void onNewEventDurationStart(String eventId) {
        MLog.info2(TAG, "onNewEventDurationStart eventId = " + eventId);
    }

    public static void onNewEventOnlyOnce(String eventId) {
        MLog.info2(TAG, "onNewEventOnlyOnce event_id = " + eventId);
    }

    public static void onNewEventOnlyOnce(String eventId, String jsonProperties) {
        MLog.info2(TAG, "onNewEventOnlyOnce event_id = " + eventId + ",jsonProperties = " + jsonProperties);
    }

    public static void openPrivacyRecallActStatic() {
        MLog.info2(TAG, "openPrivacyRecallActStatic");
    }

    /**
     * Logs the address only; inApp is ignored, and no browser or view is opened.
     */
    public static void openUrl(String strUrl, boolean inApp) {
        MLog.info2(TAG, "openUrl:" + strUrl);
    }

    public static void pauseEffect(int soundId) {
        MLog.info2(TAG, "pauseEffect");
    }

    /**
     * Fills in pitch 1.0, pan 0.0 and gain 1.0 and returns the five-argument result, which is 1
     * whatever the path.
     */
    public static int playEffect(String path, boolean loop) {
        MLog.info2(TAG, "playEffect");
        return playEffect(path, loop, 1.0F, 0.0F, 1.0F);
    }

    public static int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        MLog.info2(TAG, "playEffect");
        return 1;
    }

    /**
     * A null or empty path returns before anything else; a comma-separated list is split into its
     * parts.
     */
    public static void preloadEffect(String path) {
        MLog.info2(TAG, "preloadEffect");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.contains(",")) {
            String[] paths = path.split(",");
            for (int i = 0; i < paths.length; i++) {
                TextUtils.isEmpty(paths[i]);
            }
        }
    }

    public static void redeemGetAllInfoStatic() {
        MLog.info2(TAG, "redeemGetAllInfoStatic");
    }

    public static void redeemGetCodeStatic(String channel) {
        MLog.info2(TAG, "redeemGetCodeStatic");
    }

    @JavascriptInterface
    public static void removeFeedAd() {
    }

    public static void requestGameOverBigAdsStatic() {
        MLog.info2(TAG, "requestGameOverBigAdsStatic ");
    }

    public static void requestOfferWallAdsStatic(String adsCode) {
        UserApp.LogD(TAG, "requestOfferWallAdsStatic adsCode = " + adsCode);
    }

    public static void resumeAllEffects() {
        MLog.info2(TAG, "resumeAllEffects");
    }

    public static void resumeEffect(int soundId) {
        MLog.info2(TAG, "resumeEffect");
    }

    public static void setAdsVisibleStatic(int index, boolean visible) {
        MLog.info2(TAG, "setAdsVisibleStatic index = " + index + ", visible = " + visible);
    }

    public static void setAppDebugStatic(int debug) {
        MLog.info2(TAG, "setAppDebugStatic debug = " + debug);
    }

    /**
     * Hands the preferences object to UserApp without reading it here.
     */
    public static void setAppParams(SharedPreferences preferences) {
        MLog.info2(TAG, "setAppParams");
        UserApp.setAppParams(preferences);
    }

    public static void setAudioFocus(boolean focus) {
        MLog.info2(TAG, "setAudioFocus");
    }

    public static void setBannerDstYStatic(int dstY) {
        UserApp.LogD(TAG, "setBannerDstYStatic dstY = " + dstY);
    }

    /**
     * One-way switch: nothing in this class resets delayelayInitThirtySDK to false.
     */
    public static void setDelayInitThirtySDK() {
        MLog.info2(TAG, "setDelayInitThirtySDK");
        delayelayInitThirtySDK = true;
    }

    /**
     * Logs whether back is forbidden or allowed; back-key handling itself is not changed here.
     */
    public static void setForbiddenBackPressStatic(boolean forbidden) {
        MLog.info2(TAG, "游戏调用 setPermitOnKeyDownBack 设置 " + (forbidden ? "禁止" : "允许") + "返回");
    }

    public static void setGlobeIntent(Intent intent) {
        UserApp.LogD(TAG, "setGlobeIntent---intent");
    }

    public static void setGlobeIntent(String value) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + value);
    }

    /**
     * Writes the public static orientation field; no activity's orientation is changed.
     */
    public static void setOrientation(int orientation) {
        MLog.info2(TAG, "setOrientation");
        GameActHelper.orientation = orientation;
    }

    public static void setRemoveAdsStatic() {
        MLog.info2(TAG, "setRemoveAdsStatic");
    }

    public static void setRestoreAds() {
        MLog.info2(TAG, "setRestoreAds");
    }

    public static void setSamsungSplitScene() {
        MLog.info2(TAG, "setSamsungSplitScene");
    }

    public static void setUserProperty(String jsonString, boolean isSaveToLocal) {
        MLog.info2(TAG, "setUserProperty---jsonString:" + jsonString + ",isSaveToLocal:" + isSaveToLocal);
    }

    public static void setUserPropertyStatic(String key, String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
    }

    /**
     * Has the same effect as the two-argument showBannerStatic: pos and filterHighMemorySDK are
     * ignored and GameAds.show() is called, but without a log line.
     */
    @JavascriptInterface
    public static void showBanner(int pos, boolean filterHighMemorySDK) {
        GameAds.show();
    }

    /**
     * Logs only; unlike the two-argument overload, it does not call GameAds.
     */
    public static void showBannerStatic(int pos) {
        MLog.info2(TAG, "showBannerStatic " + pos);
    }

    public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int type) {
    }

    public static void showDrawVideoStatic() {
        MLog.info2(TAG, "showDrawVideoStatic ");
    }

    public static void showEvaluate() {
    }

    @JavascriptInterface
    public static void showFeedAd() {
    }

    @JavascriptInterface
    public static void showInterstitialExc(String gameId) {
    }

    /**
     * The no-argument form only logs and shows nothing, unlike the overloads that take a game id.
     */
    public static void showInterstitialStatic() {
        MLog.info2(TAG, "showInterstitialStatic");
    }

    /**
     * Supplies an empty version and tag "0" and reaches GameAds.showInterstitial() through
     * the three-argument overload.
     */
    public static void showInterstitialStatic(String gameId) {
        MLog.info2(TAG, "showInterstitialStatic game = " + gameId);
        showInterstitialStatic(gameId, "", "0");
    }

    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        return false;
    }

    public static void showOfferWallAdsPageStatic(String adsCode) {
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsCode);
    }

    public static boolean showPrivacyRecallStatic() {
        MLog.info2(TAG, "showPrivacyRecallStatic");
        return false;
    }

    public static void showVideoAd(int flag) {
        MLog.info2(TAG, "showVideoAd");
    }

    public static void showVideoStatic(int flag) {
        MLog.info2(TAG, "showVideoStatic flag = " + flag);
    }

    /**
     * The log line prints accessKeyId, askType, model, returnType and body as given, but replaces
     * accessKeySecret with asterisks; no request is made.
     */
    public static void startAskAIGCStatic(String accessKeyId, String accessKeySecret, String askType, String model, String returnType, String body) {
        MLog.info2(TAG, "游戏调用 startAskAIGCStatic 方法，accessKeyId : " + accessKeyId
                + ", accessKeySecret : ***" + ", askType : " + askType + ", model : " + model + ", returnType : " + returnType
                + ", body : " + body);
    }

    public static void stopAllEffects() {
        MLog.info2(TAG, "stopAllEffects");
    }

    public static void stopEffect(int soundId) {
        MLog.info2(TAG, "stopEffect");
    }

    public static boolean supportMsgPayStatic() {
        MLog.info2(TAG, "supportMsgPayStatic");
        return false;
    }

    /**
     * Logs the ads code and type; nothing is tracked.
     */
    public static void trackOfferWallAdsStatic(String adsCode, int type) {
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + adsCode + ",type = " + type);
    }

    /**
     * Logs the type only; the two-argument overload below does nothing at all.
     */
    public static void trackVideoStatic(int type) {
        MLog.info2(TAG, "trackVideoStatic type = " + type);
    }

    public static void trackVideoStatic(int type, String game) {
    }

    public static void unloadEffect(String path) {
        MLog.info2(TAG, "unloadEffect");
    }

}
