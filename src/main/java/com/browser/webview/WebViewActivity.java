package com.browser.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.preview.PreviewModel;

/**
 * The web preview screen: shows the page of the {@link PreviewModel} it is started with (read under
 * the key {@code app.preview.PreviewLauncher} writes it with) and titles itself with its label.
 */
public class WebViewActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        PreviewModel model = getIntent().getParcelableExtra(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        if (model == null || model.url == null) {
            finish();
            return;
        }
        if (model.label != null) {
            setTitle(model.label);
        }
        webView.loadUrl(model.url);
    }
}
