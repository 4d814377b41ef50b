package com.talmetec;

import static org.junit.Assert.assertEquals;

import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.stats.AnalyticsReset;

/** The app's event shortcut: events reach the analytics manager's sinks (started from the start). */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @BeforeClass
    public static void freshManagers() throws Exception {
        AnalyticsReset.reset();
    }

    @Before
    public void awaitStart() throws Exception {
        AnalyticsReset.awaitStartRequests();
    }

    @After
    public void dropManagers() throws Exception {
        AnalyticsReset.reset();
    }

    private static List<Object> lastEvent() {
        List<Object> last = null;
        for (List<Object> call : MobclickAgent.calls) {
            if (call.get(0).equals("onEventObject")) {
                last = call;
            }
        }
        return last;
    }

    @Test
    public void eventsGoToTheManagerWithTextValues() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 3);
        EventReporter.reportEvent("gift_open", params);
        assertEquals("gift_open", lastEvent().get(1));
        assertEquals("3", ((Map<?, ?>) lastEvent().get(2)).get("count"));
    }

    @Test
    public void theOneSpecialEventGetsTheConfiguredParams() {
        EventReporter.reportEventWithDefaults("h210");
        Map<?, ?> sent = (Map<?, ?>) lastEvent().get(2);
        assertEquals("h210", lastEvent().get(1));
        // Its four values are configuration values (meta-data); none is configured here.
        assertEquals("", sent.get("b96"));
        assertEquals("", sent.get("h125"));

        EventReporter.reportEventWithDefaults("other");
        assertEquals("other", lastEvent().get(1));
    }
}
