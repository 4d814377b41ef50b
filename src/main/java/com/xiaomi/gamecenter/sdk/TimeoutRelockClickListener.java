package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The timeout dialog's retry button: bind the service again. */
public class TimeoutRelockClickListener implements View.OnClickListener {
    public final ConnectionDialogManager manager;
    public final AlertDialog dialog;

    public TimeoutRelockClickListener(ConnectionDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKConnection.getInstance().reconnect();
    }
}
