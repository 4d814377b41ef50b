package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.hy.dj.HyDJ;
import com.yx.hgdxc.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The SDK's own pay list, used when the platform service app is not installed. */
@RunWith(RobolectricTestRunner.class)
public class PayListJobsTest {
    private Application app;
    private Activity game;
    private MiBuyInfo buyInfo;
    private final List<String> results = new ArrayList<>();
    private final PayCallback recorder = new PayCallback() {
        @Override
        public void onPayFailed(int code, String message) {
            results.add("failed " + code);
        }

        @Override
        public void onPaySuccess(String extra) {
            results.add("paid " + extra);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("2882303761517");
        appInfo.setAccount(new MiAccountInfo("3150", "session-1", "Player"));
        MiCommplatform.Init(app, appInfo, null);
        MiCommplatform.getInstance().setTouch(false);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId("order-1");
        buyInfo.setProductCode("gems");
        buyInfo.setCount(1);
        UserInfo verified = new UserInfo("3150", "3150", "session-1");
        verified.setVerified(true);
        MiAntiSDK.setUserInfo(verified);
    }

    @After
    public void tearDown() {
        HyDJ.answer = HyDJ.UNPAID;
        MiAntiSDK.setUserInfo(null);
    }

    private PayListActivity open(Intent started) {
        assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PayListActivity.class, started).setup().get();
    }

    @Test
    public void withoutTheServiceAppThePayListPaysAndThePaySdkAnswersUnpaid() throws Exception {
        List<Integer> codes = new ArrayList<>();
        OnPayProcessListener listener = codes::add;
        MiCommplatform.getInstance().miUniPay(game, buyInfo, listener);
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            started = shadowOf(game).getNextStartedActivity();
            Thread.sleep(10);
        }
        PayListActivity payList = open(started);
        payList.findViewById(R.id.pay_list_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-18003), codes);
        assertTrue(payList.isFinishing());
        assertFalse(MiCommplatform.getInstance().isTouch());
    }

    @Test
    public void aPaidAnswerGoesToTheCaller() {
        HyDJ.answer = (activity, orderInfo, callback) -> callback.onSuccess("receipt-9");
        PayListActivity.start(game, buyInfo, recorder);
        PayListActivity payList = open(shadowOf(game).getNextStartedActivity());
        payList.findViewById(R.id.pay_list_second).performClick();
        assertEquals(List.of("paid receipt-9"), results);
    }

    @Test
    public void goingBackCancelsThePayOnce() {
        PayListActivity.start(game, buyInfo, recorder);
        PayListActivity payList = open(shadowOf(game).getNextStartedActivity());
        payList.onBackPressed();
        payList.onBackPressed();
        assertEquals(List.of("failed " + HyDJ.CODE_UNPAID), results);
    }

    @Test
    public void aPayLimitHintComesFirstAndCancellingItFailsThePay() {
        UserInfo limited = new UserInfo("3150", "3150", "session-1");
        limited.setVerified(true);
        limited.setHint("Minors may pay 50 a month");
        MiAntiSDK.setUserInfo(limited);
        PayListActivity.start(game, buyInfo, recorder);
        open(shadowOf(game).getNextStartedActivity());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Minors may pay 50 a month", shadowOf(notice).getMessage().toString());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 3106"), results);
    }

    @Test
    public void confirmingTheHintTheServerMarksGoesOnToTheList() {
        UserInfo limited = new UserInfo("3150", "3150", "session-1");
        limited.setVerified(true);
        limited.setHint("h58");
        MiAntiSDK.setUserInfo(limited);
        PayListActivity.start(game, buyInfo, recorder);
        PayListActivity payList = open(shadowOf(game).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        payList.findViewById(R.id.pay_list_first).performClick();
        assertEquals(List.of("failed " + HyDJ.CODE_UNPAID), results);
    }

    @Test
    public void aPayThatNeedsTheRealNameCheckRunsItThenFailsForTheCallerToPayAgain() {
        HyDJ.answer = (activity, orderInfo, callback) -> callback.onError(PayListActivity.CODE_REAL_NAME_REQUIRED, "verify first");
        PayListActivity.start(game, buyInfo, recorder);
        PayListActivity payList = open(shadowOf(game).getNextStartedActivity());
        payList.findViewById(R.id.pay_list_first).performClick();
        assertEquals(List.of(), results);
        Intent check = shadowOf(payList).getNextStartedActivity();
        Robolectric.buildActivity(MiVerifyActivity.class, check).setup().get().onBackPressed();
        assertEquals(List.of("failed -1001"), results);
    }

    @Test
    public void aRealNameCheckForACallerAnswersWithItsRequestCode() {
        PayListActivity.startRealNameCheck(game, recorder, 77);
        PayListActivity payList = open(shadowOf(game).getNextStartedActivity());
        Intent check = shadowOf(payList).getNextStartedActivity();
        Robolectric.buildActivity(MiVerifyActivity.class, check).setup().get().onBackPressed();
        assertEquals(List.of("failed 77"), results);
        assertTrue(payList.isFinishing());
    }

    @Test
    public void anUnverifiedPlayerIsSentToTheRealNameCheckAndFailingItFailsThePay() {
        MiAntiSDK.setUserInfo(null);
        PayListActivity.start(game, buyInfo, recorder);
        PayListActivity payList = open(shadowOf(game).getNextStartedActivity());
        Intent check = shadowOf(payList).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), check.getComponent().getClassName());
        Robolectric.buildActivity(MiVerifyActivity.class, check).setup().get().onBackPressed();
        assertEquals(List.of("failed -1001"), results);
    }

    @Test
    public void flagsMarkWhatIsInProgress() {
        PayFlagRegistry.setFlag("pay");
        assertTrue(PayFlagRegistry.getFlag(false, "pay"));
        PayFlagRegistry.clearFlag("pay");
        assertFalse(PayFlagRegistry.getFlag(true, "pay"));
        assertFalse(PayFlagRegistry.getFlag(false, "never-set"));
    }
}
