package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** The prompt's "hide" button: prompt and mask go, the ball is put out of use; a ticked box stops the prompt for good. */
public class ConfirmClickListener implements View.OnClickListener {
    public final ShowHidePromptTask task;
    public final View mask;
    public final CheckBox lock;

    public ConfirmClickListener(ShowHidePromptTask task, View mask, CheckBox lock) {
        this.task = task;
        this.mask = mask;
        this.lock = lock;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(mask);
        FloatViewUtils.removeFromParent(MiFloatManager.getPromptView(task.manager));
        if (lock.isChecked()) {
            FloatSettings.setHideDialogEnabled(MiFloatManager.getContext(task.manager), false);
        }
        MiFloatView view = MiFloatManager.mFloatView;
        view.setClickable(false);
        view.setEnabled(false);
        view.status = MiFloatView.STATUS.NOTHING_CAN_DO;
        MiFloatManager.onFloatDisabled(task.manager);
    }
}
