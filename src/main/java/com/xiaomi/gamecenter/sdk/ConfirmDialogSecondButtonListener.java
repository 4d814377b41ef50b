package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** The confirm dialog's second button: stay in the game. */
public class ConfirmDialogSecondButtonListener implements View.OnClickListener {
    public final ConfirmDialogTask task;

    public ConfirmDialogSecondButtonListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dialog.dismiss();
        task.platform.onExitCanceled();
    }
}
