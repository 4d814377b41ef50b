package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics front hands page records to the data SDK on its thread, with the header it fills. */
@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {

    static EventBean await(String type, String pageName) throws InterruptedException {
        return SdkTestSupport.awaitEvent(type, e -> pageName.equals(e.page.pageName));
    }

    @Test
    public void recordsGoToTheDataSdkWithTheHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportData.init(app, "2882303761517", "3.5.0", "7000500", "1.0");
        ReportData.startEvent();
        ReportData.setFuid(3150L);
        ReportData.createViewData("shop");
        ReportData.createClickData("shop", "buy", "gems-10");

        EventBean view = await("view", "shop");
        EventBean click = await("click", "shop");
        assertEquals("2882303761517", click.header.devAppId);
        assertEquals("3.5.0", click.header.sdkJarVersion);
        assertEquals("3150", click.header.fuid);
        assertEquals("gems-10", click.page.eventId);
        assertSame(view.page, click.lastPage);
    }

    @Test
    public void noticeViewsReportTheirFieldsAsWritten() throws Exception {
        ReportData.createNoticeViewData("notice-page", "n1", "ext", "title");
        EventBean view = await("view", "notice-page");
        assertEquals("n1", view.page.eventName);
        assertEquals("title", view.page.eventId);
        assertEquals("ext", view.page.extD);
    }

    @Test
    public void antiRecordsCarryThePlayTime() throws Exception {
        ReportData.createAntiData("anti-page", "verified", 60_000L);
        assertEquals(60_000L, await("anti", "anti-page").page.stayDuration);
    }
}
