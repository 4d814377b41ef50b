/*
 * Locks a MiFloatView while an animation runs and unlocks it when the animation ends. On start it
 * marks the view as animating, sets its status to DISABLE and turns off enabled and clickable. On
 * end it re-enables the view, clears the animating flag, sets the status back to NORMAL, calls
 * onFloatEnabled on the float listener and makes the background transparent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisableAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public DisableAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // When the redirect reports the call as handled, the method returns at once and none of
        // the locking below happens.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 233));
        MiFloatView.setAnimating(floatView, true);
        floatView.status = MiFloatView.STATUS.DISABLE;
        floatView.setEnabled(false);
        // onAnimationEnd restores only the enabled flag, so clickability stays off until other
        // code changes it.
        floatView.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 160));
        floatView.setEnabled(true);
        MiFloatView.setAnimating(floatView, false);
        floatView.status = MiFloatView.STATUS.NORMAL;
        // The status and animating flag are already reset when the listener runs, so the callback
        // sees an unlocked view.
        MiFloatView.getFloatListener(floatView).onFloatEnabled();
        floatView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
