/*
 * Wraps one NativeAdManager and forwards native and embedded ad calls to it, so callers never see
 * its failures. The manager is created in the constructor; if that throws, accountId stays null
 * and each method falls back to its default of null, false or no action. Each forwarded call
 * catches Throwable, which also absorbs Errors, and failures are printed, logged under the
 * statusCode tag, or dropped.
 */
package ad.bridge.listener.request;

import ads.video.player.overlay.AdViewModel;
import app.ads.nativead.NativeAdManager;
import app.assets.unpack.AppLogger;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeAdProxy {

    /**
     * Used as the log tag for the warnings written by dispatchNativeAd and removeNativeData.
     */
    public static String statusCode = "NativeDispachProxy";
    /**
     * Shared instance, created lazily by getInstance on first call.
     */
    public static NativeAdProxy balance;
    public NativeAdManager accountId = null;

    public NativeAdProxy() {
        try {
            accountId = new NativeAdManager();
        } catch (Exception e) {//初始化异常不崩溃
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on first use and returns the same one afterwards; construction never
     * throws, so this never returns null, though accountId inside it may be null.
     */
    public static NativeAdProxy getInstance() {
        if (null == balance) {
            balance = new NativeAdProxy();
        }
        return balance;
    }

    public Object getNativeData(int settingsCode) {
        if (null != accountId) {
            try {
                return accountId.getNativeDataById(settingsCode);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public boolean dispatchNativeAd(AdCard adSlot, ActivityProvider adView) {
        if (null != accountId) {
            try {
                return accountId.dispatchNativeAd(adSlot, adView);
            } catch (Throwable e) {
                // Logs the exception message, then falls through to return false.
                AppLogger.warn(statusCode, Base64DecryptUtils.decrypt(new byte[]{}, 255) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeNativeData(int settingsCode) {
        // The warning is written before the null check, so it appears even when no manager exists.
        AppLogger.warn(statusCode, HexDecryptUtils.decrypt(new byte[]{}, 146));
        if (null != accountId) {
            try {
                accountId.removeNativeData(settingsCode);
            } catch (Throwable e) {
            }
        }
    }

    public boolean openEmbeddedAd(AdViewModel adModel, ActivityProvider adView) {
        if (null != accountId) {
            try {
                return accountId.openEmbeddedAd(adModel, adView);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public void closeNativeAdById(int settingsCode) {
        if (null != accountId) {
            try {
                accountId.closeNativeAdById(settingsCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void closeNativeAD(String centerId) {
        if (null != accountId) {
            try {
                accountId.closeNativeAD(centerId);
            } catch (Throwable e) {
            }
        }
    }

    public boolean closeEmbeddedAd(AdCard adSlot) {
        if (null != accountId) {
            try {
                return accountId.closeEmbeddedAd(adSlot);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void eventCallBack(int settingsCode) {
        if (null != accountId) {
            try {
                // Forwards the code with a fixed second argument of 1 and a null third argument.
                accountId.eventCallBack(settingsCode, 1, null);
            } catch (Throwable e) {
            }
        }
    }

    public void putNativeData(int settingsCode, Object adData) {
        if (null != accountId) {
            try {
                accountId.putNativeData(settingsCode, adData);
            } catch (Throwable e) {
            }
        }
    }

}
