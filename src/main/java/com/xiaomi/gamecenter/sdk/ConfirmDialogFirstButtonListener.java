package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** The confirm dialog's first button: leave the game. */
public class ConfirmDialogFirstButtonListener implements View.OnClickListener {
    public final ConfirmDialogTask task;

    public ConfirmDialogFirstButtonListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dialog.dismiss();
        task.platform.onExitConfirmed();
    }
}
