package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;
import com.xiaomi.gamecenter.sdk.service.AccountSignIn;
import com.xiaomi.gamecenter.sdk.service.GameCenterServiceApp;

import org.robolectric.RuntimeEnvironment;

import servers.LocalServers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Shared setup of the SDK tests: the servers' stand-in, the service app's presence, a clean SDK. */
public final class SdkTestSupport {
    /** Bodies the servers' stand-in received, by path, and the answers a test sets. */
    static Map<String, List<String>> received;
    static Map<String, String> answers;

    private SdkTestSupport() {
    }

    /** The servers' stand-in on a free port, with the stored setting pointed at it. */
    static LocalServers startServer() throws Exception {
        LocalServers server = new LocalServers(0);
        received = server.received;
        answers = server.answers;
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(SdkServer.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SdkServer.KEY_SERVER_URL, "http://127.0.0.1:" + server.getPort()).commit();
        return server;
    }

    /** The device has the platform service app, with the given version. */
    static void installServiceApp(long versionCode) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = AppInfo.gamePackageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = AppInfo.gamePackageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** A fresh SDK and fresh hosts, as in a new process. */
    public static void resetSdk() throws Exception {
        MiCommplatform platform = MiCommplatform.getInstance();
        set(platform, "initStarted", false);
        set(platform, "userAgreed", false);
        platform.setTouch(false);
        MiCommplatform.appInfo = null;
        MiCommplatform.crashNotice = null;
        MiCommplatform.IS_LOGGED_IN = false;
        MiCommplatform.MainHandler = null;
        SDKConnection.getInstance().disconnect();
        GameCenterServiceApp service = GameCenterServiceApp.getInstance();
        service.answersBind = true;
        service.connectAnswer = 0;
        service.payAnswer = GameCenterServiceApp.PAY_UNPAID;
        service.loginAnswer = new LoginResult(0, new MiAccountInfo("10001", "local-session", "local"));
        service.lastBuyInfo = null;
        service.lastError = null;
        service.antiDisabled.clear();
        service.heartBeatDisabled.clear();
        AccountSignIn.answer = new LoginResult(0, new MiAccountInfo("10002", "local-session", "local"));
        com.xiaomi.hy.dj.HyDJ.answer = com.xiaomi.hy.dj.HyDJ.UNPAID;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper until the condition holds (the SDK works on its own threads too). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Time goes on for the main thread too (delayed retries and callbacks).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for an event of the type that matches to reach the data SDK (the statistics front sends on its own thread). */
    public static EventBean awaitEvent(String type, Predicate<EventBean> match) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (EventBean event : DataSDK.events) {
                if (event.type.equals(type) && match.test(event)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type + " event");
    }
}
