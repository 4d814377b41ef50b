/*
 * Runnable that detaches the shared static float view from its parent, writes a debug log line and
 * then marks the given manager's float as not visible.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class HideFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public HideFloatViewTask(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        // skipped when a hot patch handles this method
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            // The visibility flag is cleared only after the view has been removed, so it changes
            // once the removal step has run.
            MiFloatManager.setFloatVisible(this.floatManager, false);
        }
    }
}
