package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

/** An anti-addiction record of {@link ReportData}: the page and how long the player stayed. */
class AntiDataTask extends PageDataTask {
    AntiDataTask(long kpim_stay_dur, String pageName, String eventName) {
        super("anti", stay(new PageBean(pageName, eventName, null, null, null, null, null, null), kpim_stay_dur));
    }

    private static PageBean stay(PageBean page, long duration) {
        page.stayDuration = duration;
        return page;
    }
}
