package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yyxx.buin.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The float tests' set-up: the ball shown over the launcher screen after a login. */
abstract class FloatBallTestBase {
    MainActivity activity;
    MiFloatManager manager;
    MiFloatView ball;

    @Before
    public void showBall() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = MiFloatManager.getInstance();
        manager.release(); // other tests' sessions end here
        manager.onResume(activity);
        manager.onLoginSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        ball = MiFloatManager.mFloatView;
    }

    @After
    public void exit() {
        manager.release();
    }

    void dragToBottom() {
        long now = SystemClock.uptimeMillis();
        int height = MiFloatManager.getParentView(manager).getHeight();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, height, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, height, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
