// Stand-in for an ad network's APK-channel reader (outside SDK): the member the program calls.
// It finds no channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return "";
    }
}
