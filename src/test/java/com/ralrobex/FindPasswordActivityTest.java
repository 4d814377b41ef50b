package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.yx.hgdxc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void fieldsGiveDelayedHintsAndSubmitChecksThemInOrder() {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        activity.accountInput.setText("player");
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.realname_hint_account), ShadowToast.getTextOfLatestToast());

        activity.passwordInput.setText("secret");
        activity.confirmInput.setText("secreT");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.realname_hint_confirm), ShadowToast.getTextOfLatestToast());

        activity.codeInput.setText("1234");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("length must be 18", ShadowToast.getTextOfLatestToast());

        activity.submitButton.performClick();
        assertEquals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 57), ShadowToast.getTextOfLatestToast());
        activity.accountInput.setText("player" + Base64DecryptUtils.decrypt(new byte[]{}, 150));
        activity.submitButton.performClick();
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 248), ShadowToast.getTextOfLatestToast());
        activity.confirmInput.setText("secret");
        activity.submitButton.performClick();
        assertEquals("length must be 18", ShadowToast.getTextOfLatestToast());
        // A valid number's check answers "", not the hidden "valid" text the screen compares with
        // (FindPasswordActivity.java:154): the submit stops there, before the real-name login.
        activity.codeInput.setText("11010519491231002X");
        activity.submitButton.performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
    }

    @Test
    public void emptyFieldsAreNamedFirstAndBackCloses() {
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        activity.submitButton.performClick();
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 52), ShadowToast.getTextOfLatestToast());
        activity.accountInput.setText("a");
        activity.submitButton.performClick();
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 199), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.crt).performClick();
        assertTrue(activity.isFinishing());
    }
}
