package ad.bridge.listener.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yyxx.buin.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.analytics.stats.AnalyticsReset;

/** The ad tests' set-up: an empty card store and the launcher screen the start brings up. */
public abstract class AdEngineTestBase {

    protected final AdEventTracker tracker = AdEventTracker.getInstance();
    protected ActivityController<MainActivity> screen;
    protected MainActivity activity;

    @After
    public void tearDown() throws Exception {
        AnalyticsReset.reset();
    }

    @Before
    public void setUp() {
        tracker.clear();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected AdCard insert(String json) {
        return tracker.getItem(tracker.insertItem(json));
    }
}
