/*
 * Asks the server for the current user's real-name status and, when the answer is definite, passes
 * that status to MiAntiSDK and starts it. run builds a MessageRequestNewVerifyId from the
 * activity's account info, uid, session and open id plus the app id. It sends the request, parses
 * the reply into a MessageVerifyId and builds a UserInfo from the result. send() returns the reply
 * directly, so run blocks its thread until the request completes. Only a verified reply or error
 * code 407 leads to setUserInfo followed by start; every other outcome returns without calling
 * MiAntiSDK.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable 请求获取实名注册认证
 * MiVerifyActivity
 * @see MessageRequestNewVerifyId
 */
public class VerifyIdRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * MiVerifyActivity
     */
    public final MiVerifyActivity activity;

    /**
     * Instantiates a new verify id runnable.
     *
     * @param activity the activity
     */
    public VerifyIdRunnable(MiVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     * 
     * 获取实名注册认证，并将结果交给MiAntiSDK
     */
    @Override
    public void run() {
        if (PatchProxy.a(new Object[0],this, changeQuickRedirect,false, 1046,new Class[0],Void.TYPE).a){
            return;
        }
        MessageRequestNewVerifyId requestVerifyId = new MessageRequestNewVerifyId(activity,MiVerifyActivity.getAccountInfo(activity),
                MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUid(activity),
                MiVerifyActivity.getSession(activity), MiVerifyActivity.getOpenId(activity));
        String response = requestVerifyId.send();
        MessageVerifyId verifyId = null;
        int errorCode = 0;
        String hint = "";
        boolean isVerified = false;
        // An empty or null reply sets -1, but verifyId stays null, so the check below replaces -1
        // with -3.
        if (TextUtils.isEmpty(response)) {
            errorCode = -1;
        } else {
            try {
                JSONObject json = new JSONObject(response);
                verifyId = new MessageVerifyId(json);
                errorCode = verifyId.getErrorCode();
                isVerified = verifyId.isVerified();
                hint = verifyId.getHint();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 81) ,String.valueOf(errorCode));
            } catch (JSONException e) {
                e.printStackTrace();
                // If the JSONObject constructor throws, verifyId is still null, so this -2 is
                // likewise replaced by -3 below.
                errorCode = -2;
            }
        }
        // A null verifyId means isVerified is still false and -3 is not 407, so such a run returns
        // before MiAntiSDK is called.
        if (verifyId == null) {
            errorCode = -3;
        }

        // uid and open id pass through String.valueOf, so a null object value becomes the text
        // "null" rather than null.
        final UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUid(activity)), String.valueOf(MiVerifyActivity.getOpenId(activity)), MiVerifyActivity.getSession(activity));
        // hint stays the empty string when the reply was empty or could not be parsed.
        userInfo.setHint(hint);
        // isVerified is checked first, so a verified reply wins whatever its error code is; report
        // 2027 marks that case.
        if (isVerified) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setVerified(true);
        } else if (errorCode == 407) {
            userInfo.setVerified(false);
        } else {
            // Any other code, including -3 from a missing or unparsable reply, leaves MiAntiSDK
            // untouched.
            return;
        }
        // The user info is set before start, so start runs with the status just built.
        MiAntiSDK.setUserInfo(userInfo);
        MiAntiSDK.start(activity.getPackageName());
    }
}
