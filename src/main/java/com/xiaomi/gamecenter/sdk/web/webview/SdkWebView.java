package com.xiaomi.gamecenter.sdk.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The SDK's web page view. With its history on, the back key goes back through the pages opened
 * here ({@link #openPage}), else the page's script gets a back event ({@link BackKeyListener}).
 */
public class SdkWebView extends FrameLayout {
    public final WebHistory history = new WebHistory();
    private final WebView webView;
    private final boolean historyEnabled;

    @SuppressLint("SetJavaScriptEnabled")
    public SdkWebView(Context context, boolean historyEnabled) {
        super(context);
        this.historyEnabled = historyEnabled;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static boolean isHistoryEnabled(SdkWebView view) {
        return view.historyEnabled;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Opens a new page: it joins the history. */
    public void openPage(String url) {
        history.push(url);
        loadPage(url);
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    /** Tells the page's script that {@code event} happened (a window event of that name). */
    public void dispatchBackEvent(String event) {
        webView.evaluateJavascript("window.dispatchEvent(new Event(" + org.json.JSONObject.quote(event) + "));", null);
    }
}
