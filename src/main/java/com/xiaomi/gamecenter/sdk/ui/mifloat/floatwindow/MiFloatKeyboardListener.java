/*
 * Relays keyboard shown and hidden events from AndroidBug54971Workaround to the keyboard listener
 * held by a MiFloatView, logging each offset first. The target is looked up again on every event,
 * so a listener replaced on the view is used from the next event on. If no listener is set, the
 * event is dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class MiFloatKeyboardListener implements AndroidBug54971Workaround.KeyboardListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView floatView;

    public MiFloatKeyboardListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onKeyboardShown(int offset) {
        // The offset is boxed for the redirect; if it reports the call handled, nothing is logged
        // or forwarded.
        if (PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 1303, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 29) + offset);
        if (MiFloatView.getKeyboardListener(floatView) != null) {
            // The offset is passed on unchanged, with no adjustment by this class.
            MiFloatView.getKeyboardListener(floatView).onKeyboardShown(offset);
        }
    }

    @Override
    public void onKeyboardHidden(int offset) {
        if (PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect, false, 1304, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 157) + offset);
        // This uses the same null guard as onKeyboardShown; a missing listener makes the hidden
        // event a no-op after logging.
        if (MiFloatView.getKeyboardListener(floatView) != null) {
            MiFloatView.getKeyboardListener(floatView).onKeyboardHidden(offset);
        }
    }
}
