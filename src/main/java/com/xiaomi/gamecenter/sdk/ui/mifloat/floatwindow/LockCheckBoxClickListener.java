package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The prompt's "do not ask again" box: its state is read when the user confirms. */
public class LockCheckBoxClickListener implements View.OnClickListener {
    public final ShowHidePromptTask task;

    public LockCheckBoxClickListener(ShowHidePromptTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getLogTag(), "do not ask again: " + ((CheckBox) v).isChecked());
    }
}
