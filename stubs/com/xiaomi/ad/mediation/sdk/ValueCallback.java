// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// a value callback.
package com.xiaomi.ad.mediation.sdk;

public class ValueCallback<T> {
}
