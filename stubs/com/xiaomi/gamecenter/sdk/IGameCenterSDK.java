// Stand-in for the platform service app's binder interface (an AIDL interface in the real service
// app, which is a sign-in and billing host and is not rebuilt): hand-written in AIDL shape with a
// local Stub; GameCenterServiceApp answers it in process.
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public interface IGameCenterSDK extends IInterface {

    int ConnServiceNew(MiAppInfo appInfo, String clientToken) throws RemoteException;

    void registCallback(IBinder callback, String clientToken) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    LoginResult miLogin(int sdkVersion, String reserved, Bundle extras) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String reserved) throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        public static final String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IGameCenterSDK ? (IGameCenterSDK) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
