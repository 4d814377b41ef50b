package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Rect;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.assets.unpack.DeviceUtils;
import app.assets.unpack.HashUtils;
import app.assets.unpack.HexStringUtils;
import app.screen.insets.ScreenInsetsUtils;

/** Utilities, on the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void utilitiesOnTheLauncherScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, DisplayUtils.getScreenWidth(activity));
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, DisplayUtils.getScreenHeight(activity));
        assertEquals(R.drawable.rh_, DeviceUtils.getResourceId(activity, "rh_", "drawable"));
        assertEquals("", DeviceUtils.getMetaDataValue(activity, "missing"));
        assertFalse(DeviceUtils.isTablet(activity));
        assertEquals(3.33, DeviceUtils.divideWithScale(10, 3, 2), 0.0);

        assertFalse(ScreenInsetsUtils.hasNotch(activity));
        Rect visible = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        assertEquals(visible, ScreenInsetsUtils.getSafeInsets(activity));
    }

    @Test
    public void durationSplitsIntoHoursMinutesSeconds() {
        String h = Base64DecryptUtils.decrypt(new byte[]{}, 13);
        String m = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        String s = HexDecryptUtils.decrypt(new byte[]{}, 11);
        assertEquals("1" + h + "2" + m + "5" + s, DurationFormatter.format(3725));
        assertEquals("2" + h + "0" + m + "0" + s, DurationFormatter.format(7200));
        assertEquals("0" + h + "1" + m + "1" + s, DurationFormatter.format(61));
        assertEquals("1" + h + "0" + m + "30" + s, DurationFormatter.format(3630));
    }

    @Test
    public void hexStringsRoundTrip() {
        assertEquals("AZ", HexStringUtils.hexToString("415a"));
        assertEquals("", HexStringUtils.hexToString("4"));
        assertNull(HashUtils.hexToBytes("zz"));
        // the hex digit table is hidden, so the digits are the stand-in's tokens (README)
        assertEquals(HashUtils.HEX_DIGITS[4] + HashUtils.HEX_DIGITS[1], HexStringUtils.stringToHex("A"));
    }
}
