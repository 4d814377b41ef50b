/*
 * Runs one payment request against the remote game-center service and reports a result code to the
 * listener. If the ROM name matches neither of two decoded names, it first starts a component in
 * the game package and waits half a second. An invalid purchase or a disconnected service is
 * refused with -18003. Otherwise miUniPay is called: -18008 becomes -18003 with a toast, 0 records
 * success events, and other codes reset payment state. Once the request phase starts, the finally
 * block clears the touch flag on every exit.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class MiPayRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;

    public MiPayRunnable(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }
    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).a) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        if (!HexDecryptUtils.decrypt(new byte[]{}, 164).equalsIgnoreCase(rom.name()) && !Base64DecryptUtils.decrypt(new byte[]{}, 110).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();

            ComponentName name = new ComponentName(AppInfo.gamePackageName, Base64DecryptUtils.decrypt(new byte[]{}, 204));
            try {
                intent.setComponent(name);
                intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 54));
                activity.startActivity(intent);
                // The half-second sleep blocks whichever thread runs this, giving the started
                // component time before the pay call; a failure to start it is only printed and
                // the payment still goes ahead.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MiCommplatform sdk = MiCommplatform.getInstance();
        try {
            if (!buyInfo.isValid()) {
                sdk.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            // Any state other than 0 counts as not connected, with the same cleanup and -18003 as
            // an invalid purchase.
            if (SDKConnection.getConnectState() != 0) {
                sdk.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }

            IGameCenterSDK sdkService = SDKConnection.getService();
            int result = sdkService.miUniPay(buyInfo, sdk.getVersion(), null);
            sdk.setTouch(false);
            // Example: miUniPay returning -18008 shows the SDK toast, resets state and gives the
            // listener -18003.
            if (result == -18008) {
                sdk.sendToastMsg();
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            // When checkUserChanged returns true, the method returns without calling the listener;
            // only the finally block runs.
            if (sdk.checkUserChanged(activity, result)) {
                return;
            }
            // Only 0 records the two success events and runs the after-pay step; any other code
            // resets pay state and reaches the listener unchanged.
            if (result == 0) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 189)).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091).eventType(HexDecryptUtils.decrypt(new byte[]{}, 97)).build());
                SDKAccountUtil.afterPaySuccess(activity);
            } else {
                SDKPaymentUtil.resetPayState();
            }
            listener.finishPayProcess(result);
            sdk.sendLogToSDKSerivce(Base64DecryptUtils.decrypt(new byte[]{}, 178) + result);
        } catch (Exception e) {
            sdk.sendLogToSDKSerivce(Base64DecryptUtils.decrypt(new byte[]{}, 225) + e.toString());
            e.printStackTrace();
            try {
                sdk.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        } finally {
            sdk.setTouch(false);
        }
    }
}
