/*
 * Fetches the current fault notice for the app and either shows it or falls back to the regular
 * notice flow. run builds an app entry from the stored app info and executes the fault notice
 * request with the application context. A notice with code 0 starts ViewFaultNoticeActivity with
 * the notice and the entry as extras; any other result asks NoticeManager for regular notices,
 * with a FaultNoticeListener that only logs.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiAppInfo appInfo;
    public final MiCommplatform commPlatform;

    public FaultNoticeTask(MiCommplatform commPlatform, MiAppInfo appInfo) {
        this.commPlatform = commPlatform;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], void.class).isSupported) {
            return;
        }
        // An exception from the request, the notice lookup or the activity start is caught and
        // only its message is logged.
        try {
            MiAppEntry appEntry = new MiAppEntry(appInfo);
            MessageRequest_GetFaultNotice getFaultNotice = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), appEntry);
            FaultInfo faultNotice = getFaultNotice.execute();
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 150) + faultNotice);
            // Without an active fault notice, fall back to the regular notices
            if (faultNotice == null || faultNotice.getCode() != 0) {
                NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeListener(this));
            } else {
                // The screen is started from the anti-addiction SDK's context, not the application
                // context used for the request.
                Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 52), faultNotice);
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 244), appEntry);
                MiAntiSDK.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, e.getMessage());
        }
    }


}
