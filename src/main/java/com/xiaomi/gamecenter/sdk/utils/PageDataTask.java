package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One page record of {@link ReportData}, run on its thread: the record becomes the current page
 * (the one before it the last page), joins the event's page list and goes to the data SDK as an
 * event of its kind.
 */
class PageDataTask implements Runnable {
    private final String type;
    private final PageBean page;

    PageDataTask(String type, String pageName, String eventName, String eventId, String s_ext_a, String s_ext_b,
                 String s_ext_c, String s_ext_d, List<ItemBean> item) {
        this.type = type;
        this.page = new PageBean(pageName, eventName, eventId, s_ext_a, s_ext_b, s_ext_c, s_ext_d, item);
    }

    PageDataTask(String type, PageBean page) {
        this.type = type;
        this.page = page;
    }

    @Override
    public void run() {
        ReportData.lastPb = ReportData.pb;
        ReportData.pb = page;
        if (ReportData.plb == null) {
            ReportData.plb = new ConcurrentLinkedQueue<>();
        }
        ReportData.plb.add(page);
        ReportData.eb = new EventBean(type, page, ReportData.lastPb);
        DataSDK.report(ReportData.eb);
    }
}
