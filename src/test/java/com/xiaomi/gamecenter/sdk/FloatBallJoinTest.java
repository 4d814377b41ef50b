package com.xiaomi.gamecenter.sdk;

import static com.xiaomi.gamecenter.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import servers.LocalServers;

/** The float ball joined to the SDK: its activity watcher, its login, its exit and the platform's pushes. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallJoinTest {
    private LocalServers server;
    private ActivityController<Activity> controller;
    private Activity activity;
    private MiFloatManager manager;
    private final List<Integer> results = new CopyOnWriteArrayList<>();

    @Before
    public void initAndLogIn() throws Exception {
        SdkTestSupport.resetSdk();
        MiFloatManager.getInstance().release(); // other tests' sessions end here
        server = SdkTestSupport.startServer();
        MiFloatPosition saved = new MiFloatPosition();
        saved.setX(0);
        saved.setY(300);
        FloatSettings.savePosition(RuntimeEnvironment.getApplication(), saved);
        MiAppInfo info = new MiAppInfo();
        info.setAppId("app-1");
        info.setAppKey("key-1");
        MiCommplatform.Init(RuntimeEnvironment.getApplication(), info, null);
        MiCommplatform.getInstance().onUserAgreed(null);
        // a game screen other than the launcher, whose pay channel would log in by itself
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        manager = MiFloatManager.getInstance();
    }

    @After
    public void tearDown() {
        manager.release();
        server.stop();
    }

    private MiFloatView logIn() throws Exception {
        // nobody logged in yet: the float layout lies over the game, empty
        assertSame(activity.getWindow().getDecorView(), MiFloatManager.getParentView(manager).getParent());
        assertEquals(0, MiFloatManager.getParentView(manager).getChildCount());
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> results.add(code));
        waitFor(() -> results.contains(0) && MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getParent() != null);
        return MiFloatManager.mFloatView;
    }

    @Test
    public void ballShowsOnTheResumedGameAfterLoginAtItsSavedPlaceHidesOnPauseGoesOnExit() throws Exception {
        MiFloatView ball = logIn();
        assertSame(MiFloatManager.getParentView(manager), ball.getParent());
        assertEquals(300, ((ViewGroup.MarginLayoutParams) ball.getLayoutParams()).topMargin);

        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ball.getParent());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(MiFloatManager.getParentView(manager), ball.getParent());

        MiCommplatform.getInstance().miAppExit(activity, code -> results.add(code));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("b189", "id", activity.getPackageName())).performClick();
        waitFor(() -> results.contains(10001));
        assertNull(MiFloatManager.mFloatView);
        assertNull(MiFloatManager.getParentView(manager));
        assertNull(ball.getParent());
    }

    @Test
    public void platformMessagesShowAMarqueeTheRedPointAndTheMenuLineAndPauseTheBall() throws Exception {
        MiFloatView ball = logIn();
        View point = ((ViewGroup) ball).getChildAt(1);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        SDKMessageManager.getInstance().onMessage(new MiMsgEntity("gift for you", true));
        shadowOf(Looper.getMainLooper()).idle();
        TextView marquee = (TextView) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("gift for you", marquee.getText().toString());
        assertEquals(View.VISIBLE, point.getVisibility());
        ViewGroup menu = (ViewGroup) FloatMenuManager.getInstance().getMenuView(activity);
        assertEquals("gift for you", ((TextView) menu.getChildAt(0)).getText().toString());

        SDKMessageManager.getInstance().onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(marquee.getParent());
        assertNull(ball.getParent());
        SDKMessageManager.getInstance().onMessage(new MiMsgEntity("while paused", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof TextView);
        assertEquals(View.GONE, point.getVisibility());

        SDKMessageManager.getInstance().onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(MiFloatManager.getParentView(manager), ball.getParent());

        SDKMessageManager.getInstance().onNotice();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(activity.getResources().getIdentifier("h184", "string", activity.getPackageName())),
                ShadowToast.getTextOfLatestToast());
    }
}
