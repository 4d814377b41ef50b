/*
 * Splash-ad adapter for the shared adapter base that forwards loading, opening, closing and
 * timeout handling to the MediationAdapter singleton. loadAdSource is the setup step: it registers
 * the source with the mediation layer, sets the static isAcBackOpen flag from a config value, then
 * runs AdInitializer setup. onDestroy releases the mediation layer against the tracker's current
 * top activity before the base cleanup runs.
 */
package com.wy.ad;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.text.ConfigBridge;

import app.assets.unpack.AppLogger;
import ad.bridge.listener.request.AdAdapterBase;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdSourceInfo;
import ad.bridge.listener.splash.init.AdInitializer;
import ad.reward.video.MediationAdapter;

public class SplashAdAdapter extends AdAdapterBase {


    public static final String adapterName = HexDecryptUtils.decrypt(new byte[]{}, 144);

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 150);

    /**
     * Static, so one value is shared by all instances; each loadAdSource call overwrites it.
     */
    public static boolean isAcBackOpen = false;

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        // Reports success no matter what the base init did.
        return true;
    }



    /**
     * No check is done for this adapter; the call returns at once.
     */
    @Override
    public void checkAD(AdCard ad) {
    }



    @Override
    public String getName() {
        // Decoded again on each call rather than read from the adapterName constant.
        return HexDecryptUtils.decrypt(new byte[]{}, 9);
    }

    @Override
    public void loadAdSource(AdSourceInfo ad) {
        // The source reaches the mediation layer before the flag and initializer are set up.
        MediationAdapter.getInstance().loadSource(ad.getSource());
        String acBackOpenStr  = ConfigBridge.resolveValue(Base64DecryptUtils
                .decrypt(new byte[]{}, 5));
        // equals is called on the config result, so a null result would throw here and skip the
        // initializer setup below.
        isAcBackOpen= acBackOpenStr.equals(Base64DecryptUtils.decrypt(new byte[]{},61));
        AdInitializer.getInstance();
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{},88));
        AdInitializer.setUp();
    }

    @Override
    public void loadAD(AdCard ad) {
        MediationAdapter.getInstance().load(ad);
    }

    @Override
    public void clearTimeOutAd(AdCard ad) {
        MediationAdapter.getInstance().clearTimeOut(ad);
    }

    @Override
    public void openAD(AdCard ad, ActivityProvider activityProvider) {
        MediationAdapter.getInstance().open(ad, activityProvider);
    }

    public void openSplash(AdCard ad, String from) {
        MediationAdapter.getInstance().openSplashAd(ad, from);
    }

    @Override
    public void closeAD(AdCard ad) {
        MediationAdapter.getInstance().close(ad);
    }

    @Override
    public void openSplash(String adId, String memo, String splashPackageType, String useReplaceUrl) {
        MediationAdapter.getInstance().openSplash(adId, memo, splashPackageType, useReplaceUrl);
    }

    @Override
    public void onDestroy() {
        // The top activity is looked up at destroy time and released before the base class cleans
        // up.
        MediationAdapter.getInstance().release(AdEventTracker.getInstance().getTopActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs after the base pause handling; the mediation layer is not paused here.
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 154));
    }

}
