package app.assets.unpack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server time. With no time server listed the clock stays local. */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeClockTest {

    @Test
    public void syncWithoutServersKeepsTheLocalClock() throws Exception {
        ServerTimeClock clock = new ServerTimeClock();
        clock.syncTime();
        Thread.sleep(100);
        assertFalse(clock.synced);
        long now = System.currentTimeMillis();
        assertTrue(Math.abs(clock.getCurrentDate().getTime() - now) < 1000);
    }

    @Test
    public void syncedClockCountsFromTheServerTime() {
        ServerTimeClock clock = new ServerTimeClock();
        clock.baseElapsedRealtime = SystemClock.elapsedRealtime() - 5000;
        clock.baseTimeMillis = 1_000_000L;
        long date = clock.getCurrentDate().getTime();
        assertTrue(date >= 1_005_000L && date < 1_006_000L);
    }
}
