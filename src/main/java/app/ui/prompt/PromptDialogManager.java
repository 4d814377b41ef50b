package app.ui.prompt;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;
import app.util2.ExitPromptWorker;

/**
 * The app service's prompts: once started, and while enabled, an exit request enqueues the
 * forced-exit prompt ({@link ExitPromptWorker}) through WorkManager.
 */
public class PromptDialogManager {

    private static final String TAG = "PromptDialogManager";
    private static final PromptDialogManager instance = new PromptDialogManager();

    private boolean started;
    private boolean enabled = true;

    public static PromptDialogManager getInstance() {
        return instance;
    }

    public void startSdk() {
        started = true;
        AppLogger.info(TAG, "started");
    }

    public void applyEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void exit() {
        Context context = AdSdkController.getInstance().getContext();
        if (!started || !enabled || context == null) {
            AppLogger.info(TAG, "exit prompt skipped");
            return;
        }
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(ExitPromptWorker.class));
    }
}
