package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatTouchTest extends FloatBallTestBase {
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragSnapsToTheNearerSideAndSavesThePosition() {
        int width = MiFloatManager.getParentView(manager).getWidth();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, width - 60, 200);
        touch(MotionEvent.ACTION_UP, width - 60, 200);
        assertEquals(width - ball.getFloatWidth(), ball.getFloatX());
        assertTrue(ball.isOnRight());
        assertEquals(ball.getFloatX(), FloatSettings.getPosition(activity).getX());
        assertEquals(ball.getFloatY(), FloatSettings.getPosition(activity).getY());
    }

    @Test
    public void idleBallHidesHalfAtItsEdgeAndATouchBringsItBack() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
    }

    @Test
    public void clickOpensTheMenuBesideTheBallAndASecondClickClosesIt() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertSame(activity.getWindow().getDecorView(), MiFloatManager.getMenuView(manager).getParent());
        assertEquals(ball.getFloatWidth(), ((android.widget.FrameLayout.LayoutParams) MiFloatManager.getMenuView(manager).getLayoutParams()).leftMargin);
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertNull(MiFloatManager.getMenuView(manager).getParent());
        assertFalse(MiFloatManager.needsMenuRelayout(manager));
    }
}
