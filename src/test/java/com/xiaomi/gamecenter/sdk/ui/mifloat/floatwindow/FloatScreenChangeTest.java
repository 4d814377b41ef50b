package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatScreenChangeTest extends FloatBallTestBase {
    @Test
    public void turningTheScreenRecomputesTheFloatAreaAndRelaysTheBall() {
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = activity.getResources().getConfiguration();
        MiFloatManager.getFloatLayout(manager).dispatchConfigurationChanged(landscape);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the layout is laid again at the turned screen's size, then the area follows the content's width
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, MiFloatManager.getFloatLayout(manager).getLayoutParams().width);
        assertEquals(activity.findViewById(android.R.id.content).getMeasuredWidth(), manager.floatRect.width);
        assertEquals(MiFloatManager.getFloatLayout(manager), ball.getParent());
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);
    }

    @Test
    public void theBallMovesAboveAnOpenKeyboardAndBackWhenItCloses() {
        int height = manager.floatRect.height;
        ball.setPosition(0, height - ball.getFloatHeight());
        // what the window watch (AndroidBug54971Workaround) tells the ball when a keyboard covers 200 px
        MiFloatKeyboardListener keyboard = new MiFloatKeyboardListener(ball);
        keyboard.onKeyboardShown(200);
        assertEquals(height - 200 - ball.getFloatHeight(), ball.getFloatY());
        keyboard.onKeyboardHidden(0);
        assertEquals(height - ball.getFloatHeight(), ball.getFloatY());
    }
}
