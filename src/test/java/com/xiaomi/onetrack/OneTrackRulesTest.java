package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.database.ConfigHelper;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.NetworkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.unpack.AppLogger;

@RunWith(RobolectricTestRunner.class)
public class OneTrackRulesTest {

    @Test
    public void serverUrlComesFromTheSettingAndTheRemoteConfigRepointsIt() throws Exception {
        assertEquals("http://127.0.0.1:8981/track/upload", NetworkConfig.getInstance().getUploadUrl());
        NetworkConfig.getInstance().updateConfig(new JSONObject().put("server_url", "http://127.0.0.1:9/"));
        assertEquals("http://127.0.0.1:9/track/config", NetworkConfig.getInstance().getConfigUrl());
        assertEquals("http://127.0.0.1:9", NetworkConfig.getInstance().getBaseUrl());
    }

    @Test
    public void retryDelaysFollowTheDefaultTableAndDebugSkipsThem() {
        assertEquals("", ConfigPrefs.getConfig());
        assertEquals(1000, ConfigHelper.getRetryDelay(0));
        assertEquals(15000, ConfigHelper.getRetryDelay(1));
        assertEquals(900000, ConfigHelper.getRetryDelay(2));
        AppLogger.debugEnabled = true;
        try {
            assertEquals(0, ConfigHelper.getRetryDelay(2));
        } finally {
            AppLogger.debugEnabled = false;
        }
    }

    @Test
    public void trackingRecordsRetryByLevelUntilLevelFour() {
        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(store.shouldRetry(now, now, 0));
        assertFalse(store.shouldRetry(now, now, 2));
        assertTrue(store.shouldRetry(now, now - 15000, 2));
        assertFalse(store.shouldRetry(now, now - 86400000L, 4));
    }
}
