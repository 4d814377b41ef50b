/*
 * Requests a reward from the server and delivers the result to a RewardListener. The request
 * carries the app id, the caller's parameter, and the version code and name from the PackageInfo.
 * The JSON reply's code picks the path. Code 200 calls onSuccess with two strings and a flag, and
 * any other code calls onError with that code. A reply that cannot be parsed calls onError(-1).
 * Each path also records a count event: 2051, 2052 or 2053.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String requestParam;

    public final PackageInfo packageInfo;

    public final RewardListener listener;

    public final MiCommplatform platform;

    public RewardRequestTask(MiCommplatform miCommplatform, String str, PackageInfo packageInfo, RewardListener rewardListener) {
        this.platform = miCommplatform;
        this.requestParam = str;
        this.packageInfo = packageInfo;
        this.listener = rewardListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = MiCommplatform.sApplication;
        String appId = MiCommplatform.appInfo.getAppId();
        // This call sits outside the try, so an exception it throws, or a null packageInfo, leaves
        // run with no listener callback and no count event.
        String response = MessageFactory.requestReward(context, appId, this.requestParam, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            // A null or malformed reply throws here and goes to the catch below.
            JSONObject object = new JSONObject(response);
            // optInt returns 0 when the key is missing or not numeric, so such a reply takes the
            // error path as onError(0).
            int code = object.optInt(HexDecryptUtils.decrypt(new byte[]{}, 185));
            String s1 = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            String s2 = object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 126));
            // A missing or non-boolean value reads as false.
            boolean flag = object.optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 35), false);
            if (200 == code) {
                // The step records the flag as text, for example "true", so the event tells which
                // kind of success occurred.
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2051).step(String.valueOf(flag)).build();
                DataCollectFactory.getInstance().trackNum(bean);
                this.listener.onSuccess(s1, s2, flag);
            } else {
                // Example: a reply with code 500 records event 2052 with step "500" and then calls
                // onError(500).
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2052).step(String.valueOf(code)).build();
                DataCollectFactory.getInstance().trackNum(bean);
                this.listener.onError(code);
            }
        } catch (Exception e) {
            // The step is the exception message and may be null; the listener gets -1 in place of
            // a server code.
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(bean);
            e.printStackTrace();
            this.listener.onError(-1);
        }
    }
}
