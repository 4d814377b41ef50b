/*
 * Click handler for the dialog choice that turns sensor listening on. It dismisses the dialog,
 * fetches a SensorManager, registers the manager's sensor listener on the first accelerometer
 * found and logs the outcome. It then stores true under a boolean preference and notifies the
 * optional callback. The preference and callback steps run even when no SensorManager or sensor is
 * available.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 注册传感器监听并保存设置。
 */
public class SensorOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.ChoiceCallback callback;

    public SensorOnClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.ChoiceCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        // The fetched SensorManager is stored on the manager, so the off handler unregisters
        // through this same instance.
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 89)));
        if (MiFloatManager.getSensorManager(manager) != null) {
            // 传感器类型 1 为加速度传感器
            List<Sensor> sensorList = MiFloatManager.getSensorManager(manager).getSensorList(1);
            String message;
            // A null list, an empty list and a registration attempt each select a different
            // message. All three are logged through Logger.e.
            if (sensorList == null) {
                message = HexDecryptUtils.decrypt(new byte[]{}, 245);
            } else if (sensorList.size() != 0) {
                // Delay value 2 is SensorManager.SENSOR_DELAY_UI. The boolean result is only
                // logged, so a failed registration still saves true below.
                boolean registerListener = MiFloatManager.getSensorManager(manager).registerListener(MiFloatManager.getSensorListener(manager), sensorList.get(0), 2);
                message = Base64DecryptUtils.decrypt(new byte[]{}, 226) + registerListener;
            } else {
                message = HexDecryptUtils.decrypt(new byte[]{}, 207);
            }
            Logger.e(message);
        }
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager).getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 232), 0).edit();
        edit.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 216), true);
        edit.apply();
        MiFloatManager.ChoiceCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onChoiceMade();
        }
    }
}
