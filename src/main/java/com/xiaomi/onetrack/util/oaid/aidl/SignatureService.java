/*
 * Client-side Binder wrapper that asks a remote service for a signature string, given a package
 * name, a key and an algorithm name. SignatureServiceStub.asInterface returns a same-process
 * SignatureService when queryLocalInterface finds one, and otherwise wraps the binder in a
 * SignatureServiceProxy. The interface declares no methods, so getSignature can only be called
 * through the proxy type.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface SignatureService extends IInterface {

    abstract class SignatureServiceStub extends Binder implements SignatureService {

        public static SignatureService asInterface(IBinder obj) {
            // A null binder gives null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 57));
            if (iin != null && iin instanceof SignatureService) {
                return (SignatureService) iin;
            }
            return new SignatureServiceProxy(obj);
        }

        public static class SignatureServiceProxy implements SignatureService {

            public IBinder remote;

            public SignatureServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public String getSignature(String packageName, String key, String algo) {
                // 创建请求的数据包
                Parcel _data = Parcel.obtain();
                // 创建响应的数据包
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(
                            Base64DecryptUtils.decrypt(new byte[]{},4));

                    // The three strings follow the token in a fixed order: package, key, then
                    // algorithm. The service must read them in that order.
                    _data.writeString(packageName);
                    _data.writeString(key);
                    _data.writeString(algo);
                    // 调用服务器
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();

                    // 得到返回值
                    String signature = _reply.readString();
                    return signature;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    _data.recycle();
                    _reply.recycle();
                }
                // Reached only after an exception, by which time the finally block has already
                // recycled both parcels.
                return null;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
