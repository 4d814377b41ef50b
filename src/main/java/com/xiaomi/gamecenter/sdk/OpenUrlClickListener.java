/*
 * Handles the cancel button of the connect-failed dialog. It records event 2206 and opens an
 * intent built from the link prefix and this context's link parameters, or shows a short toast
 * when nothing can handle it, matching the link listener apart from the decoder used for its
 * strings.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class OpenUrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final ConnectionDialogManager dialogManager;

    public OpenUrlClickListener(ConnectionDialogManager dialogManager, Context context) {
        this.dialogManager = dialogManager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 305, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(bean);
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 37), Uri.parse(HyUtils.linkPrefix + HyUtils.getLinkParams(context)));
        // The new-task flag lets the launch work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolving first keeps an unhandled intent from throwing and shows the toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 244), Toast.LENGTH_SHORT).show();
        }
    }
}
