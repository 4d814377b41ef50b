/*
 * Launches the two web screens: startPreview wraps a link and label in a PreviewModel and starts
 * WebViewActivity through Scheduler, while openDetail passes an id, title and link to WebActivity
 * as plain string extras. One instance is reached through shared(), and it keeps no state of its
 * own.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.braratra.WebActivity;
import com.browser.webview.WebViewActivity;

import app.core.common.support.base.SingletonBase;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;

public class PreviewLauncher extends SingletonBase {

    public static PreviewLauncher shared() {
        return (PreviewLauncher) getInstance(PreviewLauncher.class);
    }

    /**
     * 启动预览 Activity
     */
    public void startPreview(Context context, String subtitle, String label) {
        Scheduler.execute(new Runnable() {
            @Override
            public void run() {
                // The subtitle argument is stored in the model's url field, and the whole model
                // travels as one Parcelable extra under the decrypted key.
                Intent intent = new Intent(context, WebViewActivity.class);
                PreviewModel url = new PreviewModel();
                url.url = subtitle;
                url.label = label;
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 201), url);
                // Needed because context may not be an Activity, and Android throws when an
                // activity is started from any other context without this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same as startPreview with a null label, which PreviewModel writes to the parcel as a null
     * string.
     */
    public void startPreviewDefault(Context context, String subtitle) {
        startPreview(context, subtitle, null);
    }

    /**
     * 在 Activity 中打开详情页面，否则只记录日志
     */
    public void openDetail(Context context, String linkId, String title, String linkUrl) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 94), linkId);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237), title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 10), linkUrl);
            context.startActivity(intent);
        } else {
            String text = HexDecryptUtils.decrypt(new byte[]{}, 213) + linkId;
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 93), text);
        }
    }


}
