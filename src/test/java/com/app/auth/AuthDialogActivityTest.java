package com.app.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.yx.hgdxc.mi.R;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    @Test
    public void noticeStaysThroughBackAndItsButtonFinishesIt() {
        AuthDialogActivity activity = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.k45).performClick();
        assertTrue(activity.isFinishing());
    }
}
