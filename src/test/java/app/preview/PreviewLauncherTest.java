package app.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braratra.WebActivity;
import com.browser.webview.WebViewActivity;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web preview opens the preview screen or the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class PreviewLauncherTest {

    @Test
    public void startPreviewFromTheApplicationOpensTheWebViewScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreviewLauncher.shared().startPreview(app, "http://127.0.0.1/page", "label");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1/page", shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("label", screen.getTitle().toString());
    }

    @Test
    public void openDetailNeedsAnActivity() {
        Application app = RuntimeEnvironment.getApplication();
        PreviewLauncher.shared().openDetail(app, "1", "t", "http://127.0.0.1/d");
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreviewLauncher.shared().openDetail(activity, "1", "t", "http://127.0.0.1/d");
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
