package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The timeout dialog's cancel button: stop waiting for the service. */
public class TimeoutCancelClickListener implements View.OnClickListener {
    public final ConnectionDialogManager manager;
    public final AlertDialog dialog;

    public TimeoutCancelClickListener(ConnectionDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
