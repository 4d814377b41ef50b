// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// a composition.
package com.xiaomi.ad.mediation.sdk;

import com.bytedance.adsdk.lottie.d.d.tg;

import java.util.ArrayList;
import java.util.List;

public class Composition {

    private final List<tg> layers = new ArrayList<>();

    public List<tg> getLayers() { return layers; }

    public float getDurationFrames() { return 0; }

    public float getStartFrame() { return 0; }

    public float getFrameRate() { return 0; }
}
