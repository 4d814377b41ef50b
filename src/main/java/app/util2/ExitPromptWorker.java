/*
 * Defines a WorkManager Worker that, when run, logs a message and posts a task through Scheduler
 * to show a dialog over the app's current activity. Pressing the dialog's button ends the process
 * with System.exit(0). doWork returns success right after posting, so its result does not show
 * whether the dialog appeared.
 */
package app.util2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;

public class ExitPromptWorker extends Worker {
    public ExitPromptWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Base64DecryptUtils.decrypt(new byte[]{}, 100);
    }

    public static void show(ExitPromptWorker exitSchedule, Context applicationContext) {
        exitSchedule.showDialog(applicationContext);
    }

    @NonNull
    @Override
    public Result doWork() {
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 123),
                Base64DecryptUtils.decrypt(new byte[]{}, 73));
        // The dialog work is handed to Scheduler and doWork does not wait for it; the top activity
        // from AdSdkController becomes the context.
        Scheduler.post(new Runnable() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                show(ExitPromptWorker.this,
                        AdSdkController.getInstance().getTopActivity());
            }
        });
        return Result.success();
    }

    // Shows a non-cancelable dialog whose button terminates the process
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {
        Activity activity = AdSdkController.getInstance().getCurrentActivity();
        // Shows nothing when there is no live activity to own the dialog; isDestroyed needs API
        // 17, hence the RequiresApi level.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        Dialog dialog = new Dialog(activity, R.style.g2x);
        // Layout and strings come from the context argument, while the dialog belongs to the
        // current activity, which may differ from the top activity doWork passes in.
        View view = LayoutInflater.from(context).inflate(R.layout.ulv, null);

        TextView mTitleText = view.findViewById(R.id.m4m);
        mTitleText.setText(context.getString(R.string.iko));

        view.findViewById(R.id.ov3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();

                // This stops the whole process, not just this activity.
                System.exit(0);
            }
        });

        dialog.setContentView(view);
        // Back presses and outside taps cannot close the dialog, so the exit button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The size is set after show() on the shown window: 80% of display width, e.g. 864 px on a
        // 1080 px screen, with height wrapping the content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        p.width = (int) (d.widthPixels * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
}
