package com.selnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private NoticeActivity open(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 76), message);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void noticeShowsItsMessageAndItsCloseButtonFinishes() {
        NoticeActivity activity = open("Server maintenance at 2:00");
        assertEquals("Server maintenance at 2:00", activity.messageView.getText().toString());
        activity.findViewById(R.id.ip0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyATouchOutsideCloses() {
        NoticeActivity activity = open("hello");
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(activity.isFinishing());
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 5, 5, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesTheSmallFullWidthLine() {
        NoticeActivity activity = open("hello");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.messageView.getLayoutParams();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(10f * activity.getResources().getDisplayMetrics().scaledDensity, activity.messageView.getTextSize(), 0.01f);
        assertEquals(0, activity.getRequestedOrientation());
    }
}
