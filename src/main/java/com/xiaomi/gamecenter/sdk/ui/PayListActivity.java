package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;
import com.yx.hgdxc.mi.R;

/**
 * The SDK's own pay screen, used when the platform service app is not there. With anti-addiction
 * on, an unverified player is sent to the real-name check first; a hint from that check (a pay
 * limit) is shown before the list. The list offers two ways to pay through the pay SDK; the result
 * goes to the caller's {@link PayCallback}, kept in {@link CallModel} under the screen's key.
 * Started with a request code, the screen only runs the real-name check for the caller.
 */
public class PayListActivity extends Activity {
    static final String PAGE = "paylist";
    static final String EXTRA_CALL_KEY = "pay_call_key";
    static final String EXTRA_BUY_INFO = "pay_buy_info";
    static final String EXTRA_REQUEST_CODE = "pay_request_code";
    /** The pay SDK's answer that the player must pass the real-name check first. */
    public static final int CODE_REAL_NAME_REQUIRED = 3105;

    /** A hold on the screen for the pay-limit notice. */
    public static class ActivityRef {
        public final PayListActivity activity;

        public ActivityRef(PayListActivity activity) {
            this.activity = activity;
        }
    }

    private String callKey;
    private MiBuyInfo buyInfo;
    private boolean finished;

    public static void start(Activity activity, MiBuyInfo buyInfo, PayCallback callback) {
        activity.startActivity(new Intent(activity, PayListActivity.class)
                .putExtra(EXTRA_CALL_KEY, CallModel.add(callback))
                .putExtra(EXTRA_BUY_INFO, buyInfo));
    }

    public static void startRealNameCheck(Activity activity, PayCallback callback, int requestCode) {
        activity.startActivity(new Intent(activity, PayListActivity.class)
                .putExtra(EXTRA_CALL_KEY, CallModel.add(callback))
                .putExtra(EXTRA_REQUEST_CODE, requestCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getStringExtra(EXTRA_CALL_KEY);
        buyInfo = getIntent().getParcelableExtra(EXTRA_BUY_INFO);
        int requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        if (requestCode != 0) {
            VerifyID.verify(this, PAGE, requestCode, new PayListCallModelListener(this, CallModel.get(callKey), requestCode));
            return;
        }
        UserInfo userInfo = MiAntiSDK.getUserInfo();
        if (MiAntiConstants.antiEnabled && (userInfo == null || !userInfo.isVerified())) {
            VerifyID.verify(this, PAGE, 404, new PayListRealNameListener(this));
        } else {
            onRealNameVerified(this);
        }
    }

    @Override
    public void onBackPressed() {
        ReportData.createBackData(PAGE);
        onPayError(this, HyDJ.CODE_UNPAID, "cancelled");
    }

    private void showPayList() {
        setContentView(R.layout.pay_list_activity);
        ReportData.createViewData(PAGE);
        findViewById(R.id.pay_list_first).setOnClickListener(v -> {
            ReportData.createClickData(PAGE, "first");
            HyDJ.getInstance().pay(this, String.valueOf(buyInfo), new PayListResultCallback(this));
        });
        findViewById(R.id.pay_list_second).setOnClickListener(v -> {
            ReportData.createClickData(PAGE, "second");
            HyDJ.getInstance().pay(this, String.valueOf(buyInfo), new PayListTrackingCallback(this));
        });
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.callKey;
    }

    /** The player passed the real-name check: a pay-limit hint comes first, else the list. */
    public static void onRealNameVerified(PayListActivity activity) {
        UserInfo userInfo = MiAntiSDK.getUserInfo();
        String hint = userInfo == null ? null : userInfo.getHint();
        if (TextUtils.isEmpty(hint)) {
            activity.showPayList();
        } else {
            PayLimitNoticeDialog.show(activity, hint, new PayLimitNoticeListener(new ActivityRef(activity), hint));
        }
    }

    public static void continuePay(PayListActivity activity) {
        activity.showPayList();
    }

    public static void onPaySuccess(PayListActivity activity, String payResult) {
        PayCallback callback = activity.finishPay();
        if (callback != null) {
            callback.onPaySuccess(payResult);
        }
    }

    /** A failed pay goes to the caller; a pay that needs the real-name check runs it first, then is failed for the caller to pay again. */
    public static void onPayError(PayListActivity activity, int code, String message) {
        if (code == CODE_REAL_NAME_REQUIRED) {
            VerifyID.verify(activity, PAGE, code, new PayListFinishListener(activity));
            return;
        }
        PayCallback callback = activity.finishPay();
        if (callback != null) {
            callback.onPayFailed(code, message);
        }
    }

    private PayCallback finishPay() {
        if (finished) {
            return null;
        }
        finished = true;
        finish();
        return CallModel.remove(callKey);
    }
}
