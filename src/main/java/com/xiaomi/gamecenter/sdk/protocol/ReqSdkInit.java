package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONObject;

/** The SDK's init request: the game's app id and the device's ids, answered by the init config. */
public class ReqSdkInit {
    public static final String PATH = "/sdk/init";

    private final Context context;
    private final MiAppEntry appEntry;

    public ReqSdkInit(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public JSONObject execute() throws Exception {
        JSONObject body = new JSONObject();
        body.put("appId", appEntry.getAppId());
        body.put("packageName", context.getPackageName());
        body.put("sdkVersion", MiCommplatform.SDK_VERSION_CODE);
        body.put("serviceVersion", AppInfo.getGameVersionCode(context));
        body.put("uuid", AppInfo.uuid);
        body.put("oaid", AppInfo.pendingId == null ? "" : AppInfo.pendingId);
        body.put("channel", AppInfo.getChannelId(context));
        return SdkServer.post(context, PATH, body);
    }
}
