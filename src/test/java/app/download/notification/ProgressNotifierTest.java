package app.download.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The download notifications. The notifier looks its manager up under a hidden service name
 * (README), so the tests hand it the platform's manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressNotifierTest {

    private Application app;
    private ProgressNotifier notifier;
    private ShadowNotificationManager shadowManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ProgressNotifier.instance = null;
        notifier = ProgressNotifier.getInstance(app);
        assertNull(notifier.notificationManager); // the hidden service name finds no service
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        notifier.notificationManager = manager;
        shadowManager = shadowOf(manager);
    }

    @Test
    public void showProgressCompleteAndClickReachesTheReceiver() throws Exception {
        notifier.show("title", "text", "label", 7, 1);
        int id = notifier.toId("label");
        assertEquals(1, shadowManager.size());
        notifier.updateProgress(40, "label");
        File file = new File(app.getExternalFilesDir(null), "done.bin"); // where DownloadService saves
        Files.write(file.toPath(), "data".getBytes());
        notifier.showComplete(file, "label");
        assertSame(file, notifier.getFile("label"));
        Notification notification = shadowManager.getNotification(id);

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // the receiver opened the file and removed the notification
        assertEquals(0, shadowManager.size());
        assertNull(notifier.getFile("label"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // opened through the app's file provider, readable by the viewer (a file URI throws on Android 7+)
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals("data", new String(in.readAllBytes()));
        }
    }

    @Test
    public void progressOfTheFirstOfTwoDownloadsKeepsItsOwnTitle() {
        notifier.show("first", "text", "a", 7, 1);
        notifier.show("second", "text", "b", 7, 1);
        notifier.updateProgress(40, "a");
        Notification first = shadowManager.getNotification(notifier.toId("a"));
        assertEquals("first", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(40, first.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void customStyleAndCancelById() {
        notifier.show("title", "text", "other", 3, 2);
        int id = notifier.toId("other");
        assertEquals(1, shadowManager.size());
        notifier.cancel(id);
        assertEquals(0, shadowManager.size());
        // the label is forgotten, so progress for it notifies nothing
        notifier.updateProgress(50, "other");
        assertEquals(0, shadowManager.size());
    }

    @Test
    public void dismissForgetsTheLabel() {
        notifier.show("title", "text", "gone", 3, 1);
        notifier.dismiss("gone");
        assertEquals(0, shadowManager.size());
        notifier.updateProgress(10, "gone");
        assertEquals(0, shadowManager.size());
    }
}
