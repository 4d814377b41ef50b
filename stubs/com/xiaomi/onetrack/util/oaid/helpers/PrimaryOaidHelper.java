// Stand-in for the device vendor's OAID service, which the SDK would bind to (util.oaid.aidl proxies):
// no such service exists here, so there is no OAID: it answers "".
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

public class PrimaryOaidHelper {
    public String getOaid(Context context) {
        return "";
    }
}
