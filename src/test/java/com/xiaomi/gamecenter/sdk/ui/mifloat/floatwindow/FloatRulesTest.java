package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatRulesTest extends FloatBallTestBase {
    @Test
    public void aDisabledBallOpensNoMenu() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ball.status = MiFloatView.STATUS.NOTHING_CAN_DO;
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MiFloatManager.getMenuView(manager).getParent());
    }

    @Test
    public void aTapOnTheHalfHiddenBallBringsItBackInsteadOfOpeningTheMenu() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertNull(MiFloatManager.getMenuView(manager).getParent());
    }

    @Test
    public void withThePromptTurnedOffADragToTheBottomHidesTheBallAtOnce() {
        FloatSettings.setHideDialogEnabled(activity, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dragToBottom();
        assertNull(MiFloatManager.getPromptView(manager));
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball.status);
        assertNull(ball.getParent());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing()); // shake to show, or keep hidden
    }

    @Test
    public void aFailedLoginTakesTheBallAwayAndAFinishingActivityGetsNone() {
        manager.onLoginFailed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ball.getParent());
        manager.onLoginSuccess();
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ball.getParent());
    }

    @Test
    public void aWidthChangeWithoutContentViewTakesTheScreenWidth() {
        FloatLayoutListener listener = new FloatLayoutListener(manager, activity);
        manager.release();
        manager.floatRect.width = 1;
        listener.onWidthChanged(100);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, manager.floatRect.width);
    }

    @Test
    public void theMenuOfABallLowOnTheRightOpensToItsLeftAndStaysOnScreen() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int right = MiFloatManager.getParentView(manager).getWidth() - ball.getFloatWidth();
        ball.setPosition(right, manager.floatRect.height - ball.getFloatHeight());
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.FrameLayout.LayoutParams menu = (android.widget.FrameLayout.LayoutParams) MiFloatManager.getMenuView(manager).getLayoutParams();
        assertEquals(manager.floatRect.width - ball.getFloatWidth() - menu.width, menu.leftMargin);
        assertEquals(manager.floatRect.height - menu.height, menu.topMargin);
    }

    @Test
    public void theGameBelowStillGetsTouchesAwayFromTheBall() {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        boolean[] clicked = {false};
        content.getChildAt(0).setOnClickListener(v -> clicked[0] = true);
        android.view.View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float x = decor.getWidth() - 10, y = decor.getHeight() - 10;
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, clicked[0]);
    }
}
