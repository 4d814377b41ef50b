package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.yx.hgdxc.mi.R;

/**
 * The real-name screen: it queries the server for the signed-in player ({@link VerifyIdRunnable},
 * which hands a known answer to the anti-addiction module) and tells the waiting listener whether
 * the player is verified. Closing the screen, or any failure, answers "not verified".
 */
public class MiVerifyActivity extends Activity {
    static final String PAGE = "verify";

    private MiAccountInfo accountInfo;
    private String uid;
    private String session;
    private String openId;
    private OnRealNameVerifyProcessListener listener;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_verify_activity);
        View close = findViewById(R.id.mi_verify_close);
        close.setOnFocusChangeListener(new FocusLogListener(this));
        close.setOnClickListener(v -> {
            ReportData.createClickData(PAGE, "close");
            answer(false);
        });
        listener = VerifyID.take(getIntent().getStringExtra(VerifyID.EXTRA_KEY));
        accountInfo = MiCommplatform.getInstance().getMiAccountInfo();
        if (accountInfo == null) {
            answer(false);
            return;
        }
        uid = accountInfo.getUid();
        session = accountInfo.getSessionId();
        // The platform account has no open id of its own: the user id stands for it.
        openId = uid;
        ReportData.createViewData(PAGE);
        final UserInfo before = MiAntiSDK.getUserInfo();
        HyUtils.getExecutor().execute(() -> {
            boolean verified = false;
            try {
                new VerifyIdRunnable(this).run();
                UserInfo after = MiAntiSDK.getUserInfo();
                verified = after != before && after != null && after.isVerified();
            } finally {
                final boolean result = verified;
                runOnUiThread(() -> answer(result));
            }
        });
    }

    @Override
    public void onBackPressed() {
        ReportData.createBackData(PAGE);
        answer(false);
    }

    @Override
    protected void onDestroy() {
        answer(false);
        super.onDestroy();
    }

    private void answer(boolean verified) {
        if (answered) {
            return;
        }
        answered = true;
        if (listener != null) {
            listener.closeProgress();
            if (verified) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
        finish();
    }

    public static MiAccountInfo getAccountInfo(MiVerifyActivity activity) {
        return activity.accountInfo;
    }

    public static String getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static String getOpenId(MiVerifyActivity activity) {
        return activity.openId;
    }
}
