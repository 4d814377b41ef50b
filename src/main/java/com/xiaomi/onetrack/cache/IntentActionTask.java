/*
 * Runnable that handles an Intent. When the action equals either of two accepted strings, it logs,
 * picks data type 0 or 2 from the action, dispatches an upload for that type and then triggers the
 * TaskScheduler. Any other action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.task.TaskScheduler;
import app.assets.unpack.AppLogger;

/**
 * For the matching intent actions, dispatches an upload of the data type picked by the action
 * and triggers the task scheduler.
 */
public class IntentActionTask implements Runnable{
    public final Intent intent;
    public final ConfigHolder config;

    public IntentActionTask(ConfigHolder config,Intent intent){
        this.config = config;
        this.intent = intent;
    }
    @Override
    public void run() {
        String action = intent.getAction();
        if(action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))){
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 56));
            // Type 0 is used only when the action equals this string; any other accepted action
            // gives type 2.
            int type = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 75)) ? 0 : 2;
            EventUploader.getInstance().dispatchUpload(type, false);
            TaskScheduler.getInstance().triggerUpload();
        }
    }
}
