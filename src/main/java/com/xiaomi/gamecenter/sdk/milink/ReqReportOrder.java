package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;

import org.json.JSONObject;

/** Reports the game's delivery of an order to the SDK's server (fire and forget). */
public class ReqReportOrder {
    public static final String PATH = "/order/report";

    public static void report(Context context, MiReportOrder order, MiAppInfo appInfo) throws Exception {
        JSONObject body = new JSONObject();
        body.put("appId", appInfo == null ? null : appInfo.getAppId());
        MiAccountInfo account = appInfo == null ? null : appInfo.getAccount();
        body.put("uid", account == null ? null : account.getUid());
        body.put("cpOrderId", order.getCpOrderId());
        body.put("delivery", order.isDelivery());
        body.put("errMsg", order.getErrMsg());
        JSONObject answer = SdkServer.post(context, PATH, body);
        Logger.d("ReqReportOrder", "report " + order.getCpOrderId() + " -> " + answer);
    }
}
