package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Links of the connection dialogs and the hot-patch configuration. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndPatchConfigJobsTest {

    @Test
    public void aLinkNoAppOpensEndsInAToast() {
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiAntiSDK.setActivity(game);
        // The connect-failed dialog's other button opens the platform's game page.
        ConnectionDialogManager.getInstance().onConnectFailed();
        Dialog failed = ShadowDialog.getLatestDialog();
        failed.getWindow().getDecorView()
                .findViewById(game.getResources().getIdentifier("b226", "id", game.getPackageName())).performClick();
        assertEquals("b244", ShadowToast.getTextOfLatestToast());
        // The timeout dialog's button does the same.
        new OpenLinkClickListener(ConnectionDialogManager.getInstance(), game).onClick(null);
        assertEquals("h205", ShadowToast.getTextOfLatestToast());
        MiAntiSDK.setActivity(null);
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
