package com.yyxx.buin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.lorvabex.MiPayChannel;
import com.xiaomi.gamecenter.sdk.SdkTestSupport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ads.sdk.splash.core.AdSdkController;
import app.popup.PopupManager;
import servers.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The servers' stand-in, on the port the settings name (res/values: gamecenter, stats, onetrack, ad_engine, realname). */
    private static LocalServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new LocalServers(8981);
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @Test
    public void applicationStartsFromManifestAndLauncherResumes() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getApp());
        assertSame(app, AdSdkController.getInstance().getApplication());
        // AppLauncher's attach and create hooks log under its entry tag.
        String entryTag = new com.app.launcher.AppLauncher().entryClass;
        long launcherLogs = ShadowLog.getLogs().stream().filter(l -> l.tag.endsWith(entryTag)).count();
        assertEquals(2, launcherLogs);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // What a person would see: the log so far and the launcher screen's text.
        ShadowLog.getLogs().forEach(l -> System.out.println("log " + l.tag + ": " + l.msg));
        android.view.ViewGroup content = controller.get().findViewById(android.R.id.content);
        System.out.println("screen: " + ((android.widget.TextView) content.getChildAt(0)).getText());
        assertSame(controller.get(), AdSdkController.getInstance().getCurrentActivity());
        controller.pause();
        assertEquals(null, AdSdkController.getInstance().getCurrentActivity());
        assertTrue(controller.get() == AdSdkController.getInstance().getTopActivity());
    }

    @Test
    public void consentedLaunchInitsAgainstTheServersLogsInAndShowsTheButtonOnTheGame() throws Exception {
        SdkTestSupport.resetSdk();
        // consent recorded as accepting records it
        PopupManager.getInstance(RuntimeEnvironment.getApplication()).markShown();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiPayChannel channel = MyApplication.getApp().getPayChannel();
        SdkTestSupport.waitFor(() -> channel.loggedIn && MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getParent() != null);
        boolean shown = ((View) MiFloatManager.mFloatView.getParent()).getParent() == game.getWindow().getDecorView();
        System.out.println("paths that reached the servers' stand-in: " + servers.received.keySet());
        System.out.println("logged in as " + channel.userId + "; floating button on the game screen: " + shown);
        MiFloatManager.getInstance().release();
        assertTrue(servers.received.containsKey("/sdk/init"));
        assertTrue(shown);
    }
}
