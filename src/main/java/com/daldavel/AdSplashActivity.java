package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.norsarix.CountDownCircleView;
import com.yx.hgdxc.mi.R;

import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;
import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;
import ads.video.player.overlay.VideoAdModel;
import ad.sdk.view.render.overlay.ImageAdView;

public class AdSplashActivity extends Activity {

    public static final String TAG = AdSplashActivity.class.getSimpleName();

    public int adId;
    public ImageAdView adController;
    public VideoAdModel adData;

    public LinearLayout topContainer;
    public LinearLayout skipContainer;
    public CountDownCircleView timerView;
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.warn(TAG, HexDecryptUtils.decrypt(new byte[]{}, 223));
        setContentView(R.layout.t1k);

        adId = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 116), -1);
        if (adId == -1) {
            AppLogger.warn(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 144));
            finish();
            return;
        }

        adData = (VideoAdModel) NativeAdProxy.getInstance().getNativeData(adId);
        adController = new ImageAdView(AdSplashActivity.this, adData);

        topContainer = (LinearLayout) findViewById(R.id.paj);
        skipContainer = (LinearLayout) findViewById(R.id.cgt);
        timerView = (CountDownCircleView) findViewById(R.id.yum);
        closeButton = findViewById(R.id.j65);

        adController.setActivityProvider(new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return AdSplashActivity.this;
            }

            @Override
            public void onAdViewReady(View adView, String type) {
                ViewGroup.LayoutParams mediaLayoutParam = adView.getLayoutParams();
                if (mediaLayoutParam == null) {
                    mediaLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                adView.setLayoutParams(mediaLayoutParam);
                topContainer.removeAllViews();
                topContainer.addView(adView);
                skipContainer.removeAllViews();
                skipContainer.addView(adController.getBottomView());
            }
        });

        startCountdown();
    }

    public final void startCountdown() {
        // The close button replaces the timer once the 15 second countdown is over.
        Scheduler.runDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.GONE);
            }
        }, 15000L);

        timerView.setVisibility(View.VISIBLE);
        timerView.post(new Runnable() {
            @Override
            public void run() {
                timerView.setTimeLength(15000L);
                timerView.startCountDown(15L);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (adController != null) {
                        adController.close();
                        AdEventTracker.getInstance().trackClick(adId).send();
                        adController = null;
                        finish();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });
    }

    // Back is ignored while the ad is shown.
    @Override
    public void onBackPressed() {

    }

}
