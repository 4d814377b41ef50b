/*
 * Turns touch events on the floating view into changes of the shared MiFloatManager state and its
 * handler message queue. Touch start and touch end manage a pending 1003 message. A click toggles
 * the menu or posts 1011, an edge touch reveals a view hidden at a side, a move end saves the
 * position, and a hide request either opens a dialog or disables the view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 浮窗事件处理
 */
public class FloatEventCallback implements FloatViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatEventCallback(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTouchStart() {
        // When the patch proxy reports the call as supported, the method returns at once and the
        // body is skipped. Every method in this class starts with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            manager.hideMenu();
        }
        MiFloatManager.resetFloatState(manager);
        MiFloatManager.refreshFloatView(manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Pending 1003 and 1001 messages are dropped so neither fires while the finger is down.
        // onTouchEnd posts 1003 again.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onMoveEnd(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 195) + x + Base64DecryptUtils.decrypt(new byte[]{}, 32) + y);
        // The raw x and y are saved as given. No clamping to the screen happens here.
        MiFloatPosition miFloatPosition = new MiFloatPosition();
        miFloatPosition.setX(x);
        miFloatPosition.setY(y);
        FloatSettings.savePosition(MiFloatManager.getContext(manager), miFloatPosition);
    }

    @Override
    public void onEdgeTouched() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getHandler(manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE lead to a reveal animation. Any other status leaves the
        // view alone, though 1001 has already been removed.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.cancelPendingActions(manager);
        // In NORMAL or DISABLE status a click toggles the menu: a shown menu is hidden, otherwise
        // it is opened. Both paths return before the 1011 branch.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
                manager.hideMenu();
                return;
            } else {
                MiFloatManager.showMenu(manager);
                return;
            }
        }
        // Every other status drops a pending 1002 and posts 1011 immediately instead of toggling
        // the menu.
        MiFloatManager.getHandler(manager).removeMessages(1002);
        MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
    }

    @Override
    public void onHideRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 146));
        MiFloatManager.refreshFloatView(manager);
        MiFloatManager.cancelPendingActions(manager);
        // After the refresh and cancel, nothing more happens unless hiding is enabled. The
        // hide-dialog setting then chooses between asking the user and disabling the view at once.
        if (MiFloatManager.isHideEnabled(manager)) {
            if (FloatSettings.isHideDialogEnabled(MiFloatManager.getContext(manager))) {
                MiFloatManager.showHideDialog(manager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.onFloatDisabled(manager);
            }
        }
    }

    @Override
    public void onTouchEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No 1003 timer is started while the menu is shown.
        if (MiFloatManager.getMenuView(manager) != null && MiFloatManager.getMenuView(manager).isShown()) {
            return;
        }
        // Removing first leaves at most one pending 1003. For example, two touch ends 1000 ms
        // apart leave a single message that fires 3000 ms after the second one.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000);
    }
}
