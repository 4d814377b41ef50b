// Stand-in for the hot-patch library's configuration interface (hot-patch URL, params, prefs).
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface c {
    String a();

    String b();

    HashMap<String, String> c();

    String d();

    void a(String key, String value);

    String b(String key);

    void a(String key);
}
