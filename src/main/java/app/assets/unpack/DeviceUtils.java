/*
 * Static helpers that read device and app state through an Android Context or Activity: the
 * network kind, manifest meta-data, resource ids, the screen size class and the immersive
 * system-UI mode. A decimal division helper sits alongside them. getDefaultIconResId goes through
 * getResourceId, which looks a name up in the app's own package resources. The other methods stand
 * alone and keep no state. Failed lookups fall back to an empty string or 0 instead of throwing.
 */
package app.assets.unpack;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtils {

    public static void setImmersiveMode(Activity activity) {
        // Below API 19 the call is skipped and the window is left as it is. From API 19 on, the
        // fixed value 5894 replaces the decor view's whole system-UI visibility mask rather than
        // adding to it.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getNetworkType(Context context) {
        // Stays empty when the context is null, when there is no active network, or when the
        // active one is neither connected nor connecting.
        String strNetworkType = "";
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 52));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String subTypeName = Base64DecryptUtils.decrypt(new byte[]{}, 168);
                // The type name is lower-cased before the comparison. A match gives one fixed
                // label and skips the subtype lookup entirely.
                if (networkInfo.getTypeName().toLowerCase().equals(subTypeName)) {
                    strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 109);
                } else {
                    // This label is kept for any subtype the switch does not list, for example
                    // subtype 4 or 11.
                    String _strNetworkType = HexDecryptUtils.decrypt(new byte[]{-123, -62}, 183);
                    // Each listed subtype number swaps in its own label; there is no default
                    // branch, so unlisted subtypes keep the label set above.
                    switch (networkInfo.getSubtype()) {
                        case 3:
                            _strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 199);
                            break;
                        case 7:
                            _strNetworkType = HexDecryptUtils.decrypt(new byte[]{-100, -37}, 175);
                            break;
                        case 5:
                            _strNetworkType = HexDecryptUtils.decrypt(new byte[]{56, 127}, 11);
                            break;
                        case 6:
                            _strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 235);
                            break;
                        case 8:
                            _strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 236);
                            break;
                        case 9:
                            _strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 104);
                            break;
                        case 10:
                            _strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 85);
                            break;
                        case 12:
                            _strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 200);
                            break;
                        case 13:
                            _strNetworkType = HexDecryptUtils.decrypt(new byte[]{}, 206);
                            break;
                        case 14:
                            _strNetworkType = HexDecryptUtils.decrypt(new byte[]{15, 72}, 60);
                            break;
                        case 15:
                            _strNetworkType = Base64DecryptUtils.decrypt(new byte[]{}, 234);
                            break;
                    }
                    strNetworkType = _strNetworkType;
                }
            }
        }
        return strNetworkType;
    }

    public static String getMetaDataValue(Context context, String name) {
        // Stays empty when the key is absent or maps to null. A present value of any type is
        // turned into text by concatenation, so an integer 42 in the manifest comes back as "42".
        String value = "";
        // Any exception, such as an unknown package or a null meta-data bundle, is caught and
        // printed, and the empty string is returned.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.get(name) != null) {
                value = appInfo.metaData.get(name) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getDefaultIconResId(Context context) {
        int resId = 0;
        if (context != null) {
            // Returns 0 for a null context, and also when the name does not resolve, because
            // getResourceId reports 0 on failure.
            resId = getResourceId(context, Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        }
        return resId;
    }

    public static double divideWithScale(double dividend, double divisor, int scale) {
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // instead of the long binary expansion that new BigDecimal(0.1) would give.
        BigDecimal bigDec1 = new BigDecimal(Double.toString(dividend));
        BigDecimal bigDec2 = new BigDecimal(Double.toString(divisor));
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so divideWithScale(2, 3, 2) gives 0.67 and
        // divideWithScale(1, 8, 2) gives 0.13. A zero divisor throws ArithmeticException.
        return bigDec1.divide(bigDec2, scale, 4).doubleValue();
    }

    public static boolean isTablet(Context context) {
        // Only the screen-size bits of screenLayout are kept. The size constants rise from small
        // to xlarge, so both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getResourceId(Context context, String resourceName, String resourceType) {
        if (context != null) {
            PackageManager localPackageManager = context.getPackageManager();
            try {
                // getIdentifier returns 0 when no resource of that name and type exists. A
                // NameNotFoundException for the app's own package is printed and also yields 0.
                return localPackageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(resourceName, resourceType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
