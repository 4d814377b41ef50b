package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** The blocking real-name check (VerifyAntiStateListener, as the init sets it) through the verify screen and its query. */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobsTest {
    private Application app;
    private PlatformServer server;
    private MiAppInfo appInfo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new PlatformServer(app);
        appInfo = new MiAppInfo();
        appInfo.setAppId("2882303761517");
        appInfo.setAccount(new MiAccountInfo("3150", "session-1", "Player"));
        MiCommplatform.Init(app, appInfo, null);
        MiAntiSDK.setUserInfo(null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Runs the check off the main thread, opens the verify screen it asks for, and waits for the answer. */
    private boolean verify() throws Exception {
        Future<Boolean> answer = CompletableFuture.supplyAsync(() -> new VerifyAntiStateListener(MiCommplatform.getInstance()).verify());
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(MiVerifyActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MiVerifyActivity.class, started).setup();
        for (int i = 0; i < 500 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    @Test
    public void aVerifiedPlayerPassesAndTheAntiAddictionModuleKnowsHim() throws Exception {
        server.answers.put("/verifyid/query", "{\"errCode\":200,\"verified\":true}");
        DataSDK.events.clear();
        assertTrue(verify());
        UserInfo user = MiAntiSDK.getUserInfo();
        assertTrue(user.isVerified());
        assertTrue(server.requests.get("/verifyid/query").contains("\"uid\":\"3150\""));
        assertTrue(server.requests.get("/verifyid/query").contains("session-1"));
        // The anti-addiction module starts the play-time reports for him.
        assertEquals("verified", SdkTestSupport.awaitEvent("anti", e -> app.getPackageName().equals(e.page.pageName)).page.eventName);
    }

    @Test
    public void anUnverifiedPlayerFailsWithTheServersHint() throws Exception {
        server.answers.put("/verifyid/query", "{\"errCode\":407,\"verified\":false,\"hint\":\"Please verify\"}");
        assertFalse(verify());
        assertFalse(MiAntiSDK.getUserInfo().isVerified());
        assertEquals("Please verify", MiAntiSDK.getUserInfo().getHint());
    }

    @Test
    public void anotherAnswerFailsAndLeavesThePlayerUnknown() throws Exception {
        server.answers.put("/verifyid/query", "{\"errCode\":500}");
        assertFalse(verify());
        assertNull(MiAntiSDK.getUserInfo());
    }

    @Test
    public void noAnswerFails() throws Exception {
        assertFalse(verify());
        assertNull(MiAntiSDK.getUserInfo());
    }

    @Test
    public void withoutASignedInPlayerTheCheckFailsAtOnce() {
        appInfo.setAccount(null);
        assertFalse(new VerifyAntiStateListener(MiCommplatform.getInstance()).verify());
        assertSame(null, shadowOf(app).getNextStartedActivity());
    }
}
