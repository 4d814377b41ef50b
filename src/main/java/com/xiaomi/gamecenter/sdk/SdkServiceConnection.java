/*
 * Bridges Android's bind callbacks to an SDKConnection. On connect, it turns the binder into an
 * IGameCenterSDK proxy and hands the handshake to a ServiceConnectTask on the IO executor, so the
 * main-thread callback is not blocked by binder calls. On every ROM except the one matching a
 * decrypted name, the connection is reset before that handshake starts. On disconnect, it resets
 * the connection and clears the stored service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner whose state is reset and whose service is cleared here; ServiceConnectTask reads and
     * writes the same object through this field.
     */
    public final SDKConnection connection;

    public SdkServiceConnection(SDKConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(ComponentName componentName,
                                   IBinder iBinder) {
        // When PatchProxy reports the call as supported, its result replaces this body and nothing
        // below runs; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 171));
        OSUtils.ROM rom = OSUtils.getRom();
        // The ROM enum name is compared case-insensitively with a decrypted constant, so the reset
        // is skipped only on that one ROM.
        if (!HexDecryptUtils.decrypt(new byte[] {}, 118).equalsIgnoreCase(rom.name())) {
            connection.resetConnection();
        }
        IGameCenterSDK miService = IGameCenterSDK.Stub.asInterface(iBinder);
        // The handshake makes several binder calls, so it runs on the IO executor rather than on
        // the thread that delivers this callback.
        AppExecutors.getInstance().ioExecutor().execute(new ServiceConnectTask(this, miService));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        connection.resetConnection();
        // Clears the stored proxy; ServiceConnectTask sets it again only after a handshake returns
        // 0.
        SDKConnection.setService(connection, null);
        Logger.i(HexDecryptUtils.decrypt(new byte[] {}, 182), HexDecryptUtils.decrypt(new byte[] {}, 53));
    }
}
