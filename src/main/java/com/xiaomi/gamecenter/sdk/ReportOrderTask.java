/*
 * Reports a single order to the server. A count event numbered 10000 is recorded first, and then
 * the order is sent through ReqReportOrder with the application context and the platform's app
 * info.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiReportOrder order;

    public final MiCommplatform platform;

    public ReportOrderTask(MiCommplatform miCommplatform, MiReportOrder miReportOrder) {
        this.platform = miCommplatform;
        this.order = miReportOrder;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            try {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(HexDecryptUtils.decrypt(new byte[]{}, 222)).build());
                // If the tracking call throws, this line is skipped and the order is not sent.
                ReqReportOrder.report(MiCommplatform.sApplication, this.order, MiCommplatform.appInfo);
            } catch (Throwable e) {
            }
        }
    }
}
