// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// a key path.
package com.xiaomi.ad.mediation.sdk;

public class KeyPath {
}
