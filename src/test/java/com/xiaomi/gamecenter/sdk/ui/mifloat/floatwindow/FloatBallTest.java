package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.yyxx.buin.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @After
    public void exit() {
        MiFloatManager.getInstance().release();
    }

    @Test
    public void ballShowsOnResumedActivityAfterLoginAtSavedPositionHidesOnPauseGoesOnExit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MiFloatPosition saved = new MiFloatPosition();
        saved.setX(0);
        saved.setY(300);
        FloatSettings.savePosition(activity, saved);
        MiFloatManager manager = MiFloatManager.getInstance();

        manager.onResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // not logged in yet: the float layout lies over the window, empty
        ViewGroup floatLayout = MiFloatManager.getFloatLayout(manager);
        assertSame(activity.getWindow().getDecorView(), floatLayout.getParent());
        assertEquals(0, floatLayout.getChildCount());

        manager.onLoginSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        MiFloatView ball = MiFloatManager.mFloatView;
        assertSame(floatLayout, ball.getParent());
        assertEquals(300, ball.getFloatY());
        assertEquals(300, ((ViewGroup.MarginLayoutParams) ball.getLayoutParams()).topMargin);

        controller.pause();
        manager.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ball.getParent());

        controller.resume();
        manager.onResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(MiFloatManager.getFloatLayout(manager), MiFloatManager.mFloatView.getParent());

        manager.release();
        assertNull(MiFloatManager.mFloatView);
        assertNull(MiFloatManager.getFloatLayout(manager));
        assertNull(ball.getParent());
    }
}
