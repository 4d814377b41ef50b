/*
 * Reacts to the SDK service connection callbacks. On connect it sends the game's anti setting and
 * heartbeat-report setting to the remote service, with the calls chosen by service version. On
 * timeout or failure it shows non-cancelable dialogs on the top activity. The single shared
 * instance holds two things: the application context, which setContext must supply before
 * applyAntiSettings runs, and the timeout dialog, which is built once, shown again on later
 * timeouts and dropped by dismissTimeoutDialog. Button clicks go to separate listener classes that
 * receive this manager and either the dialog or the activity.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ConnectionDialogManager implements SDKConnection.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, and the private constructor leaves getInstance as the only way to reach it,
     * so every caller shares the context and dialog fields.
     */
    private static final ConnectionDialogManager sInstance = new ConnectionDialogManager();
    private AlertDialog dialog;
    private Context context;

    private ConnectionDialogManager() {
    }

    public static ConnectionDialogManager getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
        // When the patch proxy result has its a flag set, the method returns before its body; the
        // methods below open with the same check under their own numbers.
        if (PatchProxy.a(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        // Keeps the application context rather than the argument, so the singleton does not keep
        // an Activity reachable; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void connected(IGameCenterSDK service) {
        if (PatchProxy.a(new Object[]{service}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).a) {
            return;
        }
        // The service from the connection callback goes straight to applyAntiSettings, so settings
        // are pushed on every successful connect.
        applyAntiSettings(service);
    }

    public void applyAntiSettings(IGameCenterSDK service) {
        if (PatchProxy.a(new Object[]{service}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).a) {
            return;
        }
        try {
            // A null service skips all work without logging.
            if (service != null) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 151) + MiAntiConstants.antiEnabled);
                // sServiceVerCode is static and shared; when it is not yet positive it is filled
                // from this context's game version code and kept for later calls, so context must
                // already be set.
                if (MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = AppInfo.getGameVersionCode(context);
                }
                String packageName = context.getPackageName();
                // Above 6010100 both settings follow the flag: at 7000500 with antiEnabled false,
                // disableAnti and disableHeartBeatReport both get true and the reporter flag is
                // cleared; at 6010200 only disableAnti is called.
                if (MiAppInfo.sServiceVerCode > 6010100) {
                    service.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        service.disableHeartBeatReport(packageName, !MiAntiConstants.antiEnabled);
                    }
                } else {
                    if (MiAntiConstants.antiEnabled) {
                        service.disableAnti(packageName, false);

                        if (MiAppInfo.sServiceVerCode >= 7000500) {
                            service.disableHeartBeatReport(packageName, false);
                        }
                    } else {
                        HeartBeatTimeReporter.reportEnabled = false;
                    }
                }
            }
        } catch (RemoteException e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 232));
        }
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).a) {
            return;
        }
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).a) {
            return;
        }
        dismissTimeoutDialog();
    }

    /**
     * Dismisses only a showing dialog but always clears the field, so the next timeout inflates a
     * new dialog instead of showing this one again.
     */
    public void dismissTimeoutDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).a) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).a) {
            return;
        }
        showConnectFailedDialog();
    }

    private void showTimeoutDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).a) {
            return;
        }
        // The touch flag is cleared even when no top activity exists and nothing gets shown.
        MiCommplatform.getInstance().setTouch(false);
        // The first timeout builds the dialog; later timeouts reuse it and call show only if it is
        // hidden, so repeated timeouts never stack dialogs.
        if (dialog == null) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 238));
            // Returning here leaves dialog null, so the next timeout tries again to build it.
            if (null == MiAntiSDK.getTopActivity()) {
                return;
            }
            Activity context = MiAntiSDK.getTopActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater mInflater = LayoutInflater.from(context);
            int viewId = ResourceUtils.getLayoutId(context, Base64DecryptUtils.decrypt(new byte[]{}, 19));
            View anti_view = mInflater.inflate(viewId, null);

            Button cancelBtn = anti_view.findViewById(ResourceUtils.getId(context, Base64DecryptUtils.decrypt(new byte[]{}, 64)));
            Button reLockBtn = anti_view.findViewById(ResourceUtils.getId(context, Base64DecryptUtils.decrypt(new byte[]{}, 59)));
            Button reLoginBtn = anti_view.findViewById(ResourceUtils.getId(context, Base64DecryptUtils.decrypt(new byte[]{}, 43)));

            dialog = builder.create();
            // The content view is set after show because AlertDialog installs its own layout on
            // first show, which would replace a view set earlier.
            dialog.show();
            dialog.getWindow().setContentView(anti_view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The back key and outside touches cannot close it, so only the three buttons can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The cancel and relock listeners get the dialog so they can act on it, while the link
            // listener gets the activity to launch from.
            cancelBtn.setOnClickListener(new TimeoutCancelClickListener(this, dialog));
            reLockBtn.setOnClickListener(new TimeoutRelockClickListener(this, dialog));
            reLoginBtn.setOnClickListener(new OpenLinkClickListener(this, context));
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Each call builds a new local dialog that is not stored, so dismissTimeoutDialog cannot close
     * it and every failure callback shows one more dialog.
     */
    public void showConnectFailedDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).a) {
            return;
        }
        if (null == MiAntiSDK.getTopActivity()) {
            return;
        }
        Activity context = MiAntiSDK.getTopActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        int viewId = ResourceUtils.getLayoutId(context, HexDecryptUtils.decrypt(new byte[]{}, 65));
        View antiView = mInflater.inflate(viewId, null);

        Button reLoginBtn = antiView.findViewById(ResourceUtils.getId(context, Base64DecryptUtils.decrypt(new byte[]{}, 105)));
        Button cancelBtn = antiView.findViewById(ResourceUtils.getId(context, Base64DecryptUtils.decrypt(new byte[]{}, 226)));

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(antiView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The relogin listener gets the activity and this dialog, and the cancel button opens the
        // link through OpenUrlClickListener.
        reLoginBtn.setOnClickListener(new ReloginClickListener(this, context, dialog));
        cancelBtn.setOnClickListener(new OpenUrlClickListener(this, context));
    }
}
