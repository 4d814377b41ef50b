package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.yx.hgdxc.mi.R;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.log.bridge.AppService;

/** App service: the service the start loads from the welnofen registry shows the exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceImplTest {

    private static AppService registered() {
        return (AppService) new com.welnofen.ServiceRegistry().getProviders().get(AppService.class).valueAt(0);
    }

    private static Dialog awaitDialog(int tries) throws InterruptedException {
        for (int i = 0; i < tries && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exitAppShowsTheForcedExitPrompt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        registered().exitApp();
        Dialog dialog = awaitDialog(200);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.m4m);
        assertEquals(dialog.getContext().getString(R.string.iko), text.getText().toString());
    }

    @Test
    public void disabledServiceShowsNoPrompt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppService service = registered();
        service.setEnabled(false);
        try {
            service.exitApp();
            assertNull(awaitDialog(10));
        } finally {
            service.setEnabled(true);
        }
    }
}
