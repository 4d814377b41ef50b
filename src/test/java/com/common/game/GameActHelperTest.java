package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.common.UserApp;
import com.yyxx.buin.activity.MainActivity;
import com.yyxx.buin.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ads.GameAds;

/** The static calls the game engine makes, on the running program's Application. */
@RunWith(RobolectricTestRunner.class)
public class GameActHelperTest {

    private final MyApplication app = MyApplication.getApp();

    @Test
    public void engineCallsAnswerFromTheDevice() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(phone).setSimCountryIso("DE");
        assertEquals("de", GameActHelper.getOsCountryCode());

        GameActHelper.setGameUserDefalutIntValue(app, "level", 12);
        GameActHelper.setGameUserDefalutStringValue(app, "name", "ann");
        GameActHelper.setGameUserDefalutBooleanValue(app, "sound", true);
        assertEquals(12, GameActHelper.getGameUserDefalutIntValue(app, "level", 0));
        assertEquals("ann", GameActHelper.getGameUserDefalutStringValue(app, "name", ""));
        assertTrue(GameActHelper.getGameUserDefalutBooleanValue(app, "sound", false));
        assertEquals(12, app.getSharedPreferences(GameActHelper.PREFS_NAME, 0).getInt("level", 0));

        String uuid = GameActHelper.getDeviceUUID(app);
        assertEquals(36, uuid.length());
        assertEquals(uuid, GameActHelper.getDeviceUUID(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", GameActHelper.getAndroidID(app));
        assertFalse(GameActHelper.isTabletDevice(app));

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("code", "ab");
        clip.addItem(new ClipData.Item("cd"));
        clipboard.setPrimaryClip(clip);
        assertEquals("abcd", GameActHelper.getClipboardMsg(app));

        GameActHelper.vibrateStatic(10, 2);
        assertEquals(60, Shadows.shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        GameActHelper.setOrientation(1);
        assertEquals(1, GameActHelper.orientation);
        assertEquals("com.tencent.mm", GameActHelper.getAppPackage(GameActHelper.AppID.Wechat.ordinal()));
        assertTrue(GameActHelper.getSDAvailableSizeStatic() >= 0);
        assertTrue(GameActHelper.showLogin());
    }

    @Test
    public void bannerCallsReachTheAdEngineAndHideBannerHidesIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AdEventTracker tracker = AdEventTracker.getInstance();
        tracker.clear();
        AdCard card = tracker.getItem(tracker.insertItem("{\"id\":31,\"type\":2,\"key\":\"banner\",\"adId\":\"banner-1\",\"platform\":\"b227\"}"));
        GameActHelper.showBannerStatic(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(AdCard.SplashCallbackState.SHOWN, card.getLastEvent());
        assertSame(card, GameAds.getCurrent());

        GameActHelper.hideBannerStatic();
        assertSame(card, GameAds.getCurrent());
        GameActHelper.hideBanner();
        ShadowLooper.idleMainLooper();
        assertNotEquals(AdCard.SplashCallbackState.SHOWN, card.getLastEvent());
    }

    @Test
    public void launchCountGrowsByOneAPerLaunch() {
        GameActHelper.saveStartNum(app);
        GameActHelper.saveStartNum(app);
        assertEquals("2", UserApp.getSharePrefParamValue(app, GameActHelper.SP_KEY_START_COUNT, "0"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void countryFallsBackToTheLocaleAndLanguageMapsChinese() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(phone).setSimCountryIso("");
        Shadows.shadowOf(phone).setNetworkCountryIso("xyz");
        assertEquals("cn", GameActHelper.getOsCountryCode());
        Shadows.shadowOf(phone).setNetworkCountryIso("JP");
        assertEquals("jp", GameActHelper.getOsCountryCode());
        assertEquals(1, GameActHelper.getSystemLanguage());
    }

    @Test
    public void storageStateAndOtherAppsRules() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertTrue(GameActHelper.isAvailable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(GameActHelper.isAvailable());
        assertEquals(0, GameActHelper.getAvailableSize("/no/such/path"));
        assertEquals(GameActHelper.getAppPackage(GameActHelper.AppID.QQ.ordinal()),
                GameActHelper.getAppPackage(GameActHelper.AppID.QQZone.ordinal()));
        assertEquals("", GameActHelper.getAppPackage(-1));
        assertNotEquals("", GameActHelper.getAppPackage(GameActHelper.AppID.Twitter.ordinal()));
    }
}
