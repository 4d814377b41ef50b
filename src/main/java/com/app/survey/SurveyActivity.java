/*
 * Shows a survey page in a WebView and reports its completion to ResponseDispatcher. onCreate
 * reads the URL from the starting intent and loads it. If none was given, it shows a toast chosen
 * by language and finishes. The page calls back through JsBridge.showDescription, which sets
 * surveyDone and the dispatcher's done flag according to whether the string matches one value.
 * Pausing while surveyDone is false resets the dispatcher to not done.
 */
package com.app.survey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import java.util.Locale;

import app.hooks.events.ResponseDispatcher;
import app.assets.unpack.AppLogger;

public class SurveyActivity extends AppCompatActivity {
    public WebView webView;
    public String url;
    public String logTag = HexDecryptUtils.decrypt(new byte[]{},95);
    /**
     * Reset in onCreate, written only by JsBridge, and read in onPause.
     */
    public boolean surveyDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initViews();
        Intent intent = getIntent();
        // url must be assigned before setupWebView, which either loads it or finishes the activity
        // when it is null.
        url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{},66));
        setupWebView();
        surveyDone = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!surveyDone){
            ResponseDispatcher.getInstance().setDone(false);
        }
    }

    public final void initViews() {
        webView = (WebView) findViewById(R.id.o_f);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDisplayZoomControls(false);

            webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before any page loads, so scripts on the first page can already
        // call showDescription.
        webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{},51));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // The toast text depends on the locale's language code. finish() does not stop this
        // method, so the WebViewClient below is still attached.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Locale l = getResources().getConfiguration().locale;
            if (l.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},79))) {
                Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{},66), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{},60), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView rather than being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes loading, loadUrl is called again on the same view with
                // a fixed string.
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String str) {
            AppLogger.debug(logTag, HexDecryptUtils.decrypt(new byte[]{},194) + url + HexDecryptUtils.decrypt(new byte[]{},58) + str);
            // Runs on a WebView background thread, not the UI thread. Any other string, including
            // one sent after completion, sets both flags back to false, and a null argument throws
            // here.
            if (str.equals(HexDecryptUtils.decrypt(new byte[]{},161))) {
                surveyDone = true;
                ResponseDispatcher.getInstance().setDone(true);
            } else {
                surveyDone = false;
                ResponseDispatcher.getInstance().setDone(false);
            }
        }
    }
}
