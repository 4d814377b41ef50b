/*
 * Follows a hide-to-right animation on a MiFloatView. The status becomes RIGHT_HIDE at start. At
 * the end, if the icon view is visible, its image is replaced by a drawable looked up by name,
 * then a debug line is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import app.assets.unpack.DeviceUtils;

public class RightHideAnimationListener implements Animation.AnimationListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This runs with no redirect check, so RIGHT_HIDE holds for the whole animation.
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // An icon that is invisible or gone keeps its current image; only a visible icon is
        // swapped.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The drawable is resolved at runtime by name and the "drawable" type in the view's
            // own context.
            int iconRes = DeviceUtils.getResourceId(floatView.getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 39), "drawable");
            MiFloatView.getIconView(floatView).setImageResource(iconRes);
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 155));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
