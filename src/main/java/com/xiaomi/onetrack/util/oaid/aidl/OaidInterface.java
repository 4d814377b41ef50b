/*
 * Client-side Binder wrapper for a remote service that returns an OAID string. OaidProxy sends
 * transaction code 3 with an interface token and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface OaidInterface extends IInterface {

    String getOaid();

    final class OaidProxy implements OaidInterface {

        private IBinder remote;

        public OaidProxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            String oaid = null;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken( HexDecryptUtils.decrypt(new byte[]{}, 49));
                remote.transact(0x03, _data, _reply, 0);
                _reply.readException();
                oaid = _reply.readString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The parcels are recycled after the try/catch. That point is reached on success and
            // on failure alike, because the catch takes every Throwable.
            _data.recycle();
            _reply.recycle();
            return oaid;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
