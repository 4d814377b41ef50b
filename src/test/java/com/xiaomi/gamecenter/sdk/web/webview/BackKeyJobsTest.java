package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.yx.hgdxc.mi.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The back key in the SDK's web view (the fault notice's page). */
@RunWith(RobolectricTestRunner.class)
public class BackKeyJobsTest {

    /** A key as the view hands it to its key listener. */
    private static boolean press(WebView webView, int action, int keyCode) throws Exception {
        Method listenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        listenerInfo.setAccessible(true);
        Object info = listenerInfo.invoke(webView);
        Field onKeyListener = info.getClass().getDeclaredField("mOnKeyListener");
        onKeyListener.setAccessible(true);
        return ((View.OnKeyListener) onKeyListener.get(info)).onKey(webView, keyCode, new KeyEvent(action, keyCode));
    }

    private static boolean pressBack(WebView webView) throws Exception {
        return press(webView, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void backGoesToTheNoticesPreviousPage() throws Exception {
        FaultInfo notice = new FaultInfo(new JSONObject("{\"code\":0,\"title\":\"Down\",\"url\":\"http://127.0.0.1:1/fault\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewFaultNoticeActivity.class)
                .putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 52), notice);
        ViewFaultNoticeActivity screen = Robolectric.buildActivity(ViewFaultNoticeActivity.class, intent).setup().get();
        SdkWebView sdkWebView = (SdkWebView) ((ViewGroup) screen.findViewById(R.id.fault_notice_web)).getChildAt(0);
        WebView webView = sdkWebView.getWebView();
        assertEquals("http://127.0.0.1:1/fault", shadowOf(webView).getLastLoadedUrl());

        sdkWebView.openPage("http://127.0.0.1:1/fault/details");
        assertTrue(pressBack(webView));
        assertEquals("http://127.0.0.1:1/fault", shadowOf(webView).getLastLoadedUrl());
        // Nothing left to go back to: the key is not used.
        assertFalse(pressBack(webView));
    }

    @Test
    public void withoutHistoryThePageScriptGetsTheBackEvent() throws Exception {
        SdkWebView sdkWebView = new SdkWebView(RuntimeEnvironment.getApplication(), false);
        assertTrue(pressBack(sdkWebView.getWebView()));
        assertTrue(shadowOf(sdkWebView.getWebView()).getLastEvaluatedJavascript().contains("h101"));
    }

    @Test
    public void keysOtherThanBackDownAreNotUsed() throws Exception {
        SdkWebView sdkWebView = new SdkWebView(RuntimeEnvironment.getApplication(), false);
        assertFalse(press(sdkWebView.getWebView(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(press(sdkWebView.getWebView(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    }
}
