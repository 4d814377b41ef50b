package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.yx.hgdxc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatHidePromptTest extends FloatBallTestBase {
    @Test
    public void draggingToTheBottomAsksThenHidesTheBallAndOffersShakeToShow() {
        dragToBottom();
        View prompt = MiFloatManager.getPromptView(manager);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        assertSame(root, prompt.getParent());
        View mask = root.getChildAt(root.indexOfChild(prompt) - 1);
        assertTrue(mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        ImageView picture = prompt.findViewById(R.id.b144);
        assertTrue(((AnimationDrawable) picture.getDrawable()).isRunning());

        CheckBox lock = prompt.findViewById(R.id.h239);
        lock.performClick();
        prompt.findViewById(R.id.b2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt.getParent());
        assertNull(mask.getParent());
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, ball.status);
        assertNull(ball.getParent());
        assertFalse(FloatSettings.isHideDialogEnabled(activity));

        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        ViewGroup content = choice.findViewById(android.R.id.content);
        ((LinearLayout) content.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(choice.isShowing());
        // the sensor service is asked by a hidden name (SensorOnClickListener:38): no shake listener;
        // the choice is told by the toast
        assertNull(MiFloatManager.getSensorManager(manager));
        assertEquals("b24", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepingTheBallLeavesItInUse() {
        dragToBottom();
        View prompt = MiFloatManager.getPromptView(manager);
        prompt.findViewById(R.id.h153).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt.getParent());
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        assertSame(MiFloatManager.getParentView(manager), ball.getParent());
    }
}
