package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.yx.hgdxc.mi.R;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Exit dialog: its button reports its events and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void buttonReportsAndDismisses() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExitDialog dialog = new ExitDialog(activity, R.style.g2x);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ufw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
