// Stand-in for the ad network's mediation SDK (not rebuilt): the request settings the program
// fills before a load; the SDK reads the containers and activity it is given.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.widget.FrameLayout;

public class MMAdConfig {

    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public boolean supportDeeplink;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;

    private Activity activity;
    private FrameLayout container;

    public void setSplashActivity(Activity activity) { this.activity = activity; }

    public void setSplashContainer(FrameLayout container) { this.container = container; }

    public void setBannerContainer(FrameLayout container) { this.container = container; }

    public void setBannerActivity(Activity activity) { this.activity = activity; }

    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }

    public Activity getActivity() { return activity; }

    public FrameLayout getContainer() { return container; }
}
