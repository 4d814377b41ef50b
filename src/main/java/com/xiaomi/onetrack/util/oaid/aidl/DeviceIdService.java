/*
 * Defines a Binder interface for reading device identifiers from another process: OAID, VAID, a
 * support flag, and a per-package OAID and AAID. DeviceIdServiceStub.asInterface wraps an IBinder.
 * It returns a same-process implementation when queryLocalInterface finds one, and otherwise a
 * DeviceIdServiceProxy. The proxy writes an interface token and any arguments into a Parcel and
 * calls transact with a code from 1 to 5. onTransact on the service side reads them in the same
 * order and writes the result. Both sides must agree on each code and on the order of the fields.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface DeviceIdService extends IInterface {
	String getOaid();

	String getVaid();

	boolean isSupported();

	String getOaidForPackage(String packageName);

	String getAaidForPackage(String packageName);

	abstract class DeviceIdServiceStub extends Binder implements DeviceIdService {

		public static DeviceIdService asInterface(IBinder obj) {
			// A null binder gives null, so callers must check the result.
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{},14));
			if (iin != null && iin instanceof DeviceIdService) {
				return (DeviceIdService)iin;
			}

			return new DeviceIdServiceProxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			String descriptor = Base64DecryptUtils.decrypt(new byte[]{},108);

			switch (code) {
				// INTERFACE_TRANSACTION is the framework's descriptor query. It is answered with
				// the descriptor, without checking an interface token.
				case INTERFACE_TRANSACTION: {
					reply.writeString(descriptor);
					return true;
				}

				case 1: {
					// enforceInterface throws SecurityException when the caller's token differs
					// from the descriptor, so such a caller gets no reply data.
					data.enforceInterface(descriptor);

					String oaid = this.getOaid();
					reply.writeNoException();
					reply.writeString(oaid);

					return true;
				}

				case 2: {
					data.enforceInterface(descriptor);

					String vaid = this.getVaid();
					reply.writeNoException();
					reply.writeString(vaid);

					return true;
				}

				case 3: {
					data.enforceInterface(descriptor);

					boolean issupport = this.isSupported();
					reply.writeNoException();
					// Booleans travel as ints, 1 for true and 0 for false. The proxy reads any
					// nonzero value as true.
					reply.writeInt(issupport ? 1 : 0);

					return true;
				}

				case 4: {
					data.enforceInterface(descriptor);

					// Codes 4 and 5 read one string argument, the package name, which the proxy
					// writes right after the token.
					String packagrOaid = this.getOaidForPackage(data.readString());
					reply.writeNoException();
					reply.writeString(packagrOaid);

					return true;
				}

				case 5: {
					data.enforceInterface(descriptor);

					String packageAaid = this.getAaidForPackage(data.readString());
					reply.writeNoException();
					reply.writeString(packageAaid);

					return true;
				}
			}

			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class DeviceIdServiceProxy implements DeviceIdService {

			private IBinder remote;

			public DeviceIdServiceProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return null;
			}

			@Override
			public String getOaid() {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken( Base64DecryptUtils.decrypt(new byte[]{},200));
					remote.transact(1, _data, _reply, 0);
					// readException rethrows an exception written by the remote side. Such an
					// exception, like a transact failure, is caught below and turned into a null
					// result.
					_reply.readException();

					String result = _reply.readString();
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					// The finally block returns both parcels to the pool on every path, including
					// the return inside the try block.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getVaid() {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken( HexDecryptUtils.decrypt(new byte[]{}, 139));
					remote.transact(2, _data, _reply, 0);
					_reply.readException();

					String result = _reply.readString();
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isSupported() {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				// Starts as false, so a failed call or any Throwable reports the service as not
				// supported.
				boolean result = false;
				try {
					_data.writeInterfaceToken( HexDecryptUtils.decrypt(new byte[]{},71));

					remote.transact(3, _data, _reply, 0);
					_reply.readException();

					result = _reply.readInt() != 0;
				} catch (Throwable throwable) {
					// report as not supported
				} finally {
					_reply.recycle();
					_data.recycle();
				}

				return result;
			}

			@Override
			public String getOaidForPackage(String packageName) {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},234));
					_data.writeString(packageName);
					remote.transact(4, _data, _reply, 0);
					_reply.readException();

					String result = _reply.readString();
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getAaidForPackage(String packageName) {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},227));
					_data.writeString(packageName);
					remote.transact(5, _data, _reply, 0);
					_reply.readException();

					String result = _reply.readString();
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
