package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Notice kinds. */
public class DialogUtils {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_CHOICE = 2;

    /** The notice's kind, or -1 when it is none of the known ones. */
    public static int getNoticeType(NoticeConfig config) {
        int type = config.getType();
        return type >= TYPE_TEXT && type <= TYPE_CHOICE ? type : -1;
    }
}
