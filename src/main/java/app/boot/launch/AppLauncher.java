/*
 * Reads a stored boolean flag at launch and either registers a config callback (flag false) or
 * logs and runs a shared config sync (flag true), then start logs once more.
 */
package app.boot.launch;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;
import app.core.ui.view.ads.LaunchConfigEvents;
import app.core.ui.view.ads.launch.config.ConfigCallback;

public class AppLauncher {

    public void start() {
        // init runs before the log entry, so the chosen launch path begins before anything is
        // logged here.
        init();

        AppLogger.log(Base64DecryptUtils.decrypt(new byte[] {

        }, 82),
                Base64DecryptUtils.decrypt(new byte[] {

                }, 254)
        );
    }

    public final void init() {
        // A missing preference reads as false, so a fresh install takes the callback branch.
        boolean shouldPrefetch = !isFirstLaunch();

        if (shouldPrefetch) {
            LaunchConfigEvents.ConfigDispatcher.register(new ConfigCallback() {

            });
        } else {
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[] {

            }, 5),
                    Base64DecryptUtils.decrypt(new byte[] {

                    }, 67)
            );
            LaunchConfigSync.getInstance().sync();
        }
    }

    public final boolean isFirstLaunch() {
        return PrefsStore.getBoolean(HexDecryptUtils.decrypt(new byte[] {

        }, 69), false);
    }

    /*
     * Lazily created shared instance.
     */
    public static AppLauncher instance;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AppLauncher getInstance() {
        if (instance == null) {
            instance = new AppLauncher();
        }
        return instance;
    }
}
