// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// an animated value.
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

public class KeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private ValueCallback<A> valueCallback;
    private A value;

    public void addListener(AnimationListener listener) { listeners.add(listener); }

    public void setValueCallback(ValueCallback<A> callback) { valueCallback = callback; }

    public A getValue() { return value; }
}
