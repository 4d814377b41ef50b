/*
 * Bridges Java and native code. The static native methods pass strings and integers down into
 * native code, and SlqOSSvqqgMFiVoQfkB passes a type, code and message back up to a single
 * process-wide ResponseListener set through setListener. Setting a new listener replaces the old
 * one, and null clears it.
 */
package com.cytario;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ueveno {

	public interface ResponseListener {
		void onResponse(int type, String code, String msg);
	}

	private static ResponseListener listener;

	public static void setListener(ResponseListener listener) {
		ueveno.listener = listener;
	}

	// Hands a response to the registered listener, or logs an error when none is set
	public static void SlqOSSvqqgMFiVoQfkB(int type, String code, String msg) {
		// Reads the field once into a local. A setListener(null) from another thread between the
		// check and the call therefore cannot cause a NullPointerException.
		ResponseListener current = listener;
		if (current != null) {
			current.onResponse( type, code, msg);
		} else {
			Log.e( Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 238));
		}

	}


	/**
	 * The bodies of these native methods are bound at run time. Calling one before its native
	 * implementation is registered throws UnsatisfiedLinkError.
	 */
	public native static void vVzkfmjrKRdpB(String channel, String domain, String json);

	public native static void oOvXPIcrTVVvbuZtetS(String type, String domain, String json);

	public native static void NfgdCtSUQLXRDL(String  delay);

	public native static void BvxRwi(String UTCTime);

	public native static void cOKLmDmDRWvSkYWf(String interval);

	public native static void zWjrcXocuZvcJYVeKb(int type, int logIntValue);

	public native static void HVIzNBWpzqXkqrWTFsb(int type, int logIntValue);

	public native static void WYYweI(int type);


}
