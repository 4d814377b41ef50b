// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// section tracing (does nothing).
package com.xiaomi.ad.mediation.sdk;

public class Tracer {

    public static void beginSection(String name) {
    }

    public static float endSection(String name) {
        return 0;
    }
}
