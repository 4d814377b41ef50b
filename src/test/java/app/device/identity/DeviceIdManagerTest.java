package app.device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.device.DeviceIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import app.assets.unpack.HashUtils;

/** The device/account id, kept in the app's store. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Before
    public void fresh() throws Exception {
        DeviceIdManager.instance = null;
        // start each test from an empty store (the start may already have stored an id)
        new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "mmkv.default").delete();
    }

    @Test
    public void refreshWithAnIdStoresItsUuid() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.refresh("device-42");
        String expected = UUID.nameUUIDFromBytes("device-42".getBytes()).toString();
        DeviceIdManager.instance = null;
        assertEquals(expected, DeviceIdManager.getInstance().getDeviceId());
        assertEquals(expected, DeviceIdentity.getCachedDeviceIdentifier());
        assertFalse(DeviceIdManager.getInstance().getHashedIdSource().isEmpty());
    }

    @Test
    public void forcedRefreshWithoutIdDerivesOneFromTheDevice() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        assertEquals("", ids.getDeviceId());
        ids.refreshWithId("", true); // the first empty refresh only counts
        assertEquals("", ids.getDeviceId());
        ids.refreshWithId("", true);
        String id = ids.getDeviceId();
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceIdManager.getInstance().getDeviceId());
        // a later refresh keeps the stored id
        ids.refresh("other");
        assertEquals(id, ids.getDeviceId());
    }

    @Test
    public void hashedStatusDiffersWithItsSource() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        String none = ids.getHashedIdSource();
        ids.idSource = null;
        ids.refresh("device-1");
        assertNotEquals(none, ids.getHashedIdSource());
        assertEquals(HashUtils.digest(ids.idSource.getBytes()), ids.getHashedIdSource());
    }
}
