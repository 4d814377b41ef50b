/*
 * Implements c by supplying values built from the app id and context. The two b() methods give a
 * fixed string and a key lookup, and d() always returns null. a() picks one of two fixed strings
 * by build type, and c() returns a map of app and device identifiers. The other three methods
 * read, write and remove string entries in one private SharedPreferences file, which a(key,
 * value), b(key) and a(key) all open under the same name.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.robust.c;

import java.util.HashMap;

public class SdkPrefsStore implements c {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as one of the map values in c().
     */
    public final String appId;
    public final Context context;

    public SdkPrefsStore(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b() {
        // The same constant also becomes the first value in c().
        return Base64DecryptUtils.decrypt(new byte[]{}, 185);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String d() {
        return null;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String a() {
        PatchProxyResult result = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        // If the PatchProxy result has its a flag set, its b value is returned instead of the
        // value computed below.
        if (result.a) {
            return (String) result.b;
        }
        // The debug build talks to a different server than the release build
        if (DebugUtils.isDebug()) {
            return HexDecryptUtils.decrypt(new byte[]{}, 3);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 218);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public HashMap<String, String> c() {
        PatchProxyResult result = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (result.a) {
            return (HashMap) result.b;
        }
        // A capacity of 8 with the default 0.75 load factor gives a threshold of 6, so adding the
        // seventh of the eight entries resizes the table to 16 once.
        HashMap<String, String> hashMap = new HashMap<>(8);
        // Keys are fixed and distinct, so no entry overwrites another; HashMap accepts null
        // values, so an unset AppInfo field is stored as null.
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 156), b());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), this.appId);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), this.context.getPackageName());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 123), AppInfo.getChannelId(this.context));
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 48), AppInfo.hardwareId);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), AppInfo.uuid);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), AppInfo.pendingId);
        // The concatenation turns the API level into a decimal string; for example, 33 becomes
        // "33".
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), "" + Build.VERSION.SDK_INT);
        return hashMap;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String key, String value) {
        if (PatchProxy.a(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Mode 0 is MODE_PRIVATE; apply() updates the in-memory copy at once and writes to disk in
        // the background, so a following b(key) on the same file already sees the value.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 187), 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b(String key) {
        PatchProxyResult result = PatchProxy.a(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Returns null when the key has never been written or has been removed.
        return this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 187), 0).getString(key, null);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String key) {
        if (PatchProxy.a(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 187), 0).edit();
        // Removing a key that is not present leaves the file unchanged.
        edit.remove(key);
        edit.apply();
    }
}
