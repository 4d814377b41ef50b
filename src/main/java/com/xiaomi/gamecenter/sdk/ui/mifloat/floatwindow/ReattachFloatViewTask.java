/*
 * Takes the manager's float layout out of the root layout and adds it back at the size of the
 * manager's floatRect. It then sets the layout's callback again and reschedules handler message
 * 1008 to arrive 500 ms later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReattachFloatViewTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public ReattachFloatViewTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing first lets the addView below accept the layout when its parent was the root
        // layout.
        MiFloatManager.getRootLayout(manager).removeView(MiFloatManager.getFloatLayout(manager));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(manager.floatRect.width, manager.floatRect.height);
        // A parent that remains here is some group other than the root. The error is only logged;
        // Android's addView then throws for a child that still has a parent.
        if (MiFloatManager.getFloatLayout(manager).getParent() != null) {
            Logger.e(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 115));
        }
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getFloatLayout(manager), layoutParams);
        MiFloatManager.getFloatLayout(manager).setCallback(MiFloatManager.getFloatCallback(manager));
        // Clearing pending 1008 messages first means repeated runs leave a single one, due 500 ms
        // after the latest run.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500);
    }

}
