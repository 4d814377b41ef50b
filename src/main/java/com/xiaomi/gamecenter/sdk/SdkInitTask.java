/*
 * Runs the SDK initialization request and applies its result. The task builds a MiAppEntry from
 * the app info, executes ReqSdkInit, and wraps the JSON reply in SdkInitResult. On code 200 it
 * hands the JSON to AsyncInitUtils and stores user info for the float UI. It shows the float
 * button when HyUtils allows it, and it handles a crash notice of type 1. Code 1549 posts a
 * ToastTask to the main handler. Any other code only produces the debug log. Exceptions are logged
 * and not rethrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiAppInfo appInfo;

    public final Context context;

    public final MiCommplatform platform;

    public SdkInitTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo, Context context) {
        this.platform = miCommplatform;
        this.appInfo = miAppInfo;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        // An installed hot patch takes over this method.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            try {
                MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
                JSONObject json = new ReqSdkInit(this.context, miAppEntry).execute();
                SdkInitResult sdkInitResult = new SdkInitResult(json);
                Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 68) + json.toString());
                if (sdkInitResult.getCode() == 200) {
                    // The result is applied before the float button is shown, so the float UI
                    // already sees the handled init data and the stored user info.
                    AsyncInitUtils.handleInitResult(json, this.appInfo);
                    FloatUserInfoHolder.getInstance().setUserInfo(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 181)));
                    if (HyUtils.isEnabled(MiCommplatform.sApplication)) {
                        MiCommplatform.showFloatButton(this.platform);
                    }
                    SdkInitResult.CrashNotice notice = sdkInitResult.getCrashNotice();
                    // Only a notice of type 1 is acted on; any other type, or no notice, skips
                    // this block.
                    if (notice != null && notice.getType() == 1) {
                        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                        // The notice is stored before any attempt to show it, so it stays in
                        // crashNotice even when no activity is alive now.
                        MiCommplatform.crashNotice = notice;
                        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4160).build();
                        DataCollectFactory.getInstance().trackNum(bean);
                        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 154) + MiCommplatform.foregroundActivity);
                        // The notice can only be shown over a live foreground activity.
                        if (!(MiCommplatform.foregroundActivity == null || MiCommplatform.foregroundActivity.get() == null)) {
                            MiCommplatform.showCrashNotice(MiCommplatform.foregroundActivity.get(), notice);
                        }
                    }
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                } else if (sdkInitResult.getCode() == 1549 && MiCommplatform.MainHandler != null) {
                    // ToastTask receives this task so that it can use the context given to this
                    // init task.
                    MiCommplatform.MainHandler.post(new ToastTask(this));
                }
            } catch (Exception e) {
                Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 194) + Logger.getStackTraceString(e));
            }
        }
    }
}
