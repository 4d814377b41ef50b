// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// an animation whose value comes from a callback.
package com.xiaomi.ad.mediation.sdk;

public class ValueCallbackAnimation<K, A> extends KeyframeAnimation<K, A> {

    public ValueCallbackAnimation(ValueCallback<?> callback) {
    }
}
