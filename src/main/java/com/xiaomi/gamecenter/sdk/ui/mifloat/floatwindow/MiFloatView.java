package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.yx.hgdxc.mi.R;

/**
 * The float ball: an icon with a red point, dragged by touch and snapped to the nearer side, pushed
 * half off the edge when idle. It reports touches to its {@link FloatViewListener} and clicks and
 * the end of its appear animation to its {@link FloatListener}.
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    static final int SIZE_DP = 48;
    static final long ANIM_MS = 300;

    public enum STATUS {NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO}

    public interface FloatListener {
        void onFloatClick();

        void onFloatEnabled();
    }

    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final View pointView;
    private final int size;
    private final int touchSlop;
    private FloatListener floatListener;
    private FloatViewListener viewListener;
    private AndroidBug54971Workaround.KeyboardListener keyboardListener;
    private AndroidBug54971Workaround keyboardWatch;
    private boolean animating;
    private boolean moved;
    private int floatX;
    private int floatY;
    private float downX;
    private float downY;
    private int startX;
    private int startY;

    public MiFloatView(Context context) {
        super(context);
        size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.mifloat_ball);
        addView(iconView, new LayoutParams(size, size));
        pointView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        pointView.setBackground(dot);
        pointView.setVisibility(GONE);
        addView(pointView, new LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        setLayoutParams(new LayoutParams(size, size));
        setOnClickListener(new FloatViewClickListener(this));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static FloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    /** A click right after a drag, or during an animation, is no click. */
    public static boolean isClickBlocked(MiFloatView view) {
        return view.animating || view.moved;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static AndroidBug54971Workaround.KeyboardListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public void setFloatListener(FloatListener floatListener) {
        this.floatListener = floatListener;
    }

    public void setFloatViewListener(FloatViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setKeyboardListener(AndroidBug54971Workaround.KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        keyboardWatch = AndroidBug54971Workaround.assist(getRootView(), new MiFloatKeyboardListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keyboardWatch != null) {
            keyboardWatch.release();
            keyboardWatch = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status == STATUS.NOTHING_CAN_DO || !isEnabled() || viewListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = floatX;
                startY = floatY;
                moved = false;
                if (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE) {
                    viewListener.onEdgeTouched();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                    viewListener.onTouchStart();
                }
                if (moved) {
                    setPosition(clamp(startX + Math.round(dx), boundsWidth() - size), clamp(startY + Math.round(dy), boundsHeight() - size));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    int x = isOnLeft() ? 0 : boundsWidth() - size;
                    setPosition(x, floatY);
                    viewListener.onMoveEnd(x, floatY);
                    // dragged down onto the bottom edge: the ball asks to be hidden
                    if (floatY >= boundsHeight() - size) {
                        viewListener.onHideRequested();
                    }
                } else {
                    performClick();
                }
                viewListener.onTouchEnd();
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                viewListener.onTouchEnd();
                break;
            default:
                break;
        }
        return true;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }

    private int boundsWidth() {
        View parent = (View) getParent();
        return parent != null && parent.getWidth() > 0 ? parent.getWidth() : ScreenUtils.getScreenWidth(getContext());
    }

    private int boundsHeight() {
        View parent = (View) getParent();
        return parent != null && parent.getHeight() > 0 ? parent.getHeight() : ScreenUtils.getScreenHeight(getContext());
    }

    public void setPosition(int x, int y) {
        floatX = x;
        floatY = y;
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isOnLeft() {
        return floatX + size / 2 < boundsWidth() / 2;
    }

    public boolean isOnRight() {
        return !isOnLeft();
    }

    /** Full look again: the normal icon, fully opaque. */
    public void refresh() {
        iconView.setImageResource(R.drawable.mifloat_ball);
        setAlpha(1f);
    }

    /** Touchable unless the ball was put out of use. */
    public void refreshState() {
        boolean usable = status != STATUS.NOTHING_CAN_DO;
        setEnabled(usable);
        setClickable(usable);
    }

    /** Keeps the ball inside its layout after the layout changed size. */
    public void updateLayout() {
        setPosition(clamp(floatX, boundsWidth() - size), clamp(floatY, boundsHeight() - size));
    }

    public void stopAnimation() {
        clearAnimation();
        animating = false;
    }

    public void reset() {
        stopAnimation();
        status = STATUS.NORMAL;
        moved = false;
        refreshState();
        refresh();
    }

    public void showPoint(boolean show) {
        pointView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Fades in, untouchable until the animation ends. */
    public void appear() {
        start(new AlphaAnimation(0f, 1f), new DisableAnimationListener(this));
    }

    public void hideToLeft() {
        start(new TranslateAnimation(0, -size / 2f, 0, 0), new LeftHideAnimationListener(this));
    }

    public void hideToRight() {
        start(new TranslateAnimation(0, size / 2f, 0, 0), new RightHideAnimationListener(this));
    }

    public void showFromLeft() {
        start(new TranslateAnimation(-size / 2f, 0, 0, 0), new NormalAnimationListener(this));
    }

    public void showFromRight() {
        iconView.setImageResource(R.drawable.mifloat_ball);
        start(new TranslateAnimation(size / 2f, 0, 0, 0), new ResetAnimationListener(this));
    }

    private void start(Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(ANIM_MS);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }
}
