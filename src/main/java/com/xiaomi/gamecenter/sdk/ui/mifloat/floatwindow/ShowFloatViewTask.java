/*
 * Shows the manager's static float view in the parent view at a given position. It detaches the
 * view, cancels pending handler messages 1003, 1001 and 1012, resets it, makes it visible and
 * stops any animation. It then records page-view events, adding a second event only when the
 * parent's context is a NativeActivity. Finally it attaches the view, moves it to the position,
 * calls onFloatShown and sets the visible flag before reporting.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class ShowFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public final MiFloatPosition floatPosition;

    public ShowFloatViewTask(MiFloatManager manager, MiFloatPosition position) {
        this.floatManager = manager;
        this.floatPosition = position;
    }

    @Override
    public void run() {
        // skipped when a hot patch handles this method
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            // Detaching first lets the addView below succeed when the view is still attached from
            // an earlier show.
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1003);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
            MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
            // Reset, visibility and clearAnimation all happen before attaching, so the view is
            // added in its reset state with no running animation.
            MiFloatManager.mFloatView.reset();
            MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
            MiFloatManager.mFloatView.clearAnimation();
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 169)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 96)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 171)).build());
            // Only NativeActivity contexts get the second event; other contexts record the first
            // one alone.
            if (MiFloatManager.getParentView(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 15)).curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 77)).curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 219)).build());
            }
            MiFloatManager.getParentView(this.floatManager).addView(MiFloatManager.mFloatView);
            // The position is applied after the view is attached, using the coordinates captured
            // when the task was built.
            MiFloatManager.mFloatView.setPosition(this.floatPosition.getX(), this.floatPosition.getY());
            MiFloatManager.onFloatShown(this.floatManager);
            Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 15) + this.floatPosition);
            // The visible flag is set only after the view is added, positioned and announced
            // through onFloatShown.
            MiFloatManager.setFloatVisible(this.floatManager, true);
            MiFloatDataReport.report();
        }
    }
}
