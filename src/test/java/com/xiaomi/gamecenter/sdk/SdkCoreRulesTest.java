package com.xiaomi.gamecenter.sdk;

import static com.xiaomi.gamecenter.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvabex.MiPayChannel;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.service.AccountSignIn;
import com.xiaomi.gamecenter.sdk.service.GameCenterServiceApp;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.yyxx.buin.activity.MainActivity;
import com.yyxx.buin.activity.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.loader.PayConfig;
import app.popup.PopupManager;
import servers.LocalServers;

/** The rules and error paths the SDK's login, pay, connection and init and the pay channel rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreRulesTest {
    private LocalServers server;
    private Activity activity;
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        MiAntiConstants.antiEnabled = true;
        HeartBeatTimeReporter.reportEnabled = true;
        MiFloatManager.getInstance().release();
    }

    /** The SDK set going over a screen of the game that is not the launcher (no auto-login). */
    private void initOverPlainScreen() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("app-id-local");
        MiCommplatform.Init(activity, appInfo, null);
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    private MiPayChannel launchAndLogIn() throws Exception {
        PopupManager.getInstance(RuntimeEnvironment.getApplication()).markShown();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiPayChannel channel = MyApplication.getApp().getPayChannel();
        channel.setPayListener(config -> results.add(config.getStatusCode()));
        waitFor(() -> channel.loggedIn);
        return channel;
    }

    @Test
    public void payChannelRejectsAnUnknownProductAndAnOrderWithoutId() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        MiPayChannel channel = launchAndLogIn();
        channel.pay(activity, new PayConfig("order-1", null, "extra"));
        assertEquals(List.of(-3), results);
        // Without the game's order id the SDK finds the purchase invalid (-18003): a failure.
        channel.pay(activity, new PayConfig(null, "gem_10", "extra"));
        waitFor(() -> results.contains(1));
        assertNull(GameCenterServiceApp.getInstance().lastBuyInfo);
    }

    @Test
    public void aFailedLoginDuringPayIsRetriedOnceThenReportedAsFailure() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        MiPayChannel channel = launchAndLogIn();
        GameCenterServiceApp.getInstance().payAnswer = -102;
        channel.pay(activity, new PayConfig("order-2", "gem_10", "extra"));
        waitFor(() -> results.contains(1));
        Thread.sleep(300);
        assertEquals(List.of(1), results);
    }

    @Test
    public void oneLoginOrPayAtATime() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        initOverPlainScreen();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId("order-3");
        buyInfo.setProductCode("gem_10");
        buyInfo.setCount(1);
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, code -> results.add("pay " + code));
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add("login " + code));
        assertEquals(List.of("login -18006"), results);
        waitFor(() -> results.contains("pay -18004"));
        assertFalse(MiCommplatform.getInstance().isTouch());
    }

    @Test
    public void serviceLoginFailures() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        initOverPlainScreen();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        // The service is too old: a toast and -102.
        GameCenterServiceApp.getInstance().loginAnswer = new LoginResult(-18008, null);
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add(code));
        waitFor(() -> results.contains(-102));
        assertEquals("h203", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // No answer at all: -102 too.
        results.clear();
        GameCenterServiceApp.getInstance().loginAnswer = null;
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add(code));
        waitFor(() -> results.contains(-102));
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void sdkScreenLoginCancelledGivesNoAccount() throws Exception {
        initOverPlainScreen();
        AccountSignIn.answer = new LoginResult(-12, null);
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add(code + " " + account));
        waitFor(() -> results.contains("-12 null"));
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void antiSwitchesFollowTheServiceVersion() throws Exception {
        String pkg = org.robolectric.RuntimeEnvironment.getApplication().getPackageName();
        SdkTestSupport.installServiceApp(6010100);
        initOverPlainScreen();
        waitFor(() -> GameCenterServiceApp.getInstance().antiDisabled.containsKey(pkg));
        // An old service (up to 6010100) with anti-addiction on: anti kept on, no heartbeat switch.
        assertEquals(Boolean.FALSE, GameCenterServiceApp.getInstance().antiDisabled.get(pkg));
        assertFalse(GameCenterServiceApp.getInstance().heartBeatDisabled.containsKey(pkg));
        // A new service (7000500 and up) with anti-addiction off: both off, and no heartbeat reports.
        MiAntiConstants.antiEnabled = false;
        MiAppInfo.sServiceVerCode = 7000500;
        ConnectionDialogManager.getInstance().connected(GameCenterServiceApp.getInstance());
        assertEquals(Boolean.TRUE, GameCenterServiceApp.getInstance().antiDisabled.get(pkg));
        assertEquals(Boolean.TRUE, GameCenterServiceApp.getInstance().heartBeatDisabled.get(pkg));
        assertFalse(HeartBeatTimeReporter.reportEnabled);
    }

    @Test
    public void aRejectedHandshakeKeepsTheServicesReason() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        GameCenterServiceApp.getInstance().connectAnswer = 2;
        GameCenterServiceApp.getInstance().lastError = new ErrorInfo(403, "app not registered");
        initOverPlainScreen();
        waitFor(() -> SDKConnection.getInstance().getLastError() != null);
        assertEquals(403, SDKConnection.getInstance().getLastError().getErrorCode());
        waitFor(() -> SDKConnection.getConnectState() == SDKConnection.STATE_FAILED);
        GameCenterServiceApp.getInstance().lastError = null;
    }

    @Test
    public void aCrashNoticeStopsTheForegroundScreen() throws Exception {
        SdkTestSupport.answers.put("/sdk/init", "{\"code\":200,\"crashNotice\":{\"type\":1,\"title\":\"t\",\"content\":\"c\"}}");
        initOverPlainScreen();
        // The init task keeps the notice, then starts the screen from its own thread.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(MiCommplatform.crashNotice.getType() == 1);
    }
}
