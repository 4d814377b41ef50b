// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// a layer model (only the getters the composition layer reads).
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloatValue;
import com.xiaomi.ad.mediation.sdk.Composition;

public class tg {

    public enum MatteType { NONE, ADD, INVERT }

    private final Composition composition;

    public tg(Composition composition) {
        this.composition = composition;
    }

    /** Time remapping, none here. */
    public AnimatableFloatValue m() { return null; }

    /** Layer id. */
    public long h() { return 0; }

    /** Parent id. */
    public long b() { return -1; }

    public MatteType v() { return MatteType.NONE; }

    /** Pre-composition width and height. */
    public float q() { return 0; }

    public float x() { return 0; }

    /** Layer name. */
    public String r() { return ""; }

    public Composition f() { return composition; }

    /** Start progress and time stretch. */
    public float d() { return 0; }

    public float a() { return 1; }
}
