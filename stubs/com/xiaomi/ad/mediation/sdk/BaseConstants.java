// Stand-in for the ad network's mediation SDK (not rebuilt): its base constants.
package com.xiaomi.ad.mediation.sdk;

public class BaseConstants {

    public static final int TIME_UNIT = 1000;
    public static final int RETRY_COUNT = 3;
}
