package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The mask under the hide prompt takes every touch, so the game below gets none. */
public class MaskTouchListener implements View.OnTouchListener {
    public final ShowHidePromptTask task;

    public MaskTouchListener(ShowHidePromptTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
