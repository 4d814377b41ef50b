package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;

import org.json.JSONObject;

/** Asks the platform whether a fault notice is in force for the game. */
public class MessageRequest_GetFaultNotice {
    static final String PATH_FAULT_NOTICE = "/notice/fault";

    private final Context context;
    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public FaultInfo execute() throws Exception {
        JSONObject body = new JSONObject()
                .put("appId", appEntry.getAppId())
                .put("packageName", context.getPackageName());
        return new FaultInfo(SdkServer.post(context, PATH_FAULT_NOTICE, body));
    }
}
