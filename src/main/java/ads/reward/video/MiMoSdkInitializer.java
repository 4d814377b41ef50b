/*
 * Keeps one lazily created shared instance that starts the MiMo mediation SDK with a given app id,
 * the app's label and a debug flag, and reports the result to an InitCallback. The first SDK
 * listener result after each init call decides the outcome and is posted to the main thread. Later
 * results are ignored. Once a success has been recorded, further init calls skip the SDK and
 * report success at once.
 */
package ads.reward.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.device.DeviceIdentity;

import app.assets.unpack.AppLogger;
import app.assets.unpack.MainThreadRunner;
import ads.sdk.splash.core.AdSdkController;

public class MiMoSdkInitializer {
    public String prefix = Base64DecryptUtils.decrypt(new byte[]{ }, 167);
    /**
     * Set true only by the first onSuccess of an init call. While it is true, init returns early
     * without touching the SDK.
     */
    public boolean initSucceeded = false;
    /**
     * Reset to 0 at the start of each full init and raised to 1 by the first listener result, so
     * any later result from the same or an earlier call is dropped.
     */
    public int retryCount;
    public static MiMoSdkInitializer instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MiMoSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoSdkInitializer();
        }
        return instance;
    }

    public boolean isInitSucceeded() {
        return initSucceeded;
    }

    public void init(String appId, InitCallback callback) {
        // On this path the callback runs on the caller's own thread, not through MainThreadRunner.
        if (initSucceeded) {
            if (callback != null) {
                callback.onSuccess();
            }
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{ }, 151), prefix + Base64DecryptUtils.decrypt(new byte[]{ }, 30));
            return;
        }
        retryCount = 0;
        String appName = getAppName();
        // Debug mode is on only when the stored flag equals 1. Any other value builds a non-debug
        // config.
        boolean debug = DeviceIdentity.getStoredFlagInt() == 1;

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .build();

        try {
            // Builds an action with empty tag and trigger ids and reads one string from its
            // content. That string is used only in the log line below.
            String mimoSdkUrl = new BaseAction.Builder(AdSdkController.getSdkController().getApplication()).action(HexDecryptUtils.decrypt(new byte[]{ }, 138)).tagId("").triggerId("").build().mContent.optString(HexDecryptUtils.decrypt(new byte[]{ }, 3));
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{ }, 91), prefix + HexDecryptUtils.decrypt(new byte[]{ }, 174) + mimoSdkUrl);
        }    catch (Exception e) {
            // the value is only logged, so a failure is ignored
        }

        MiMoNewSdk.init(AdSdkController.getSdkController().getApplication(),
                appId,
                appName,
                config, new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{ }, 87), prefix + HexDecryptUtils.decrypt(new byte[]{ }, 69));
                        // Example: onSuccess then onFailed. The first sees 0, sets the count to 1
                        // and marks success. The second sees 1 and is skipped, so initSucceeded
                        // stays true.
                        if(retryCount == 0) {
                            retryCount++;
                            initSucceeded = true;
                            MainThreadRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailed(int error) {
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{ }, 229), prefix + HexDecryptUtils.decrypt(new byte[]{ }, 47) + error);
                        if(retryCount == 0) {
                            retryCount++;
                            // Leaving the flag false means the next init call runs the whole SDK
                            // setup again.
                            initSucceeded = false;
                            MainThreadRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns the application label from PackageManager. If the package lookup fails, it returns
     * an empty string, which is still passed to the SDK.
     */
    public String getAppName() {
        String name = "";
        try {
            Context context = AdSdkController.getSdkController().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),0);
            name = pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to an empty name
        }
        return name;
    }

    /**
     * Exactly one of these methods is called per init, on the main thread unless init was already
     * successful.
     */
    public interface InitCallback {
        void onSuccess();

        void onFailed();
    }
}
