package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** The connect-failed dialog's login button: bind the service again and repeat the game's login. */
public class ReloginClickListener implements View.OnClickListener {
    public final ConnectionDialogManager manager;
    public final Activity activity;
    public final AlertDialog dialog;

    public ReloginClickListener(ConnectionDialogManager manager, Activity activity, AlertDialog dialog) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKConnection.getInstance().reconnect();
        if (MiCommplatform.sOnLoginProcessListener != null) {
            MiCommplatform.getInstance().miLogin(activity, MiCommplatform.sOnLoginProcessListener);
        }
    }
}
