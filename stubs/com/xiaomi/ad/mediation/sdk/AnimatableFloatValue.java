// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// an animatable float.
package com.xiaomi.ad.mediation.sdk;

public class AnimatableFloatValue {

    public KeyframeAnimation<Float, Float> createAnimation() { return new KeyframeAnimation<>(); }
}
