package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The reward query (MiCommplatform.requestReward → RewardRequestTask). */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    private PlatformServer server;
    private final CompletableFuture<String> answer = new CompletableFuture<>();
    private final RewardListener listener = new RewardListener() {
        @Override
        public void onSuccess(String first, String second, boolean flag) {
            answer.complete(first + "/" + second + "/" + flag);
        }

        @Override
        public void onError(int code) {
            answer.complete("error " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new PlatformServer(app);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("2882303761517");
        MiCommplatform.Init(app, appInfo, null);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aGrantedRewardReachesTheListener() throws Exception {
        // The answer's fields are read under the hidden names (the stand-in's tokens).
        server.answers.put("/reward/query", "{\"h185\":200,\"b89\":\"gems\",\"b126\":\"10\",\"b35\":true}");
        MiCommplatform.getInstance().requestReward("level-10", listener);
        assertEquals("gems/10/true", answer.get(5, TimeUnit.SECONDS));
        assertTrue(server.requests.get("/reward/query").contains("level-10"));
    }

    @Test
    public void anotherCodeIsAnError() throws Exception {
        server.answers.put("/reward/query", "{\"h185\":403}");
        MiCommplatform.getInstance().requestReward("level-10", listener);
        assertEquals("error 403", answer.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void noAnswerIsAnError() throws Exception {
        MiCommplatform.getInstance().requestReward("level-10", listener);
        assertEquals("error -1", answer.get(5, TimeUnit.SECONDS));
        assertTrue(server.requests.containsKey("/reward/query"));
    }
}
