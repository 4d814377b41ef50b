/*
 * Handles the hardware back key for an SdkWebView by choosing one of three ways to go back. If the
 * view's history is disabled, the press goes to the page as a back event. Otherwise it loads a
 * page taken from the view's own history. When that history is empty, it falls back to the
 * embedded WebView's back stack. Returning true consumes the press, and returning false leaves it
 * to the system's default back handling.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener {
    /**
     * Static hook that PatchProxy.proxy consults at the top of onKey.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Hot-patch hook: a loaded patch may take over this method
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        // When a patch handles the call, its boolean is returned as-is and none of the logic below
        // runs.
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only ACTION_DOWN of KEYCODE_BACK is handled
        if (event.getAction() != 0 || keyCode != 4) {
            // Key-up events and other keys return false, so each back press acts once, on its down
            // event.
            return false;
        }
        // With history disabled, the press is always consumed and sent to the page, and the
        // WebView's own back stack is left alone.
        if (!SdkWebView.isHistoryEnabled(webView)) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            webView.dispatchBackEvent(HexDecryptUtils.decrypt(new byte[]{}, 101));
            return true;
        }
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 125));
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 229));
        String gobackOrigin = webView.history.gobackHistory();
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 84) + gobackOrigin);
        // TextUtils.isEmpty treats both null and "" as empty, so either result means the custom
        // history has nothing to go back to.
        if (!TextUtils.isEmpty(gobackOrigin)) {
            webView.loadPage(gobackOrigin);
            return true;
        } else if (!webView.getWebView().canGoBack()) {
            return false;
        } else {
            webView.getWebView().goBack();
            return true;
        }
    }
}
