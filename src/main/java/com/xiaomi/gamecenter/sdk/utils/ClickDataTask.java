package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

/** A click record of {@link ReportData}. */
class ClickDataTask extends PageDataTask {
    ClickDataTask(String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b, String s_ext_c,
                 String s_ext_d, List<ItemBean> item) {
        super("click", pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item);
    }
}
