/*
 * Opens the float menu beside the float view. It clears pending handler messages 1000, 1012 and
 * 1001, posts 1000 again and refreshes the float view. It then works out the menu position from
 * the view and the manager's floatRect, adds the menu background and the menu container to the
 * root layout, and marks the menu as shown. Any exception is printed and swallowed, which can
 * leave only some of these steps done.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class ShowFloatMenuTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View floatContainer;


    public ShowFloatMenuTask(MiFloatManager manager, MiFloatView floatView, View floatContainer) {

        this.manager = manager;
        this.floatView = floatView;
        this.floatContainer = floatContainer;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Removing 1000 before sending it again leaves exactly one pending copy.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);

            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);

            int menuW = FloatMenuManager.getInstance().getMenuWidth();
            int menuH = FloatMenuManager.getInstance().getMenuHeight();

            // The position and width below are read after the refresh and layout update.
            floatView.refreshState();
            floatView.updateLayout();

            int floatX = floatView.getFloatX();
            int floatY = floatView.getFloatY();
            int floatW = floatView.getFloatWidth();
            floatView.getFloatHeight();

            int screenW = manager.floatRect.width;
            int screenH = manager.floatRect.height;

            // 悬浮球在右半屏时菜单靠左显示，否则紧挨悬浮球宽度右侧
            boolean isToRight = floatX + floatW / 2 >= screenW / 2 || floatView.isOnRight();
            // Example with screenW 1080, floatW 100, menuW 600: for floatX 900, 900+50 >= 540, so
            // menuX = 1080-100-600 = 380. For floatX 0 and not on the right, 50 < 540, so menuX =
            // 100 whatever floatX is.
            int menuX = isToRight ? screenW - floatW - menuW : floatW;
            // Example with screenH 1920 and menuH 800: for floatY 300, 1920 > 1100, so menuY =
            // 300. For floatY 1500, 1920 > 2300 fails, so menuY = 1120. The result is negative if
            // menuH exceeds screenH.
            int menuY = screenH > floatY + menuH ? floatY : screenH - menuH;

            // Detaching from any earlier parent lets the addView below succeed on every run.
            FloatViewUtils.removeFromParent(floatContainer);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(menuW, menuH);
            layoutParams.leftMargin = menuX;
            layoutParams.topMargin = menuY;
            Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 34) + menuX + Base64DecryptUtils.decrypt(new byte[]{}, 104) + menuY);
            // The background is added before the container, so it is drawn beneath the menu.
            MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getMenuBackground(manager));
            MiFloatManager.getRootLayout(manager).addView(floatContainer, layoutParams);

            MiFloatManager.setMenuShowing(manager, true);
            // This refreshes the manager's static mFloatView after the showing flag is set. That
            // view is not necessarily the floatView passed to this task.
            MiFloatManager.mFloatView.refreshState();
            MiFloatDataReport.reportMenuShown();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
