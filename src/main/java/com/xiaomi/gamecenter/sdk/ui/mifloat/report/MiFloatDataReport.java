package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/** Page views of the float ball and its menu, through the platform SDK's statistics. */
public class MiFloatDataReport {
    static final String PAGE = "mifloat";

    public static void report() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(PAGE).curpageEventName("float_shown").build());
    }

    public static void reportMenuShown() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(PAGE).curpageEventName("menu_shown").build());
    }
}
