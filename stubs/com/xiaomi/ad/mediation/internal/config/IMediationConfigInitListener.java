// Stand-in for the ad network's mediation SDK (not rebuilt): the SDK start callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int error);
}
