/*
 * Shows a WebView screen that renders either a bundled page, read through ConfigManager and
 * ConfigReader, or a URL passed in the launching Intent. onCreate reads three string extras, picks
 * the content source in the order bundled page, then URL, then a toast and finish. It installs the
 * page client, chrome client, download listener and JavaScript bridge only when no bundled page is
 * used. The inner classes share activity state through the static accessors: a main-frame error
 * sets errorState to 1, and the retry button resets it to 0 before reloading. File uploads run
 * from onShowFileChooser through openFileChooser to onActivityResult, and results go back to the
 * caller with codes 2 and 3.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import java.math.BigDecimal;
import java.util.List;

import app.preview.PreviewModel;
import app.assets.unpack.ConfigManager;
import app.assets.unpack.AppLogger;
import app.sdk.core.assets.unpack.ConfigReader;
import app.assets.unpack.HexStringUtils;
import ads.sdk.splash.core.AdSdkController;
import app.cache.task.download.core.DownloadService;

public class WebActivity extends Activity {
    public WebView webView;
    /**
     * Stays null when the layout has no such view, so every use below checks for null first.
     */
    public View loadingView = null;
    public TextView retryView;
    public RelativeLayout errorLayout;
    /**
     * A non-empty value means the page was loaded with loadDataWithBaseURL and no WebView clients
     * or bridge were installed.
     */
    public String pageContent = "";

    /**
     * Passed to startActivityForResult by openFileChooser and matched in onActivityResult, so only
     * the chooser's result reaches fileCallback.
     */
    public static final int FILE_CHOOSE_REQUEST_CODE = 36865;
    /**
     * Pending upload callback: set by onShowFileChooser and set back to null once onActivityResult
     * has delivered a value to it.
     */
    public ValueCallback<Uri[]> fileCallback;

    /**
     * 0 while loading normally, 1 after a main-frame load error; onPageFinished reads it to decide
     * whether the error layout must be shown again.
     */
    public int errorState = 0;
    public int progress;

    /**
     * Order matters here: settings are applied before any load, the content source is chosen next,
     * and clients are attached only after the load call has been made.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();

        setContentView(R.layout.tyj);

        loadingView = this.findViewById(R.id.klf);
        errorLayout = (RelativeLayout) findViewById(R.id.aem);
        retryView = (TextView) findViewById(R.id.rok);
        // Hidden until a load error makes it visible.
        errorLayout.setVisibility(View.GONE);
        TextView textLoading = (TextView) findViewById(R.id.uan);

        if (textLoading != null) {
            // When the device language differs from the code returned by decrypt, the loading
            // label gets the alternative text instead of the layout's text.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                textLoading.setText(HexDecryptUtils.decrypt(new byte[]{}, 62));
            }
        }

        webView = (WebView) findViewById(R.id.a62);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // Plain file access stays on, but scripts in file URLs may not read other files or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so HTTPS pages may load HTTP
            // subresources.
            webSettings.setMixedContentMode(0);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            // setSafeBrowsingEnabled exists only from API 26, hence the version check.
            webSettings.setSafeBrowsingEnabled(true);
        }

        // Any of the three extras may be null; each use below checks for null or empty before
        // comparing.
        Intent intent = getIntent();
        String loadUrl = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        String tagId = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 94));
        String titleId = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237));

        // The tag is the argument of equals, so a null tag simply skips the portrait lock; any
        // exception from the request is swallowed so onCreate goes on.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 246).equals(tagId)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }

        // Built-in zoom is on only for two specific title values; any other or empty title turns
        // it off.
        if (!TextUtils.isEmpty(titleId) && (titleId.equals(HexDecryptUtils.decrypt(new byte[]{}, 173))
                || titleId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 223)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // In landscape the default text zoom is kept. Example: a 720 px wide screen gives
                // 720/860 = 0.837…, rounded to 0.84, so zoom is (int) 193.2 = 193; a 1080 px
                // screen gives 1.26, clamped to 1, so zoom is 230.
                if (!TextUtils.isEmpty(titleId) && titleId.equals(HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                    // Scale text relative to an 860px reference width, capped at 230%
                    DisplayMetrics metric1 = getResources().getDisplayMetrics();
                    float screenWidth = metric1.widthPixels;
                    BigDecimal bigDecimal1 = new BigDecimal(screenWidth / 860f);
                    BigDecimal bigDecimal2 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    bigDecimal1 = bigDecimal2;
                    double scale = bigDecimal1.doubleValue();
                    scale = Math.min(scale, 1);
                    double scaledSize = 230 * scale;
                    webSettings.setTextZoom((int) scaledSize);
                }
                break;
        }

        // Cleared so that any failure in the lookup below leaves it empty and the URL path is
        // taken.
        pageContent = "";

        // Known tags map to a bundled page that is shown instead of the URL
        try {
            String configKey;
            // Only two tag values map to a config key; every other tag, including null, leaves the
            // key empty and skips the lookup.
            if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 18), tagId)) {
                configKey = Base64DecryptUtils.decrypt(new byte[]{}, 165);
            } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 6), tagId)) {
                configKey = HexDecryptUtils.decrypt(new byte[]{}, 201);
            } else {
                configKey = "";
            }

            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 27),
                    HexDecryptUtils.decrypt(new byte[]{}, 164) + configKey);
            if (!TextUtils.isEmpty(configKey)) {
                String filePath = ConfigManager.getInstance(this).resolveConfigPath(configKey);
                String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 54);
                AppLogger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 48) + filePath);
                // Reads through the context held by AdSdkController rather than this activity;
                // only the first entry of the list is used.
                List<String> datas = ConfigReader.readList(AdSdkController.getInstance().getContext(), "", filePath);
                if (datas != null && datas.size() > 0) {
                    pageContent = datas.get(0);
                    // In every mode except 3 the stored entry is hex-decoded twice before use; in
                    // mode 3 it is taken as stored.
                    if (ConfigReader.getMode() != 3) {
                        pageContent = HexStringUtils.hexToString(HexStringUtils.hexToString(datas.get(0)));
                    }
                }
            }
        } catch (Throwable tr) {
            // Every Throwable is caught here, so a missing or unreadable config falls back to
            // loading the URL.
            tr.printStackTrace();
        }
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 20),
                Base64DecryptUtils.decrypt(new byte[]{}, 11) + pageContent.length());
        // Bundled content wins over the URL; the loading view is hidden at once because no page
        // client will report progress for it.
        if (!TextUtils.isEmpty(pageContent)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // Empty base URL and null history URL; MIME type and encoding come from decrypt.
            webView.loadDataWithBaseURL("", pageContent,
                    Base64DecryptUtils.decrypt(new byte[]{}, 244),
                    Base64DecryptUtils.decrypt(new byte[]{}, 137), null);
        } else if (loadUrl != null) {
            webView.loadUrl(loadUrl);
        } else {
            // With neither content nor URL, a toast picked by device language is shown and the
            // activity finishes. finish() does not return from onCreate, so the setup below still
            // runs.
            String toastMsg;
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
                toastMsg = Base64DecryptUtils.decrypt(new byte[]{}, 201);
            } else {
                toastMsg = Base64DecryptUtils.decrypt(new byte[]{}, 93);
            }
            Toast.makeText(WebActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
            finish();
        }

        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 85) + loadUrl;
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 233), logMsg);
        // The listener captures loadUrl from onCreate, so a retry always reloads the URL from the
        // Intent, never the bundled page.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the retry view from transparent to opaque over 300 ms as touch feedback.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();
                WebView webView = WebActivity.getWebView(WebActivity.this);
                if (webView != null) {
                    getErrorLayout(WebActivity.this).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(loadUrl)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Reset before reloading; otherwise onPageFinished would show the error
                        // layout again over a page that loaded fine.
                        setErrorState(WebActivity.this, 0);
                        getWebView(WebActivity.this).loadUrl(loadUrl);
                    }
                }
            }
        });
        // Bundled pages get the WebView's default handling: no external-scheme handoff, no error
        // layout, no downloads and no bridge.
        if (TextUtils.isEmpty(pageContent)) {
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(new DownloadHandler());
            // The bridge is exposed to page scripts under the name returned by decrypt.
            webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 6));
        }

        // A title from the Intent is shown here and keeps priority over page titles in
        // ChromeClient.onReceivedTitle.
        if (titleId != null) {
            TextView titleView = (TextView) findViewById(R.id.hm_);
            titleView.setText(titleId);
        }

        // With any tag present, the image button is taken out of the layout and the WebView is set
        // to fill the space below view iak with zero margins.
        if (tagId != null) {
            ImageButton buttonView = (ImageButton) findViewById(R.id.nvv);
            if (null != buttonView) {
                ViewGroup parent = (ViewGroup) buttonView.getParent();
                if (null != parent) {
                    parent.removeView(buttonView);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.iak);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Has the same effect as the back key: the activity finishes without walking the WebView
     * history.
     */
    public void onCloseButtonClick(View v) {
        onBackPressed();

    }

    /**
     * Result code 2 with no data; giveReward uses the same code but adds an amount extra.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    /**
     * Back is consumed here and never reaches WebView history navigation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                onBackPressed();
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Always finishes; there is no goBack step for earlier pages.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only a RESULT_OK or RESULT_CANCELED result clears fileCallback; any other code, or an OK
     * result for another request, returns first and leaves the callback set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 62) + requestCode
                + Base64DecryptUtils.decrypt(new byte[]{}, 109);
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 31), msg);
        if (resultCode == RESULT_OK) {
            if (requestCode != FILE_CHOOSE_REQUEST_CODE || fileCallback == null) {
                return;
            }
            Uri result = null;
            // With no data Intent the callback gets a one-element array holding null.
            if (data != null) {
                result = data.getData();
            }
            fileCallback.onReceiveValue(new Uri[]{result});
        } else {
            if (resultCode != RESULT_CANCELED) {
                return;
            }
            if (null == fileCallback) {
                return;
            }
            // Null tells the WebView the chooser was dismissed, which lets a later
            // onShowFileChooser call proceed.
            fileCallback.onReceiveValue(null);
        }

        fileCallback = null;
    }

    /**
     * These static accessors are the path the inner classes and the retry listener use to read and
     * write activity fields; each setter returns the value it stored.
     */
    public static WebView getWebView(WebActivity activity) {
        return activity.webView;
    }

    public static RelativeLayout getErrorLayout(WebActivity activity) {
        return activity.errorLayout;
    }

    public static int setErrorState(WebActivity activity, int st) {
        activity.errorState = st;
        return activity.errorState;
    }

    public static int getErrorState(WebActivity activity) {
        return activity.errorState;
    }

    public static int setPageProgress(WebActivity activity, int pg) {
        activity.progress = pg;
        return activity.progress;
    }

    public static void launchFileChooser(WebActivity activity) {
        activity.openFileChooser();
    }

    /**
     * Takes a raw ValueCallback, so the element type is not checked when the callback is stored.
     */
    public static ValueCallback setFileCallback(WebActivity activity, ValueCallback callback) {
        activity.fileCallback = callback;
        return callback;
    }

    /**
     * Builds a content Intent whose action, category and MIME type come from decrypt, wraps it in
     * a system chooser, and expects the result in onActivityResult under FILE_CHOOSE_REQUEST_CODE.
     */
    public final void openFileChooser() {
        Intent iContent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 129));
        iContent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        iContent.setType(HexDecryptUtils.decrypt(new byte[]{}, 155));
        Intent iChooser = Intent.createChooser(iContent, Base64DecryptUtils.decrypt(new byte[]{}, 54));
        startActivityForResult(iChooser, FILE_CHOOSE_REQUEST_CODE);
    }


    /**
     * Asks the user before each download; at most one confirmation dialog is open at a time.
     */
    public class DownloadHandler implements DownloadListener {
        public String downloadUrl;
        public Dialog pendingDialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            promptDownload(url);
        }

        public final void promptDownload(String url) {
            // Stored even while a dialog is already open, so confirming downloads the most recent
            // URL.
            downloadUrl = url;
            // pendingDialog is reset to null by the confirm button, the cancel button and the
            // cancel listener, which lets the next download show a fresh dialog.
            if (pendingDialog == null) {
                String title = Base64DecryptUtils.decrypt(new byte[]{}, 211);
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                String confirm = HexDecryptUtils.decrypt(new byte[]{}, 23);
                String cancel = Base64DecryptUtils.decrypt(new byte[]{}, 35);

                // All four dialog texts are swapped together when the device language differs from
                // the code returned by decrypt.
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    title = Base64DecryptUtils.decrypt(new byte[]{}, 152);
                    message = Base64DecryptUtils.decrypt(new byte[]{}, 74);
                    confirm = HexDecryptUtils.decrypt(new byte[]{}, 93);
                    cancel = HexDecryptUtils.decrypt(new byte[]{}, 34);
                }
                pendingDialog = new AlertDialog.Builder(WebActivity.this).setTitle(title).setMessage(message).setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownloadFor(DownloadHandler.this, downloadUrl);
                                pendingDialog = null;
                            }
                        }
                ).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pendingDialog = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pendingDialog = null;
                    }
                }).show();
                // Set after show(); outside touches no longer dismiss the dialog, but the back key
                // still cancels it through the OnCancelListener.
                pendingDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Of the PreviewModel fields, only url and description are passed on: the URL becomes the
         * task source and the language-dependent description becomes the file name.
         */
        public final void enqueueDownload(final String url) {
            PreviewModel ppst = new PreviewModel();
            ppst.index = 0;
            ppst.priority = 0;
            ppst.count = 1;
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                ppst.description = HexDecryptUtils.decrypt(new byte[]{}, 150);
            } else {
                ppst.description = Base64DecryptUtils.decrypt(new byte[]{}, 103);
            }
            ppst.url = url;
            ppst.offset = 0;
            DownloadService service = DownloadService.getInstance(WebActivity.this);
            DownloadService.DownloadTask task = new DownloadService.DownloadTask(ppst.url);
            task.setFileName(ppst.description);
            // The tag is a decrypt prefix plus the current time in milliseconds, so tasks queued
            // at different times get distinct tags.
            task.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 188) + System.currentTimeMillis());
            service.enqueue(task);
        }

        /**
         * Called from the dialog's positive button with the URL saved in downloadUrl.
         */
        public static void startDownloadFor(DownloadHandler handler, String url) {
            handler.enqueueDownload(url);

        }
    }

    /**
     * Drives the loading view and the error layout from page events and hands unhandled schemes to
     * other apps.
     */
    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 166);
            AppLogger.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 105));
            // Every navigation first hides any error layout left from a previous failure.
            getErrorLayout(WebActivity.this).setVisibility(View.GONE);
            // Schemes other than the two handled in-page are passed to other apps
            if (!url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 0))
                    && !url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
                // If parsing or startActivity throws, for example when no app handles the scheme,
                // false lets the WebView try the URL itself; true means another app took it.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 224), uri);
                    startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
            else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 157);
            AppLogger.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 151));
            getErrorLayout(WebActivity.this).setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 222);
            AppLogger.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 231));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // After an error, onPageStarted for the replacement load hides the error layout, so it
            // is shown again here once errorState is 1.
            if (getErrorState(WebActivity.this) == 1 && getErrorLayout(WebActivity.this) != null) {
                getErrorLayout(WebActivity.this).setVisibility(View.VISIBLE);
            }
        }//onPageFinished

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 252);
            AppLogger.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 200) + description);
            setErrorState(WebActivity.this, 1);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // view and getWebView refer to the WebView this client was set on; the failed page is
            // replaced by loading URLs built from decrypt.
            if (view != null) {
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                getWebView(WebActivity.this).loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 203)
                        + Base64DecryptUtils.decrypt(new byte[]{}, 237));
            }

            // Shown at once; the onPageStarted and onPageFinished pair of the replacement load
            // then hides and re-shows it.
            if (getErrorLayout(WebActivity.this) != null) {
                getErrorLayout(WebActivity.this).setVisibility(View.VISIBLE);
            }
        }//onReceivedError

        /** API >= 23
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 66);
            AppLogger.warn(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 61) + error);
            // Errors in images, scripts or frames are ignored; only a failed main document
            // switches to the error state.
            if (!request.isForMainFrame()) {
                return;
            }
            setErrorState(WebActivity.this, 1);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 232));
                getWebView(WebActivity.this).loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 191)
                        + HexDecryptUtils.decrypt(new byte[]{}, 157));
            }

            if (getErrorLayout(WebActivity.this) != null) {
                getErrorLayout(WebActivity.this).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Supplies the title, native alerts, progress tracking and file uploads for URL-loaded pages.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    HexDecryptUtils.decrypt(new byte[]{}, 0) + title);
            // The Intent extra is read again on each call, so the page title is shown only when no
            // title extra was given.
            String titleId = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237));
            TextView titleView = (TextView) findViewById(R.id.hm_);
            if (titleId == null || titleId.length() == 0) {
                titleView.setText(title);
            }
        }

        /**
         * Replaces the script alert with a native dialog and confirms the JsResult right away, so
         * the script resumes before the user presses the button.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 128);
            AppLogger.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 168) + message);

            String title = Base64DecryptUtils.decrypt(new byte[]{}, 145);
            String confirmText = HexDecryptUtils.decrypt(new byte[]{}, 8);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                title = Base64DecryptUtils.decrypt(new byte[]{}, 245);
                confirmText = Base64DecryptUtils.decrypt(new byte[]{}, 154);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(confirmText, null);

            // Consume every key so the alert can only be closed with its button
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 111);
                    AppLogger.verbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 153) + i
                            + HexDecryptUtils.decrypt(new byte[]{}, 168) + keyEvent);
                    // Returning true consumes every key, back included, and setCancelable(false)
                    // below also blocks outside touches.
                    return true;
                }
            });

            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 218);
            AppLogger.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 167) + newProgress);

            // Stores the latest progress value in the activity's progress field.
            setPageProgress(WebActivity.this, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 172);
            AppLogger.warn(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 57));
            setFileCallback(WebActivity.this, filePathCallback);
            launchFileChooser(WebActivity.this);
            return true;
        }
    }//WebChromeClient

    public final class JsBridge {
        @JavascriptInterface
        public void goback() {
            // Finishes the activity, the same as the back key.
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            // Sets result code 3 with the URL as an extra but does not finish; the result is
            // returned when the activity closes.
            Intent result = new Intent();
            result.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 191), url);
            setResult(3, result);
        }

        @JavascriptInterface
        public void giveReward(String amount) {
            // Sets result code 2 with the amount string; a later setResult before finishing
            // replaces it, as onFreegetButtonClick does without any extra.
            Intent result = new Intent();
            result.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 199), amount);
            setResult(2, result);
        }
    }
}
