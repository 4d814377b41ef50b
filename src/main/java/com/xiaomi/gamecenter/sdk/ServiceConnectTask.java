/*
 * Performs the handshake with the bound game center service on a background thread. It records the
 * service package's version code, sends app info and the client token through ConnServiceNew, and
 * on code 0 registers the callback and stores the proxy in SDKConnection. Code 2 maps to a
 * rejection and other nonzero codes to a failure, with onConnectError used instead whenever the
 * service reports a last error. The finally block releases the connect latch if one exists and
 * asks for a retry whenever the final code is not 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceConnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to reach its SDKConnection, whose app info, token, callback, latch and service are
     * read or set here.
     */
    public final SdkServiceConnection connection;
    public final IGameCenterSDK sdk;

    public ServiceConnectTask(SdkServiceConnection connection, IGameCenterSDK sdk) {
        this.connection = connection;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts at -1 so an exception thrown before or inside ConnServiceNew still counts as
        // failure in finally and triggers retryConnect.
        int errCode = -1;
        try {
            // The version code goes into a static field on MiAppInfo, so it is shared by the whole
            // process.
            MiAppInfo.sServiceVerCode = SDKConnection.getPackageVersionCode(
                    SDKConnection.getContext(connection.connection), AppInfo.gamePackageName);
            errCode = sdk.ConnServiceNew(
                    SDKConnection.getAppInfo(connection.connection),
                    SDKConnection.getClientToken(connection.connection));
            if (errCode == 0) {
                // The callback is registered before setService publishes the proxy, so once the
                // service is visible its callback is already attached.
                sdk.registCallback(SDKConnection.getCallback(connection.connection),
                        SDKConnection.getClientToken(connection.connection));
                SDKConnection.setService(connection.connection, sdk);
            } else {
                ErrorInfo lastError;
                // In both branches a non-null last error wins; only when the service has none does
                // code 2 become onConnectRejected and any other nonzero code onConnectFailed.
                if (errCode == 2) {
                    lastError = sdk.getLastConnectError(SDKConnection.getAppInfo(connection.connection)
                            .getAppId());
                    if (null == lastError) {
                        connection.connection.onConnectRejected();
                    } else {
                        connection.connection.onConnectError(lastError);
                    }
                } else {
                    lastError = sdk.getLastConnectError(SDKConnection.getAppInfo(connection.connection)
                            .getAppId());
                    if (null == lastError) {
                        connection.connection.onConnectFailed();
                    } else {
                        connection.connection.onConnectError(lastError);
                    }
                }
            }
            Log.i(Base64DecryptUtils.decrypt(new byte[] {}, 70), Base64DecryptUtils.decrypt(new byte[] {}, 55) + errCode);
        } catch (Exception e) {
            // Exceptions, including remote ones from the binder calls, are only logged; if
            // registCallback or setService throws after a 0 result, errCode stays 0 and finally
            // does not retry.
            Logger.e(Base64DecryptUtils.decrypt(new byte[] {}, 39),
                    Logger.getStackTraceString(e));
        } finally {
            // Counting down in finally wakes any thread waiting on this latch whether the
            // handshake succeeded, failed or threw.
            if (null != SDKConnection.getConnectLatch(connection.connection)) {
                SDKConnection.getConnectLatch(connection.connection).countDown();
            }
            // Any result other than success triggers another connection attempt
            if (errCode != 0) {
                SDKConnection.retryConnect(connection.connection);
            }
        }
    }
}
