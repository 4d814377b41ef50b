/*
 * Client-side Binder wrapper for a remote service that offers an OAID and a tracking flag.
 * OaidServiceProxy sends code 1 to read the OAID string and code 2 to read an int, and returns
 * null or false when a call fails.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidService extends IInterface {

    String getOaid();

    boolean isTrackingEnabled();

    /**
     * 代理类
     */
    final class OaidServiceProxy implements OaidService {

        private IBinder remote;

        public OaidServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            String oaid = null;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken( Base64DecryptUtils.decrypt(new byte[]{},22));
                remote.transact(1, _data, _reply, 0);
                _reply.readException();
                oaid = _reply.readString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            _data.recycle();
            _reply.recycle();
            // Null when transact or readException threw, so callers must check for it.
            return oaid;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isTrackingEnabled() {
            boolean isLimitEnabled = false;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken( HexDecryptUtils.decrypt(new byte[]{}, 154));
                remote.transact(2, _data, _reply, 0);
                _reply.readException();
                int result = _reply.readInt();
                // Returns true only when the remote int is 0. Any other value, or a failed call,
                // gives false.
                isLimitEnabled = (0 == result);
            } catch (Throwable throwable) {
                // keep the default result
            }
            _data.recycle();
            _reply.recycle();
            return isLimitEnabled;
        }
    }
}
