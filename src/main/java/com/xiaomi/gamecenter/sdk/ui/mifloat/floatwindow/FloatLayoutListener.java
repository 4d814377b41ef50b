/*
 * Recomputes the manager's floatRect and resets the floating view when screen size or
 * configuration changes. Height changes set floatRect.height to the screen height, minus the
 * navigation bar height while that bar is shown. Width changes refresh notch and display info,
 * then take floatRect.width from the content view's measured width, falling back to the screen
 * width. Configuration changes update screen info. When the view is attached, they also cancel
 * pending messages, stop the animation and post a side-specific message before refreshing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * 根据屏幕尺寸和配置变化更新浮窗区域。
 */
public class FloatLayoutListener implements ScreenChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    /**
     * The manager field is declared at the end of the class. Both fields are final and are
     * assigned only here.
     */
    public FloatLayoutListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onHeightChanged(int toastHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(toastHeight)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 118));
        // The parameter named toastHeight is only logged. The new height comes from ScreenUtils.
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 228) + toastHeight);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 76) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 27) + screenHeight);
        // The results of these two checks are discarded and do not affect the height computed
        // below.
        ScreenUtils.hasNotch(context);
        ScreenUtils.hasCutout(context);
        int navBarHeight = ScreenUtils.getNavigationBarHeight(context);
        // Example: a 2400 px screen with a visible 130 px navigation bar gives floatRect.height
        // 2270. With the bar hidden it stays 2400.
        if (!ScreenUtils.isNavigationBarHidden(context)) {
            manager.floatRect.height = screenHeight - navBarHeight;
        } else {
            manager.floatRect.height = screenHeight;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 229) + manager.floatRect);
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 233));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.updateScreenInfo(manager, context);
        if (MiFloatManager.isFloatAttached(manager)) {
            // Messages 1000, 1012, 1003 and 1001 are removed and 1002 is posted before the
            // side-specific message, so timers queued under the old configuration do not run.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.mFloatView.stopAnimation();
            // A view on neither side posts neither 1009 nor 1010 but is still refreshed.
            if (MiFloatManager.mFloatView.isOnLeft()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isOnRight()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatView(manager);
        }
        // This menu relayout check runs whether or not the float view is attached.
        if (MiFloatManager.needsMenuRelayout(manager)) {
            MiFloatManager.relayoutMenu(manager);
        }
    }

    @Override
    public void onWidthChanged(int toastHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(toastHeight)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 131));
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 113) + toastHeight);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 13) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 68) + screenHeight);
        boolean hasNotch = ScreenUtils.hasNotch(context);
        boolean hasCutout = ScreenUtils.hasCutout(context);
        // The notch flags are read before updateNotchInfo, so the branch uses pre-update values.
        // The navigation bar height it fetches is discarded.
        ScreenUtils.updateNotchInfo(context);
        if (hasNotch || hasCutout) {
            ScreenUtils.getNavigationBarHeight(context);
        }
        ScreenUtils.refreshDisplayInfo(context);
        if (MiFloatManager.getContentView(manager) != null) {
            Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 172) + MiFloatManager.getContentView(manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 34) + MiFloatManager.getContentView(manager).getMeasuredWidth());
        }
        // Example: no content view, or one measured at 0 px, gives floatRect.width equal to the
        // screen width. A content view measured at 1080 px gives 1080.
        int measuredWidth = MiFloatManager.getContentView(manager) != null ? MiFloatManager.getContentView(manager).getMeasuredWidth() : 0;
        manager.floatRect.width = measuredWidth > 0 ? measuredWidth : screenWidth;
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 244) + manager.floatRect);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 253));
    }

    public final MiFloatManager manager;
}
