/*
 * Implements the AppService bridge by forwarding each call to the PromptDialogManager singleton:
 * init starts its SDK, exitApp asks it to exit, and setEnabled passes the flag on.
 */
package app.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.log.bridge.AppService;
import app.ui.prompt.PromptDialogManager;

@ServiceImpl
public class AppServiceImpl implements AppService {
    @Override
    public void init() {
        // On API levels below 17, init does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            PromptDialogManager.getInstance().startSdk();

        }
    }


    @Override
    public void exitApp() {
        PromptDialogManager.getInstance().exit();
    }

    @Override
    public void setEnabled(boolean enable) {
        PromptDialogManager.getInstance().applyEnabled(enable);
    }
}
