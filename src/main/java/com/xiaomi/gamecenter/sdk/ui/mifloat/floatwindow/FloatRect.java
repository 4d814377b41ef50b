/*
 * A plain holder for an integer position (x, y) and size (width, height). Its toString joins
 * width, height, x and y between decrypted labels and ends with a closing brace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatRect {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The fields are public and unchecked; ShowFloatMenuTask and ReattachFloatViewTask read width
     * and height from the manager's instance as the area to lay out in.
     */
    public int x;
    public int y;
    public int width;
    public int height;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);

        // When the redirect supplies a result, that string is returned in place of the built one.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 134) + width + HexDecryptUtils.decrypt(new byte[]{}, 134) + height + HexDecryptUtils.decrypt(new byte[]{}, 149) + x + HexDecryptUtils.decrypt(new byte[]{}, 131) + y + "}";
    }
}
