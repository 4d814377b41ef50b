// Stand-in for an ad network's APK-channel reader (outside SDK): the member the program calls.
// It finds no channel.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
