package com.sg.torletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.velletec.host.HostSocialAgent;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.bridge.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    /** The start's registry hands init and activity lifecycle to the agent manager (ActivityHookImpl). */
    private MainActivity startWithHook() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void agentFromTheAssetListGetsLifecycleAndLoginLogout() {
        startWithHook();
        AgentManager manager = AgentManager.getInstance();
        assertEquals("onResume MainActivity", HostSocialAgent.lastCall);
        assertEquals(1, manager.getDefaultAgent().getType());
        assertTrue(manager.isInited(1));
        assertTrue(manager.isSupportSocialAgent(1));

        ConfigStore[] got = new ConfigStore[1];
        manager.login(1, configStore -> got[0] = configStore);
        assertEquals("login", got[0].getLabel());
        assertTrue(manager.isLogined(1));
        assertEquals("host-user-1", manager.getLoginResult(1).get("uid"));
        assertEquals("Host Player", manager.getUserInfo(1).get("nickname"));

        manager.logout(1);
        assertFalse(manager.isLogined(1));
        assertNull(manager.getLoginResult(1));
    }

    @Test
    public void shareGoesToTheAgentOfTheTypeInTheParams() {
        startWithHook();
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), "a level clear");
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 78), "1");
        AgentManager.getInstance().share(params);
        assertTrue(HostSocialAgent.lastCall.startsWith("share "));

        HostSocialAgent.lastCall = "";
        HashMap<String, String> noText = new HashMap<>();
        noText.put(HexDecryptUtils.decrypt(new byte[]{}, 78), "1");
        AgentManager.getInstance().share(noText);
        assertEquals("", HostSocialAgent.lastCall);
    }

    @Test
    public void unknownTypeAnswersNothing() {
        startWithHook();
        AgentManager manager = AgentManager.getInstance();
        assertNull(manager.getAgent(4));
        assertFalse(manager.isLogined(4));
        assertNull(manager.getUserInfo(4));
        ConfigStore[] got = {new ConfigStore()};
        manager.login(4, configStore -> got[0] = configStore);
        assertNull(got[0]);
    }
}
