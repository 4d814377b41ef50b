package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** The prompt's "keep it" button: prompt and mask go, the ball stays in use. */
public class DismissClickListener implements View.OnClickListener {
    public final ShowHidePromptTask task;
    public final View mask;

    public DismissClickListener(ShowHidePromptTask task, View mask) {
        this.task = task;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(mask);
        FloatViewUtils.removeFromParent(MiFloatManager.getPromptView(task.manager));
        MiFloatManager.refreshFloatView(task.manager);
        MiFloatManager.getHandler(task.manager).sendEmptyMessageDelayed(MiFloatManager.MSG_IDLE, MiFloatManager.IDLE_MS);
    }
}
