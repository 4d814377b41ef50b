/*
 * Runnable that tries to put the float view back onto the manager's parent view and records an
 * analytics page view either way. When the parent's context permits a float, it detaches the
 * shared float view from any current parent, sends one extra event if that context is a
 * NativeActivity, sends a success event, and then adds the view to the parent. When the context
 * does not permit a float, it sends a different event and leaves the view untouched.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class CheckAndShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the parent view, whose context decides whether a float may be shown and which then
     * receives the float view.
     */
    public final MiFloatManager floatManager;

    public CheckAndShowFloatTask(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        // skipped when a hot patch handles this method
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            // The parent view is fetched from the manager again on each use rather than held in a
            // local, so every step sees whatever the manager returns at that moment.
            if (FloatContextUtils.canShowFloat(MiFloatManager.getParentView(this.floatManager).getContext())) {
                // Detaching first matters because Android's addView throws IllegalStateException
                // for a child that already has a parent; removing it lets the same view move
                // between parents or be re-added to the same one.
                FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
                // The extra event is sent only when the parent view lives in a NativeActivity,
                // before the common event for a shown float.
                if (MiFloatManager.getParentView(this.floatManager).getContext() instanceof NativeActivity) {
                    DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 99)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 188)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 225)).build());
                }
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 152)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 114)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 212)).build());
                // mFloatView is a static field on MiFloatManager, so every task and manager
                // instance shares this one view.
                MiFloatManager.getParentView(this.floatManager).addView(MiFloatManager.mFloatView);
            } else {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 105)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 48)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 41)).build());
            }
        }
    }
}
