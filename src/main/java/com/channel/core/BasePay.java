package com.channel.core;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.common.io.StreamUtils;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.assets.unpack.AppLogger;
import app.config.loader.PayConfig;

/**
 * A pay channel: its init (which reads the channel's fee list from the assets), its pay and the
 * answer it hands to the game's listener through {@link #onPayFinish}. Status codes of the answer:
 * 0 paid, 1 failed, 2 cancelled, -2 channel not ready, -3 unknown product.
 */
public abstract class BasePay {
    private static final String TAG = "BasePay";

    /** Hears the channel's pay answers. */
    public interface PayListener {
        void onPayFinish(PayConfig payConfig);
    }

    private volatile boolean inited;
    private PayListener payListener;

    public boolean isInited() {
        return inited;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    /** The channel's fee list (product id → fee), a JSON object in the assets; a channel may have none. No fee is asked for: the list is only checked. */
    public boolean initFeeInfo(Context context) {
        String name = getFeeInfoFileName();
        if (name == null) {
            return true;
        }
        try (InputStream in = context.getAssets().open(name)) {
            new JSONObject(new String(StreamUtils.readStream(in), StandardCharsets.UTF_8));
            return true;
        } catch (FileNotFoundException e) {
            return true;
        } catch (Exception e) {
            AppLogger.error(TAG, "fee list " + name + " unreadable", e);
            return false;
        }
    }

    public void onInitFinish() {
        inited = true;
        AppLogger.info(TAG, getClass().getSimpleName() + " ready");
    }

    public void onPayFinish(PayConfig payConfig) {
        AppLogger.info(TAG, "pay finished " + payConfig);
        PayListener listener = payListener;
        if (listener != null) {
            listener.onPayFinish(payConfig);
        }
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public String getFeeInfoFileName() {
        return null;
    }

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayConfig payConfig);

    public int getPayAttribute() {
        return 0;
    }

    public int getPayType() {
        return 0;
    }
}
