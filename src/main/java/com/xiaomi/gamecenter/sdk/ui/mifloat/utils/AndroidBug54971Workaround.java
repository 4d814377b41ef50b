package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Full-screen windows get no resize when the soft keyboard opens (Android issue 54971): this watches
 * the visible part of a window's root view and tells a listener how much of it the keyboard covers.
 */
public class AndroidBug54971Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int offset);

        void onKeyboardHidden(int offset);
    }

    private final View root;
    private final KeyboardListener listener;
    private boolean shown;

    private AndroidBug54971Workaround(View root, KeyboardListener listener) {
        this.root = root;
        this.listener = listener;
    }

    public static AndroidBug54971Workaround assist(View root, KeyboardListener listener) {
        AndroidBug54971Workaround workaround = new AndroidBug54971Workaround(root, listener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(workaround);
        return workaround;
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        int covered = height - visible.bottom;
        // more than a quarter of the window hidden at the bottom: that is a keyboard
        if (covered > height / 4) {
            shown = true;
            listener.onKeyboardShown(covered);
        } else if (shown) {
            shown = false;
            listener.onKeyboardHidden(covered);
        }
    }
}
