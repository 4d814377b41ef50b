package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** What happens to a notice: shown, acted on, confirmed, a choice made, closed, dismissed, skipped. */
public interface NoticeListener {
    void trackNoticeShown(NoticeConfig config);

    void trackNoticeAction(NoticeConfig config, boolean silent);

    void trackNoticeConfirmed(NoticeConfig config);

    void trackNoticeChoice(NoticeConfig config, boolean isChosen);

    void trackNoticeClosed(NoticeConfig config);

    void trackNoticeDismissed(NoticeConfig config);

    void trackNoticeSkipped(NoticeConfig config);
}
