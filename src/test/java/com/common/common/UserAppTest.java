package com.common.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.yyxx.buin.activity.MainActivity;
import com.yyxx.buin.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserAppTest {

    @Test
    public void startAndLauncherSetTheAppFlags() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserApp userApp = MyApplication.getApp().userApp;
        assertTrue(UserApp.create);
        assertTrue(UserApp.isAppStarted());
        assertTrue(UserApp.appResumed);
        assertSame(activity, userApp.getMainAct());
        assertTrue(userApp.initAfterPrivacy());
        assertFalse(userApp.initAfterPrivacy());
    }

    @Test
    public void userInfoUpdatesOnlyKnownPropsInUpperCase() {
        UserApp.initDefUserProps();
        Map<String, Object> update = new HashMap<>();
        update.put("userName", "ann");
        update.put("level", 7);
        MyApplication.getApp().userApp.updateUserInfo(update);
        assertEquals("ann", UserApp.userProps.get("USERNAME"));
        assertFalse(UserApp.userProps.containsKey("LEVEL"));
        assertEquals(0, UserApp.userProps.get("USERID"));
    }

    @Test
    public void safeStartsSkipAMissingIntent() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(activity).getNextStartedActivity(); // the consent screen of the first launch
        UserApp.safeStartActivity(activity, null);
        UserApp.safeStartActivityForResult(activity, null, 1);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        UserApp.startActivityNoAnima(activity, MainActivity.class, true, null);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
