// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// the animatable property keys.
package com.xiaomi.ad.mediation.sdk;

public class LayerProperties {

    public static final Float TIME_REMAP = 13f;
}
