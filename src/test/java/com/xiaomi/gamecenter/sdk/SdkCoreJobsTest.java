package com.xiaomi.gamecenter.sdk;

import static com.xiaomi.gamecenter.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.service.GameCenterServiceApp;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.yyxx.buin.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's jobs as the game's pay channel drives them: init, login, pay, order report, exit, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreJobsTest {
    private HttpServer server;
    private Activity activity;
    private final List<Object> results = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void initSdk() throws Exception {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("app-1");
        appInfo.setAppKey("key-1");
        MiCommplatform.Init(RuntimeEnvironment.getApplication(), appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(java.util.List<String> methods, int code) {
                results.add("init " + code);
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    private MiBuyInfo order(String id) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(id);
        buyInfo.setProductCode("gem_10");
        buyInfo.setCount(1);
        return buyInfo;
    }

    @Test
    public void initRequestsConfigBindsTheServiceAndWatchesActivities() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        SdkTestSupport.answers.put("/sdk/init", "{\"code\":200,\"b181\":\"menu-info\"}");
        initSdk();
        waitFor(() -> SDKConnection.getConnectState() == 0 && "menu-info".equals(FloatUserInfoHolder.getInstance().getUserInfo()));
        assertTrue(SdkTestSupport.received.get("/sdk/init").get(0).contains("\"appId\":\"app-1\""));
        assertTrue(results.contains("init 0"));
        assertNotNull(AppInfo.pendingId);
        // The connection's anti switches reached the service.
        waitFor(() -> GameCenterServiceApp.getInstance().antiDisabled.containsKey(activity.getPackageName()));
        // The activity watcher follows the resumed activity.
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(second, MiCommplatform.foregroundActivity.get());
    }

    @Test
    public void loginThroughTheService() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        initSdk();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add(code + " " + (account == null ? null : account.getUid())));
        waitFor(() -> results.contains("0 10001"));
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertEquals("10001", MiCommplatform.getInstance().getMiAccountInfo().getUid());
        assertEquals("NORMAL", GameCenterServiceApp.getInstance().lastLoginExtras.getString("b191"));
    }

    @Test
    public void loginInTheSdkScreenWhenTheServiceAppIsAbsent() throws Exception {
        initSdk();
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add(code + " " + (account == null ? null : account.getUid())));
        waitFor(() -> results.contains("0 10002"));
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        assertEquals("10002", MiCommplatform.getInstance().getMiAccountInfo().getUid());
    }

    @Test
    public void payThroughTheServiceAnswersUnpaid() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        initSdk();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        MiCommplatform.getInstance().miUniPay(activity, order("order-1"), code -> results.add(code));
        waitFor(() -> results.contains(-18004));
        assertEquals("order-1", GameCenterServiceApp.getInstance().lastBuyInfo.getCpOrderId());
        assertFalse(MiCommplatform.getInstance().isTouch());
    }

    @Test
    public void orderReportReachesTheServer() throws Exception {
        initSdk();
        MiReportOrder report = new MiReportOrder();
        report.setCpOrderId("order-3");
        report.setDelivery(true);
        MiCommplatform.getInstance().miReportOrder(report);
        waitFor(() -> SdkTestSupport.received.containsKey("/order/report"));
        String body = SdkTestSupport.received.get("/order/report").get(0);
        assertTrue(body.contains("\"cpOrderId\":\"order-3\"") && body.contains("\"delivery\":true"));
    }

    @Test
    public void exitAsksAndLetsGoOfTheServiceOnExit() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        initSdk();
        waitFor(() -> SDKConnection.getConnectState() == 0);
        MiCommplatform.getInstance().miAppExit(activity, code -> results.add(code));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("b189", "id", activity.getPackageName())).performClick();
        waitFor(() -> results.contains(10001) && SDKConnection.getConnectState() == SDKConnection.STATE_DISCONNECTED);
        assertNull(MiAntiSDK.getTopActivity());
    }

    @Test
    public void connectionTimeoutAndFailureDialogs() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        GameCenterServiceApp.getInstance().answersBind = false;
        initSdk();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        // Retry: the service answers now, but refuses the handshake every time: the failed dialog comes.
        GameCenterServiceApp.getInstance().answersBind = true;
        GameCenterServiceApp.getInstance().connectAnswer = 1;
        timeout.getWindow().getDecorView().findViewById(id("b59")).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != timeout && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id("b105")));
        assertEquals(SDKConnection.STATE_FAILED, SDKConnection.getConnectState());
    }

    @Test
    public void alertAndToastsOfTheServiceAnswers() throws Exception {
        SdkTestSupport.installServiceApp(7000600);
        SdkTestSupport.answers.put("/sdk/init", "{\"code\":1549}");
        initSdk();
        waitFor(() -> "h242".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitFor(() -> SDKConnection.getConnectState() == 0);
        // The service is too old for a pay: a toast, and the pay fails.
        GameCenterServiceApp.getInstance().payAnswer = -18008;
        MiCommplatform.getInstance().miUniPay(activity, order("order-4"), code -> results.add(code));
        waitFor(() -> results.contains(-18003) && "h203".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The device's account changed: an alert, and the pay's answer is kept back.
        GameCenterServiceApp.getInstance().payAnswer = MiCommplatform.CODE_USER_CHANGED;
        MiCommplatform.getInstance().miUniPay(activity, order("order-5"), code -> results.add(code));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(results.contains(MiCommplatform.CODE_USER_CHANGED));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
