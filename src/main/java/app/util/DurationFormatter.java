/*
 * Turns a count of seconds into hours, minutes and seconds, joined by three strings that come from
 * decrypt calls.
 */
package app.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DurationFormatter {

    // Splits a number of seconds into hours, minutes and remaining seconds
    public static String format(int seconds) {

        int hours = 0;
        int minutes = 0;

        int remainder = seconds % 3600;

        if (seconds >= 3600) {
            hours = seconds / 3600;
            if (remainder != 0) {
                // A remainder under 60 leaves minutes at 0 and serves as the seconds, e.g. 3630
                // gives 1, 0, 30, while 3725 gives 1, 2, 5.
                if (remainder >= 60) {
                    minutes = remainder / 60;
                    remainder %= 60;

                    if (remainder==0){
                        remainder=0;
                    }
                }
            }else {
                remainder = 0;
            }
        } else {
            // Java division truncates toward zero, so -75 gives minutes -1 and seconds -15.
            minutes = seconds / 60;
            remainder = seconds % 60;

            if (remainder==0){
                remainder=0;
            }

        }

        return hours + Base64DecryptUtils.decrypt(new byte[]{}, 13) + minutes + Base64DecryptUtils.decrypt(new byte[]{}, 84)
                + remainder + HexDecryptUtils.decrypt(new byte[]{}, 11);
    }
}
