package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * A notice as a dialog: a text notice is confirmed, a link notice opened or closed, a choice
 * notice answered yes or no; going back dismisses it. Each step is told to the listener and to the
 * page statistics of {@link ReportData}.
 */
public class NoticeDialog {
    static final String PAGE = "notice";

    public static AlertDialog show(Activity activity, NoticeConfig config, NoticeListener listener) {
        String id = config.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(config.getTitle()).setMessage(config.getContent());
        switch (DialogUtils.getNoticeType(config)) {
            case DialogUtils.TYPE_LINK:
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ReportData.createNoticeClickData(PAGE, id, "open");
                    listener.trackNoticeAction(config, false);
                    openLink(activity, config.getUrl());
                });
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    ReportData.createNoticeClickData(PAGE, id, "close");
                    listener.trackNoticeClosed(config);
                });
                break;
            case DialogUtils.TYPE_CHOICE:
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    ReportData.createNoticeClickData(PAGE, id, "yes");
                    listener.trackNoticeChoice(config, true);
                });
                builder.setNegativeButton(android.R.string.no, (dialog, which) -> {
                    ReportData.createNoticeClickData(PAGE, id, "no");
                    listener.trackNoticeChoice(config, false);
                });
                break;
            default:
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    ReportData.createNoticeClickData(PAGE, id, "confirm");
                    listener.trackNoticeConfirmed(config);
                });
                break;
        }
        builder.setOnCancelListener(dialog -> {
            ReportData.createNoticeBackData(PAGE, id, "dismiss");
            listener.trackNoticeDismissed(config);
        });
        AlertDialog dialog = builder.show();
        ReportData.createNoticeViewData(PAGE, id, String.valueOf(config.getType()), config.getTitle());
        listener.trackNoticeShown(config);
        return dialog;
    }

    /** Opens the notice's link in an app that shows it, if any. */
    public static void openLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Logger.d(PAGE, "nothing opens " + url);
        }
    }
}
