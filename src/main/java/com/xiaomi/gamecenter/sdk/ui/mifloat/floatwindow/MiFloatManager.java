package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * The float ball's owner. On each resumed activity it lays a {@link FloatLayout} of {@link #floatRect}'s
 * size over the window and, once the user is logged in, shows {@link #mFloatView} in it at the saved
 * position; it hides the ball on pause and lets everything go on exit. Its handler drives the ball:
 * idle look, half hiding at the edge, coming back, reattaching after screen changes, the menu.
 */
public class MiFloatManager implements Handler.Callback, MiFloatView.FloatListener, AndroidBug54971Workaround.KeyboardListener {
    private static final String TAG = "MiFloatManager";
    static final int MSG_MENU_SHOWN = 1000;
    static final int MSG_HIDE_TO_EDGE = 1001;
    static final int MSG_REATTACH = 1002;
    static final int MSG_IDLE = 1003;
    static final int MSG_RESHOW = 1008;
    static final int MSG_LEFT_HIDE = 1009;
    static final int MSG_RIGHT_HIDE = 1010;
    static final int MSG_SHOW_FROM_EDGE = 1011;
    static final int MSG_SHOW_FLOAT = 1012;
    static final long IDLE_MS = 3000;
    static final long HIDE_TO_EDGE_MS = 2000;
    /** A shake: the acceleration beyond gravity, in m/s². */
    static final float SHAKE_THRESHOLD = 15f;

    private static volatile MiFloatManager instance;
    public static MiFloatView mFloatView;
    public FloatRect floatRect = new FloatRect();

    public interface ChoiceCallback {
        void onChoiceMade();
    }

    /** The layout the ball lives in: tells its {@link ScreenChangeListener} of size and configuration changes. */
    public static class FloatLayout extends FrameLayout {
        private ScreenChangeListener callback;

        public FloatLayout(Context context) {
            super(context);
        }

        public void setCallback(ScreenChangeListener callback) {
            this.callback = callback;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (callback != null && w != oldw) {
                callback.onWidthChanged(w);
            }
            if (callback != null && h != oldh) {
                callback.onHeightChanged(h);
            }
        }

        @Override
        protected void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (callback != null) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final FloatViewListener floatCallback = new FloatEventCallback(this);
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            if (Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD) {
                onShake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private Context context;
    private ViewGroup rootLayout;
    private View contentView;
    private FloatLayout floatLayout;
    private ScreenChangeListener screenListener;
    private View menuView;
    private View menuBackground;
    private View activeView;
    private View promptView;
    private SensorManager sensorManager;
    private boolean loggedIn;
    private boolean disabled;
    private boolean viewAttached;
    private boolean menuShowing;
    private boolean floatVisible;
    private int yBeforeKeyboard = -1;

    public static MiFloatManager getInstance() {
        if (instance == null) {
            synchronized (MiFloatManager.class) {
                if (instance == null) {
                    instance = new MiFloatManager();
                }
            }
        }
        return instance;
    }

    public static String getLogTag() {
        return TAG;
    }

    // ---- lifecycle

    /** The game activity is resumed: the float module moves onto it. */
    public void onResume(Activity activity) {
        context = activity;
        handler.post(new FloatInitTask(this));
    }

    public void onPause() {
        if (menuShowing) {
            hideMenu();
        }
        hide();
    }

    /** Builds the views for the current activity. */
    public void initialize(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        this.context = activity;
        rootLayout = (ViewGroup) activity.getWindow().getDecorView();
        contentView = activity.findViewById(android.R.id.content);
        FloatViewUtils.removeFromParent(floatLayout);
        floatLayout = new FloatLayout(activity);
        screenListener = new FloatLayoutListener(this, activity);
        updateScreenInfo(this, activity);
        if (mFloatView == null || mFloatView.getContext() != activity) {
            FloatViewUtils.removeView(mFloatView);
            mFloatView = new MiFloatView(activity);
            mFloatView.setFloatListener(this);
            mFloatView.setFloatViewListener(floatCallback);
            mFloatView.setKeyboardListener(this);
        }
        menuView = FloatMenuManager.getInstance().getMenuView(activity);
        menuBackground = new View(activity);
        menuBackground.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuBackground.setBackgroundColor(0x66000000);
        menuBackground.setOnClickListener(v -> hideMenu());
        promptView = null;
    }

    /** Lays the float layout over the window; a logged-in user gets the ball. */
    public void start() {
        if (rootLayout == null) {
            return;
        }
        handler.post(new ReattachFloatViewTask(this));
        show();
    }

    public void show() {
        if (loggedIn && !disabled && floatLayout != null) {
            handler.removeMessages(MSG_SHOW_FLOAT);
            handler.sendEmptyMessage(MSG_SHOW_FLOAT);
        }
    }

    public void hide() {
        handler.removeMessages(MSG_SHOW_FLOAT);
        handler.removeMessages(MSG_IDLE);
        handler.removeMessages(MSG_HIDE_TO_EDGE);
        if (mFloatView != null) {
            handler.post(new HideFloatViewTask(this));
        }
    }

    /** The platform paused its messages: no marquee, no idle moves. */
    public void pauseMessages() {
        handler.removeMessages(MSG_IDLE);
        handler.removeMessages(MSG_HIDE_TO_EDGE);
        MiMsgManager.getInstance().clearMarquee();
    }

    /** On exit: every view goes, the activity is let go and the session ends. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        new FloatCleanupTask(this, false).run();
        FloatViewUtils.removeView(mFloatView);
        FloatViewUtils.removeView(floatLayout);
        FloatViewUtils.removeView(promptView);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        mFloatView = null;
        loggedIn = false;
        disabled = false;
        floatVisible = false;
        menuShowing = false;
        context = null;
        rootLayout = null;
        contentView = null;
        floatLayout = null;
        menuView = null;
        menuBackground = null;
        promptView = null;
    }

    // ---- login and point

    public void onLoginSuccess() {
        loggedIn = true;
        show();
    }

    public void onLoginFailed() {
        loggedIn = false;
        hide();
    }

    public void showPoint() {
        if (mFloatView != null) {
            mFloatView.showPoint(true);
        }
    }

    public void hidePoint() {
        if (mFloatView != null) {
            mFloatView.showPoint(false);
        }
    }

    public void hideMenu() {
        menuShowing = false;
        handler.post(new FloatCleanupTask(this, false));
    }

    // ---- the ball's own listeners

    @Override
    public void onFloatClick() {
        floatCallback.onClick();
    }

    /** The appear animation ended: after a while untouched the ball idles. */
    @Override
    public void onFloatEnabled() {
        handler.removeMessages(MSG_IDLE);
        handler.sendEmptyMessageDelayed(MSG_IDLE, IDLE_MS);
    }

    /** The keyboard would cover the ball: it moves up above it, and back down when it goes. */
    @Override
    public void onKeyboardShown(int offset) {
        if (mFloatView != null && mFloatView.getFloatY() + mFloatView.getFloatHeight() > floatRect.height - offset) {
            yBeforeKeyboard = mFloatView.getFloatY();
            mFloatView.setPosition(mFloatView.getFloatX(), Math.max(0, floatRect.height - offset - mFloatView.getFloatHeight()));
        }
    }

    @Override
    public void onKeyboardHidden(int offset) {
        if (mFloatView != null && yBeforeKeyboard >= 0) {
            mFloatView.setPosition(mFloatView.getFloatX(), yBeforeKeyboard);
        }
        yBeforeKeyboard = -1;
    }

    private void onShake() {
        sensorManager.unregisterListener(sensorListener);
        disabled = false;
        show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        MiFloatView view = mFloatView;
        if (view == null) {
            return true;
        }
        switch (msg.what) {
            case MSG_MENU_SHOWN:
                handler.removeMessages(MSG_IDLE);
                view.refresh();
                break;
            case MSG_HIDE_TO_EDGE:
                handler.sendEmptyMessage(view.isOnLeft() ? MSG_LEFT_HIDE : MSG_RIGHT_HIDE);
                break;
            case MSG_REATTACH:
                handler.post(new ReattachFloatViewTask(this));
                break;
            case MSG_IDLE:
                view.setAlpha(0.5f);
                handler.sendEmptyMessageDelayed(MSG_HIDE_TO_EDGE, HIDE_TO_EDGE_MS);
                break;
            case MSG_RESHOW:
                if (floatVisible) {
                    new CheckAndShowFloatTask(this).run();
                }
                break;
            case MSG_LEFT_HIDE:
                view.hideToLeft();
                break;
            case MSG_RIGHT_HIDE:
                view.hideToRight();
                break;
            case MSG_SHOW_FROM_EDGE:
                if (view.status == MiFloatView.STATUS.LEFT_HIDE) {
                    view.showFromLeft();
                } else if (view.status == MiFloatView.STATUS.RIGHT_HIDE) {
                    view.showFromRight();
                }
                handler.sendEmptyMessageDelayed(MSG_IDLE, IDLE_MS);
                break;
            case MSG_SHOW_FLOAT:
                if (FloatContextUtils.canShowFloat(context)) {
                    new ShowFloatViewTask(this, FloatSettings.getPosition(context)).run();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    // ---- accessors for the float module's tasks and listeners

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    /** The layout the ball is added to. */
    public static ViewGroup getParentView(MiFloatManager manager) {
        return manager.floatLayout;
    }

    /** The window's root: the float layout, the menu and the hide prompt go here. */
    public static ViewGroup getRootLayout(MiFloatManager manager) {
        return manager.rootLayout;
    }

    public static FloatLayout getFloatLayout(MiFloatManager manager) {
        return manager.floatLayout;
    }

    /** What the float layout tells of size and configuration changes. */
    public static ScreenChangeListener getFloatCallback(MiFloatManager manager) {
        return manager.screenListener;
    }

    public static View getMenuView(MiFloatManager manager) {
        return manager.menuView;
    }

    /** The dimmed layer behind the menu; a touch on it closes the menu. */
    public static View getMenuBackground(MiFloatManager manager) {
        return manager.menuBackground;
    }

    /** What lies over the game while the menu is open (the layer behind it). */
    public static View getOverlayView(MiFloatManager manager) {
        return manager.menuBackground;
    }

    public static View getContentView(MiFloatManager manager) {
        return manager.contentView;
    }

    public static View getPromptView(MiFloatManager manager) {
        return manager.promptView;
    }

    public static void setPromptView(MiFloatManager manager, View view) {
        manager.promptView = view;
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager manager) {
        return manager.sensorListener;
    }

    public static void setActiveView(MiFloatManager manager, View view) {
        manager.activeView = view;
    }

    public static void setViewAttached(MiFloatManager manager, boolean attached) {
        manager.viewAttached = attached;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean showing) {
        manager.menuShowing = showing;
    }

    public static void setFloatVisible(MiFloatManager manager, boolean visible) {
        manager.floatVisible = visible;
    }

    // ---- actions and queries of the tasks and listeners

    public static void refreshFloatView(MiFloatManager manager) {
        if (mFloatView != null) {
            mFloatView.refresh();
            mFloatView.refreshState();
        }
    }

    /** The ball leaves its idle look. */
    public static void resetFloatState(MiFloatManager manager) {
        if (mFloatView != null) {
            mFloatView.setAlpha(1f);
        }
    }

    /** Edge moves that were asked for and have not run yet are dropped. */
    public static void cancelPendingActions(MiFloatManager manager) {
        manager.handler.removeMessages(MSG_LEFT_HIDE);
        manager.handler.removeMessages(MSG_RIGHT_HIDE);
        manager.handler.removeMessages(MSG_SHOW_FROM_EDGE);
    }

    public static void showMenu(MiFloatManager manager) {
        if (manager.menuView == null || manager.rootLayout == null) {
            return;
        }
        manager.activeView = manager.menuView;
        manager.viewAttached = true;
        manager.handler.post(new ShowFloatMenuTask(manager, mFloatView, manager.menuView));
    }

    /** Asks whether to hide the ball (the prompt of {@link ShowHidePromptTask}). */
    public static void showHideDialog(MiFloatManager manager) {
        manager.handler.post(new ShowHidePromptTask(manager));
    }

    /** The ball was put out of use: it goes, and the user chooses whether a shake brings it back. */
    public static void onFloatDisabled(MiFloatManager manager) {
        manager.disabled = true;
        manager.hide();
        Context context = manager.context;
        if (!FloatContextUtils.canShowFloat(context)) {
            return;
        }
        Dialog dialog = new Dialog(context);
        ChoiceCallback callback = () -> manager.handler.post(new FloatToastTask(manager));
        LinearLayout buttons = new LinearLayout(context);
        Button on = new Button(context);
        on.setText("Shake to show");
        on.setOnClickListener(new SensorOnClickListener(manager, dialog, callback));
        Button off = new Button(context);
        off.setText("Keep hidden");
        off.setOnClickListener(new SensorOffClickListener(manager, dialog, callback));
        buttons.addView(on);
        buttons.addView(off);
        dialog.setContentView(buttons);
        dialog.show();
    }

    /** The ball is in its layout: it fades in. */
    public static void onFloatShown(MiFloatManager manager) {
        mFloatView.appear();
    }

    public static boolean isFloatShowing(MiFloatManager manager) {
        return manager.floatVisible && isFloatAttached(manager);
    }

    public static boolean isFloatAttached(MiFloatManager manager) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    /** Hiding needs a window root to show the prompt on. */
    public static boolean isHideEnabled(MiFloatManager manager) {
        return manager.rootLayout != null;
    }

    public static boolean needsMenuRelayout(MiFloatManager manager) {
        return manager.menuShowing && manager.viewAttached;
    }

    public static void relayoutMenu(MiFloatManager manager) {
        manager.handler.post(new ShowFloatMenuTask(manager, mFloatView, manager.menuView));
    }

    /** The area the ball may use: the screen, less a shown navigation bar. */
    public static void updateScreenInfo(MiFloatManager manager, Context context) {
        ScreenUtils.refreshDisplayInfo(context);
        ScreenUtils.updateNotchInfo(context);
        manager.floatRect.width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);
        manager.floatRect.height = ScreenUtils.isNavigationBarHidden(context) ? height : height - ScreenUtils.getNavigationBarHeight(context);
        Logger.d(TAG, "float area " + manager.floatRect);
    }
}
