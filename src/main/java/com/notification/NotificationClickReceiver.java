package com.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.assets.unpack.AppLogger;
import app.download.notification.ProgressNotifier;

/**
 * A click on a download notification: opens the downloaded file when there is one, through the
 * app's file provider, and removes the notification. The label is read under the key the
 * notification's builder wrote it with.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String labelKey = Base64DecryptUtils.decrypt(new byte[]{}, 24).equals(intent.getAction())
                ? Base64DecryptUtils.decrypt(new byte[]{}, 84)
                : HexDecryptUtils.decrypt(new byte[]{}, 138);
        String label = intent.getStringExtra(labelKey);
        AppLogger.info("NotificationClickReceiver", "click " + label);
        ProgressNotifier notifier = ProgressNotifier.getInstance(context.getApplicationContext());
        File file = notifier.getFile(label);
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent view = new Intent(Intent.ACTION_VIEW, uri);
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(view);
            } catch (RuntimeException e) {
                AppLogger.warn("NotificationClickReceiver", e.toString());
            }
        }
        notifier.dismiss(label);
    }
}
