package com.xiaomi.gamecenter.sdk;

import static com.xiaomi.gamecenter.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.lorvabex.MiPayChannel;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterServiceApp;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.yyxx.buin.activity.MainActivity;
import com.yyxx.buin.activity.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.sdk.splash.core.AdSdkController;
import adsdk.core.model.pay.ViewStyler;
import app.config.loader.PayConfig;
import app.popup.PopupManager;
import servers.LocalServers;

/**
 * The SDK's jobs from the program's start: the launcher comes on top, the start makes the pay
 * channel, whose init sets the SDK going and logs in; then the game pays, reports, exits.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreJobsTest {
    private LocalServers server;
    private Activity activity;
    private MiPayChannel channel;
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        MiFloatManager.getInstance().release();
    }

    /** The launcher comes on top with consent recorded: the start makes the pay channel; its init logs in by itself. */
    private void launchAndLogIn() throws Exception {
        PopupManager.getInstance(RuntimeEnvironment.getApplication()).markShown();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        channel = MyApplication.getApp().getPayChannel();
        assertNotNull(channel);
        channel.setPayListener(config -> results.add(config.getStatusCode()));
        waitFor(() -> channel.loggedIn);
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void firstLaunchWaitsForConsentThenLogsInAndShowsTheBallOnTheGame() throws Exception {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        activity = launcher.get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.getApp().getPayChannel());
        assertTrue(SdkTestSupport.received.isEmpty());
        // what the consent screen's accept button does; the launcher comes back on top as it closes
        PopupManager.getInstance(activity).markShown();
        PopupManager.getInstance(activity).callback.statusCode();
        launcher.pause().resume();
        channel = MyApplication.getApp().getPayChannel();
        waitFor(() -> channel.loggedIn && MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getParent() != null);
        assertSame(activity.getWindow().getDecorView(), ((View) MiFloatManager.mFloatView.getParent()).getParent());
    }

    @Test
    public void initFromTheStartRequestsConfigBindsTheServiceAndWatchesActivities() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        SdkTestSupport.answers.put("/sdk/init", "{\"code\":200,\"b181\":\"menu-info\"}");
        launchAndLogIn();
        waitFor(() -> "menu-info".equals(FloatUserInfoHolder.getInstance().getUserInfo()));
        // The app id is the manifest's (meta-data b183); the init logger heard the end of init.
        assertTrue(SdkTestSupport.received.get("/sdk/init").get(0).contains("\"appId\":\"app-id-local\""));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "b170".equals(l.tag)));
        assertNotNull(AppInfo.pendingId);
        // The connection's anti switches reached the service.
        waitFor(() -> GameCenterServiceApp.getInstance().antiDisabled.containsKey(activity.getPackageName()));
        // The activity watcher follows the resumed activity.
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(second, MiCommplatform.foregroundActivity.get());
    }

    @Test
    public void autoLoginThroughTheService() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        launchAndLogIn();
        assertEquals("10001", channel.userId);
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertTrue(AdSdkController.getInstance().getAccount().toString().contains("10001"));
        assertEquals("NORMAL", GameCenterServiceApp.getInstance().lastLoginExtras.getString("b191"));
    }

    @Test
    public void autoLoginInTheSdkScreenWhenTheServiceAppIsAbsent() throws Exception {
        launchAndLogIn();
        assertEquals("10002", channel.userId);
        assertEquals("10002", MiCommplatform.getInstance().getMiAccountInfo().getUid());
    }

    @Test
    public void payThroughTheServiceAnswersUnpaidAsCancelled() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        launchAndLogIn();
        channel.pay(activity, new PayConfig("order-1", "gem_10", "extra"));
        waitFor(() -> results.contains(2));
        assertEquals("order-1", GameCenterServiceApp.getInstance().lastBuyInfo.getCpOrderId());
        assertFalse(MiCommplatform.getInstance().isTouch());
    }

    @Test
    public void aPaidOrderIsReportedToTheServer() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        launchAndLogIn();
        GameCenterServiceApp.getInstance().payAnswer = 0;
        channel.pay(activity, new PayConfig("order-3", "gem_10", "extra"));
        waitFor(() -> results.contains(0) && SdkTestSupport.received.containsKey("/order/report"));
        String body = SdkTestSupport.received.get("/order/report").get(0);
        assertTrue(body.contains("\"cpOrderId\":\"order-3\"") && body.contains("\"delivery\":true"));
    }

    @Test
    public void exitAsksAndLetsGoOfTheServiceOnExit() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        launchAndLogIn();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        // The game's exit request reaches the SDK's question; "stay" closes it and the game goes on.
        assertTrue(ViewStyler.getInstance().openExitGame());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog question = ShadowDialog.getLatestDialog();
        question.getWindow().getDecorView().findViewById(id("h99")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());
        // The channel asks again (leaving ends the process through it: not pressed).
        assertTrue(ViewStyler.getInstance().openExitGame());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(question, ShadowDialog.getLatestDialog());
        // The same question asked with a listener that does not end the process.
        MiCommplatform.getInstance().miAppExit(activity, code -> results.add(code));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(id("b189")).performClick();
        waitFor(() -> results.contains(10001) && SDKConnection.getConnectState() == SDKConnection.STATE_DISCONNECTED);
        assertFalse(dialog.isShowing());
        assertNull(MiAntiSDK.getTopActivity());
    }

    @Test
    public void connectionTimeoutAndFailureDialogs() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        GameCenterServiceApp.getInstance().answersBind = false;
        // The SDK set going over a screen of the game that is not the launcher (no auto-login).
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        activity = screen.get();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("app-id-local");
        MiCommplatform.Init(activity, appInfo, null);
        MiCommplatform.getInstance().onUserAgreed(activity);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        assertNotNull(timeout.getWindow().getDecorView().findViewById(id("b64")));
        // Retry: the service answers now, but refuses the handshake every time: the failed dialog comes.
        GameCenterServiceApp.getInstance().answersBind = true;
        GameCenterServiceApp.getInstance().connectAnswer = 1;
        timeout.getWindow().getDecorView().findViewById(id("b59")).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != timeout && ShadowDialog.getLatestDialog().isShowing());
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(SDKConnection.STATE_FAILED, SDKConnection.getConnectState());
        // Log in again: the service accepts now, the connection comes back.
        GameCenterServiceApp.getInstance().connectAnswer = 0;
        failed.getWindow().getDecorView().findViewById(id("b105")).performClick();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        // Its screen closes: a later timeout shows on the screen now on top, not on the closed one.
        screen.pause().stop().destroy();
        Robolectric.buildActivity(Activity.class).setup();
        ConnectionDialogManager.getInstance().onTimeout();
        assertNotSame(timeout, ShadowDialog.getLatestDialog());
        ConnectionDialogManager.getInstance().dismissTimeoutDialog();
    }

    @Test
    public void alertAndToastsOfTheServiceAnswers() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        SdkTestSupport.answers.put("/sdk/init", "{\"code\":1549}");
        launchAndLogIn();
        waitFor(() -> "h242".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The service is too old for a pay: a toast, and the pay fails.
        GameCenterServiceApp.getInstance().payAnswer = -18008;
        channel.pay(activity, new PayConfig("order-4", "gem_10", "extra"));
        waitFor(() -> results.contains(1) && "h203".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The device's account changed: an alert, and the pay's answer is kept back.
        results.clear();
        GameCenterServiceApp.getInstance().payAnswer = MiCommplatform.CODE_USER_CHANGED;
        channel.pay(activity, new PayConfig("order-5", "gem_10", "extra"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(results.isEmpty());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }
}
