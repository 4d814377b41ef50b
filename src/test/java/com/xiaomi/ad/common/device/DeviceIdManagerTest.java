package com.xiaomi.ad.common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // The manager's cache file and key, under the hidden names it uses
    private final SharedPreferences cache = app.getSharedPreferences(HexDecryptUtils.decrypt(new byte[] {}, 98), Context.MODE_PRIVATE);
    private final String key = HexDecryptUtils.decrypt(new byte[] {}, 127);

    @Before
    public void setUp() {
        DeviceIdManager.instance = null;
    }

    @Test
    public void deviceIdIsAskedOnceAndCachedInPrefs() {
        // The provider's class name is hidden, so no provider loads: the manager keeps its no-provider answer
        String id = DeviceIdManager.getInstance(app).getDeviceId();
        assertNotNull(id);
        assertEquals(id, cache.getString(key, null));
        assertTrue(DeviceIdProvider.isAvailable());
        assertEquals(id, new DeviceIdProvider().getDeviceId(app));
    }

    @Test
    public void cachedIdIsUsedAndTheUnknownMarkerReadsAsNone() {
        cache.edit().putString(key, "id-42").commit();
        assertEquals("id-42", DeviceIdManager.getInstance(app).getDeviceId());

        DeviceIdManager.instance = null;
        cache.edit().putString(key, HexDecryptUtils.decrypt(new byte[] {}, 125)).commit();
        assertNull(DeviceIdManager.getInstance(app).getDeviceId());
    }
}
