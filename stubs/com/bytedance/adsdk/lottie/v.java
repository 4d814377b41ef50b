// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// the animation drawable (offscreen-layers switch and its composition).
package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.Composition;

public class v {

    private final Composition composition;

    public v(Composition composition) {
        this.composition = composition;
    }

    /** Whether layers with alpha are drawn offscreen. */
    public boolean l() {
        return false;
    }

    /** The composition. */
    public Composition w() {
        return composition;
    }
}
