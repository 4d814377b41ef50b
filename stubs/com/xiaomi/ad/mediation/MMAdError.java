// Stand-in for the ad network's mediation SDK (not rebuilt): an error answer.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
