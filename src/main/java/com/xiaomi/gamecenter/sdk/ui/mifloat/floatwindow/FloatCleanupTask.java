/*
 * Runnable that detaches the floating window's overlay and menu views, resets the manager's
 * active-view and attached state, and optionally refreshes the float view. If the float view is
 * still showing afterwards, it is refreshed too. Any exception is caught and logged, so run never
 * throws.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * 执行清理操作的任务。
 */
public class FloatCleanupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final boolean hideFloat;

    public FloatCleanupTask(MiFloatManager manager, boolean hideFloat) {
        this.manager = manager;
        this.hideFloat = hideFloat;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            FloatViewUtils.removeView(MiFloatManager.getOverlayView(manager));
            FloatViewUtils.removeView(MiFloatManager.getMenuView(manager));
            // These resets happen only after both removals succeed. If a removal throws, the catch
            // skips them and the active view and attached flag keep their old values.
            MiFloatManager.setActiveView(manager, null);
            MiFloatManager.setViewAttached(manager, false);
            if (hideFloat) {
                MiFloatManager.refreshFloatView(manager);
            }
            if (MiFloatManager.isFloatShowing(manager)) {
                MiFloatManager.mFloatView.refresh();
            }
        } catch (Exception e2) {
            Logger.e(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 179) + Logger.getStackTraceString(e2));
        }
    }
}
