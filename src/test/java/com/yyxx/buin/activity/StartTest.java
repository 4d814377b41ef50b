package com.yyxx.buin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ads.sdk.splash.core.AdSdkController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
}
