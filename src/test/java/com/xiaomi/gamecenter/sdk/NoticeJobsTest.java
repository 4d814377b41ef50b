package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.yx.hgdxc.mi.R;
import com.yyxx.buin.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The fault notice and the notices the SDK's init asks for (FaultNoticeTask, as MiCommplatform's init runs it). */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    private PlatformServer server;
    private MiAppInfo appInfo;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new PlatformServer(app);
        appInfo = new MiAppInfo();
        appInfo.setAppId("2882303761517");
        MiCommplatform.Init(app, appInfo, null);
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiAntiSDK.setActivity(game);
    }

    @After
    public void tearDown() {
        MiAntiSDK.setActivity(null);
        server.close();
    }

    @Test
    public void faultNoticeInForceOpensItsScreen() throws Exception {
        server.answers.put("/notice/fault", "{\"code\":0,\"title\":\"Down for repair\",\"content\":\"Back soon\"}");
        // The SDK's init, as the game starts it: registration, then the user's agreement.
        SdkTestSupport.resetSdk();
        MiCommplatform.Init(RuntimeEnvironment.getApplication(), appInfo, null);
        MiCommplatform.getInstance().onUserAgreed(game);

        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            // The launcher's consent screen may come first; look for the notice screen.
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null && ViewFaultNoticeActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
            Thread.sleep(10);
        }
        assertEquals(ViewFaultNoticeActivity.class.getName(), started.getComponent().getClassName());
        ViewFaultNoticeActivity screen = Robolectric.buildActivity(ViewFaultNoticeActivity.class, started).setup().get();
        assertEquals("Down for repair", ((TextView) screen.findViewById(R.id.fault_notice_title)).getText().toString());
        assertTrue(server.requests.get("/notice/fault").contains("2882303761517"));
        // The init also filled the statistics header.
        assertEquals("2882303761517", DataSDK.getHeader().devAppId);
    }

    @Test
    public void withoutFaultNoticeTheNoticesShowOnceAndTheChoiceIsRecorded() throws Exception {
        String id = "vote-" + System.nanoTime();
        server.answers.put("/notice/fault", "{\"code\":1}");
        server.answers.put("/notice/list", "{\"notices\":[{\"id\":\"" + id + "\",\"type\":2,\"title\":\"Vote\",\"content\":\"Like it?\"}]}");
        new FaultNoticeTask(MiCommplatform.getInstance(), appInfo).run();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Like it?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBean click = SdkTestSupport.awaitEvent("click", e -> id.equals(e.page.eventName));
        assertEquals("yes", click.page.eventId);

        // The same notice is skipped the next time.
        new FaultNoticeTask(MiCommplatform.getInstance(), appInfo).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedNoticeRequestIsToldToTheListener() {
        server.answers.put("/notice/fault", "{\"code\":1}");
        new FaultNoticeTask(MiCommplatform.getInstance(), appInfo).run();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("h214")));
    }

    @Test
    public void dismissingALinkNoticeIsRecordedAsABackEvent() throws Exception {
        String id = "link-" + System.nanoTime();
        server.answers.put("/notice/fault", "{\"code\":1}");
        server.answers.put("/notice/list", "{\"notices\":[{\"id\":\"" + id + "\",\"type\":1,\"title\":\"News\",\"url\":\"http://127.0.0.1:1/news\"}]}");
        new FaultNoticeTask(MiCommplatform.getInstance(), appInfo).run();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(null, dialog);
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dismiss", SdkTestSupport.awaitEvent("back", e -> id.equals(e.page.eventName)).page.eventId);
    }

    @Test
    public void aNoticeMessageOfTheFloatBallShowsAToast() {
        new MiFloatMessageListener(MiCommplatform.getInstance(), game).onNotice();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A new notice has arrived", ShadowToast.getTextOfLatestToast());
    }
}
