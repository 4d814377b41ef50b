package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Job 6 (links of the connection dialogs) and job 7 (the hot-patch configuration). */
@RunWith(RobolectricTestRunner.class)
public class LinkAndPatchConfigJobsTest {

    @Test
    public void aLinkNoAppOpensEndsInAToast() {
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        new OpenLinkClickListener(ConnectionDialogManager.getInstance(), game).onClick(null);
        assertEquals("h205", ShadowToast.getTextOfLatestToast());
        new OpenUrlClickListener(ConnectionDialogManager.getInstance(), game).onClick(null);
        assertEquals("b244", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePatchConfigKeepsValuesAndNamesTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        SdkPrefsStore store = new SdkPrefsStore("2882303761517", app);
        store.a("patch", "v2");
        assertEquals("v2", store.b("patch"));
        store.a("patch");
        assertNull(store.b("patch"));

        HashMap<String, String> params = store.c();
        assertEquals("2882303761517", params.get("b98"));
        assertEquals(app.getPackageName(), params.get("b30"));
        assertEquals("h218", store.a());
    }
}
