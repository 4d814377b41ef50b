/*
 * Relays activity lifecycle callbacks to the SDK's floating window, message, connection and
 * anti-addiction helpers. On resume it hands the activity to the float and message managers, keeps
 * a weak reference to it as the foreground activity, and may open the force-intercept screen for a
 * stored crash notice. On pause it closes the connection timeout dialog and pauses the connection
 * and float window, and on exit it clears the anti-addiction activity and releases the singletons.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

public class ActivityLifecycleWatcher implements ActivityWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commPlatform;

    public ActivityLifecycleWatcher(MiCommplatform commPlatform) {
        this.commPlatform = commPlatform;
    }

    @Override
    public void onTextReceived(String s) {

    }

    @Override
    public void onTextCleared(String s) {

    }

    @Override
    public void onExit() {
        // When a patch registered in changeQuickRedirect reports that it handled the call, the
        // original body is skipped; every callback here opens with this guard, each with its own
        // index.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], void.class).isSupported) {
            return;
        }
        MiAntiSDK.setActivity((Activity) null);
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().release();
        FloatMenuManager.getInstance().release();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        MiFloatManager.getInstance().onResume(activity);
        MiMsgManager.getInstance().onResume(activity);
        // The weak reference lets a finished activity be garbage collected while the SDK can still
        // reach the most recently resumed one.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);

        // Open the intercept screen when the crash notice requires it
        if (!activity.getLocalClassName().equals(HexDecryptUtils.decrypt(new byte[]{}, 24)) && MiCommplatform.crashNotice != null) {
            if (MiCommplatform.crashNotice.getType() == 1) {
                MiCommplatform.openNoticeScreen(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
            }
        }
        
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        // The timeout dialog is dismissed before the connection pauses, so it is not left over a
        // paused activity.
        ConnectionDialogManager.getInstance().dismissTimeoutDialog();
        SDKConnection.getInstance().onPause();
        MiFloatManager.getInstance().onPause();

    }
}
