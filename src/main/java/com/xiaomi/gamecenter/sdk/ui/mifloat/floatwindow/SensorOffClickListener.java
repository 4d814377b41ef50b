/*
 * Click handler for the dialog choice that turns sensor listening off. It stores false under a
 * boolean key in private SharedPreferences, unregisters the manager's sensor listener, dismisses
 * the dialog, then notifies the optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 关闭传感器监听并保存设置。
 */
public class SensorOffClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.ChoiceCallback callback;

    public SensorOffClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.ChoiceCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE. apply writes to disk asynchronously, so the new value is
        // visible in memory at once but may not be saved yet.
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 54), 0).edit();
        edit.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 167), false);
        edit.apply();
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));
        dialog.dismiss();
        // A null callback is allowed and is skipped.
        MiFloatManager.ChoiceCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onChoiceMade();
        }
    }
}
