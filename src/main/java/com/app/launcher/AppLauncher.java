/*
 * Hooks the application lifecycle through the delegate base class: the attach and create callbacks
 * each only write a warning log under the entry-class tag, and the reported pay type is always
 * zero.
 */
package com.app.launcher;

import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.r.v.ApplicationDelegate;

import app.assets.unpack.AppLogger;

public class AppLauncher extends ApplicationDelegate {

    /**
     * Computed once when the delegate is constructed and reused as the log tag by both lifecycle
     * callbacks.
     */
    public String entryClass = Base64DecryptUtils.decrypt(new byte[]{}, 236);

    @Override
    public void attachBaseContext(Application application, Context paramContext) {
        AppLogger.warn(entryClass, HexDecryptUtils.decrypt(new byte[]{}, 171));
    }


	@Override
    public void onCreate(Application paramApplication) {
		AppLogger.warn(entryClass, Base64DecryptUtils.decrypt(new byte[]{}, 10));
	}
	
	@Override
	public int getPayType() {
		return 0;
	}
}
