package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sun.net.httpserver.HttpServer;
import com.yx.hgdxc.mi.R;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.preview.PreviewLauncher;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** The detail page the preview launcher opens from the game screen. */
    private WebActivity openDetail(String tag, String title, String url) {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreviewLauncher.shared().openDetail(game, tag, title, url);
        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    @Test
    public void detailPageLoadsItsUrlWithTitleAndScriptsSetResults() {
        WebActivity activity = openDetail("news", "Events", "http://127.0.0.1:1/events");
        ShadowWebView web = Shadows.shadowOf(activity.webView);
        assertEquals("http://127.0.0.1:1/events", web.getLastLoadedUrl());
        assertEquals("Events", ((TextView) activity.findViewById(R.id.hm_)).getText().toString());
        assertNull(activity.findViewById(R.id.nvv));

        WebActivity.JsBridge bridge = (WebActivity.JsBridge) web.getJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        bridge.giveReward("5");
        assertEquals(2, Shadows.shadowOf(activity).getResultCode());
        assertEquals("5", Shadows.shadowOf(activity).getResultIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 199)));
        bridge.jumpTo("http://127.0.0.1:1/shop");
        assertEquals(3, Shadows.shadowOf(activity).getResultCode());
        bridge.goback();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndRetryReloads() {
        WebActivity activity = openDetail(null, null, "http://127.0.0.1:1/events");
        ShadowWebView web = Shadows.shadowOf(activity.webView);
        web.getWebViewClient().onReceivedError(activity.webView, -2, "unreachable", "http://127.0.0.1:1/events");
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.retryView.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(0, activity.errorState);
        assertEquals("http://127.0.0.1:1/events", web.getLastLoadedUrl());
    }

    @Test
    public void knownTagsShowTheirBundledPageHexEncodedOrPlain() {
        WebActivity encoded = openDetail(HexDecryptUtils.decrypt(new byte[]{}, 18), null, null);
        ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(encoded.webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.startsWith("<html><body><h1>Game notice</h1>"));
        assertEquals(View.GONE, encoded.loadingView.getVisibility());
        assertNull(Shadows.shadowOf(encoded.webView).getJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 6)));

        WebActivity plain = openDetail(HexDecryptUtils.decrypt(new byte[]{}, 6), null, "http://127.0.0.1:1/unused");
        assertEquals(page.data, Shadows.shadowOf(plain.webView).getLastLoadDataWithBaseURL().data);
        assertFalse(plain.isFinishing());
    }

    @Test
    public void aFailedSubResourceKeepsThePageAndAFailedPageShowsTheErrorView() {
        WebActivity activity = openDetail(null, null, "http://127.0.0.1:1/events");
        WebViewClient client = Shadows.shadowOf(activity.webView).getWebViewClient();
        client.onReceivedError(activity.webView, request(false), null);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(0, activity.errorState);
        client.onReceivedError(activity.webView, request(true), null);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? mainFrame : null);
    }

    @Test
    public void pageFileChooserGetsThePickedFileOrNothing() {
        WebActivity activity = openDetail("news", null, "http://127.0.0.1:1/upload");
        Uri[][] picked = new Uri[1][];
        boolean handled = Shadows.shadowOf(activity.webView).getWebChromeClient()
                .onShowFileChooser(activity.webView, value -> picked[0] = value, null);
        assertTrue(handled);
        assertEquals(WebActivity.FILE_CHOOSE_REQUEST_CODE, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri photo = Uri.parse("content://media/1");
        activity.onActivityResult(WebActivity.FILE_CHOOSE_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
        assertNull(activity.fileCallback);

        Shadows.shadowOf(activity.webView).getWebChromeClient()
                .onShowFileChooser(activity.webView, value -> picked[0] = value, null);
        activity.onActivityResult(WebActivity.FILE_CHOOSE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void withoutUrlOrPageTheScreenCloses() {
        WebActivity activity = openDetail("news", null, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedDownloadGoesToTheDownloadWorker() throws Exception {
        CountDownLatch fetched = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            fetched.countDown();
            byte[] body = "apk".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
            WebActivity activity = openDetail("news", null, "http://127.0.0.1:1/events");
            Shadows.shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 3);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(prompt);
            // Dismissed with the back key, the prompt comes again for the next download.
            prompt.cancel();
            ShadowLooper.idleMainLooper();
            Shadows.shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 3);
            assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
            prompt = ShadowAlertDialog.getLatestAlertDialog();
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(fetched.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
