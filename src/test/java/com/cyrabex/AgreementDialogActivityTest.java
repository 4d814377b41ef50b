package com.cyrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.yyxx.buin.activity.MainActivity;
import com.yyxx.buin.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.popup.PopupManager;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    @Test
    public void firstLaunchOpensTheConsentScreenWhichStopsAtItsHiddenColours() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent consent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), consent.getComponent().getClassName());
        try {
            Robolectric.buildActivity(AgreementDialogActivity.class, consent).setup();
            fail("the agreement text's colours are hidden strings");
        } catch (IllegalArgumentException e) {
            // AgreementDialogActivity.java:284, Color.parseColor of a hidden string
            assertTrue(e.getMessage(), e.getMessage().contains("Unknown color"));
        }
    }

    @Test
    public void acceptedConsentLetsTheGameGoOnAndIsNotAskedAgain() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(game).getNextStartedActivity(); // the consent screen
        PopupManager popups = PopupManager.getInstance(game);
        // what the screen's accept button does (AgreementDialogActivity case 2)
        popups.markShown();
        popups.callback.statusCode();
        assertFalse(MyApplication.getApp().userApp.initAfterPrivacy());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Shadows.shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void declinedConsentClosesTheGameAndAsksAgain() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(game).getNextStartedActivity(); // the consent screen
        PopupManager popups = PopupManager.getInstance(game);
        // what the screen's close/decline path does (closeDialog)
        popups.clearShown();
        popups.callback.accountId();
        assertTrue(game.isFinishing());
        assertTrue(MyApplication.getApp().userApp.initAfterPrivacy());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AgreementDialogActivity.class.getName(),
                Shadows.shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
