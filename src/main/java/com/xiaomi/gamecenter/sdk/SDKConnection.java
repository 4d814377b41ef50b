package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.service.GameCenterServiceApp;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * The SDK's connection to the platform service app: binds it, runs the handshake
 * ({@link SdkServiceConnection} → {@link ServiceConnectTask}), retries a failed handshake and tells
 * its {@link Callback} (the connection dialogs) when it connects, times out or gives up.
 */
public class SDKConnection {
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTED = -1;
    public static final int STATE_REJECTED = 2;
    public static final int STATE_FAILED = 3;
    public static final String SERVICE_ACTION = "com.xiaomi.gamecenter.sdk.service.BIND";
    static final int MAX_RETRIES = 2;
    static final long CONNECT_TIMEOUT_MS = 10000L;

    private static final SDKConnection instance = new SDKConnection();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String clientToken = UUID.randomUUID().toString();
    private final IBinder callbackBinder = new Binder();
    private final SdkServiceConnection serviceConnection = new SdkServiceConnection(this);
    private final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_CONNECTED && callback != null) {
                callback.onTimeout();
            }
        }
    };

    private volatile int state = STATE_DISCONNECTED;
    private volatile IGameCenterSDK service;
    private volatile CountDownLatch connectLatch;
    private Context context;
    private MiAppInfo appInfo;
    private Callback callback;
    private int retries;
    private ErrorInfo lastError;

    public interface Callback {
        void connected(IGameCenterSDK service);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    public static SDKConnection getInstance() {
        return instance;
    }

    /** Binds the platform service app for the game; the handshake runs on the SDK's io thread. */
    public void connect(Context context, MiAppInfo appInfo, Callback callback) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.callback = callback;
        this.retries = 0;
        bind();
    }

    private void bind() {
        if (context == null) {
            return;
        }
        state = STATE_CONNECTING;
        connectLatch = new CountDownLatch(1);
        mainHandler.removeCallbacks(timeoutCheck);
        mainHandler.postDelayed(timeoutCheck, CONNECT_TIMEOUT_MS);
        if (!MiCommplatform.isSdkServiceExist(context)) {
            Logger.e(MiCommplatform.TAG, "platform service app not installed");
            onConnectFailed();
            connectLatch.countDown();
            return;
        }
        Intent intent = new Intent(SERVICE_ACTION).setPackage(AppInfo.gamePackageName);
        // The platform service app is a host that is not rebuilt: its stand-in answers the bind in process.
        IBinder binder = GameCenterServiceApp.onBind(intent);
        if (binder != null) {
            serviceConnection.onServiceConnected(new ComponentName(AppInfo.gamePackageName, SERVICE_ACTION), binder);
        }
    }

    /** Waits for the running handshake, at most the given time. */
    public boolean awaitConnected(long millis) {
        CountDownLatch latch = connectLatch;
        try {
            if (latch != null) {
                latch.await(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return state == STATE_CONNECTED;
    }

    public void onPause() {
        mainHandler.removeCallbacks(timeoutCheck);
    }

    public void disconnect() {
        mainHandler.removeCallbacks(timeoutCheck);
        if (service != null) {
            serviceConnection.onServiceDisconnected(new ComponentName(AppInfo.gamePackageName, SERVICE_ACTION));
        }
        state = STATE_DISCONNECTED;
    }

    /** Runs the handshake again, e.g. after a login, so the service knows the signed-in account. */
    public void reconnect() {
        retries = 0;
        bind();
    }

    /** The service answered the bind: the pending timeout no longer applies. */
    public void resetConnection() {
        mainHandler.removeCallbacks(timeoutCheck);
    }

    public void onConnectRejected() {
        state = STATE_REJECTED;
        Logger.e(MiCommplatform.TAG, "service rejected the connection");
    }

    public void onConnectFailed() {
        state = STATE_FAILED;
        Logger.e(MiCommplatform.TAG, "service connection failed");
    }

    public void onConnectError(ErrorInfo errorInfo) {
        lastError = errorInfo;
        state = STATE_FAILED;
        Logger.e(MiCommplatform.TAG, "service connection error " + errorInfo.getErrorCode() + " " + errorInfo.getErrorMsg());
    }

    public ErrorInfo getLastError() {
        return lastError;
    }

    public static int getConnectState() {
        return instance.state;
    }

    public static IGameCenterSDK getService() {
        return instance.service;
    }

    public static void setService(SDKConnection conn, final IGameCenterSDK service) {
        conn.service = service;
        if (service == null) {
            conn.state = STATE_DISCONNECTED;
            return;
        }
        conn.state = STATE_CONNECTED;
        conn.retries = 0;
        final Callback callback = conn.callback;
        if (callback != null) {
            conn.mainHandler.removeCallbacks(conn.timeoutCheck);
            conn.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTimeoutCanceled();
                    callback.connected(service);
                }
            });
        }
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        return AppInfo.getVersionCode(context, packageName);
    }

    public static Context getContext(SDKConnection conn) {
        return conn.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection conn) {
        return conn.appInfo;
    }

    public static String getClientToken(SDKConnection conn) {
        return conn.clientToken;
    }

    public static IBinder getCallback(SDKConnection conn) {
        return conn.callbackBinder;
    }

    public static CountDownLatch getConnectLatch(SDKConnection conn) {
        return conn.connectLatch;
    }

    /** Tries the handshake again, at most {@link #MAX_RETRIES} times; then the failed dialog shows. */
    public static void retryConnect(final SDKConnection conn) {
        if (conn.retries < MAX_RETRIES) {
            conn.retries++;
            conn.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    conn.bind();
                }
            });
            return;
        }
        conn.mainHandler.removeCallbacks(conn.timeoutCheck);
        if (conn.callback != null) {
            conn.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    conn.callback.onConnectFailed();
                }
            });
        }
    }
}
