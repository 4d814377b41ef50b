package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

import java.lang.ref.WeakReference;

/** Shows a message as a marquee line across the top of the resumed game activity for a while. */
public class MiMsgManager {
    static final long MARQUEE_SHOW_MS = 10_000;
    private static volatile MiMsgManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private TextView marquee;

    public static MiMsgManager getInstance() {
        if (instance == null) {
            synchronized (MiMsgManager.class) {
                if (instance == null) {
                    instance = new MiMsgManager();
                }
            }
        }
        return instance;
    }

    public void onResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showMarquee(String msg) {
        Activity current = activity.get();
        if (current == null || current.isFinishing() || TextUtils.isEmpty(msg)) {
            return;
        }
        marquee = new TextView(current);
        marquee.setText(msg);
        marquee.setSingleLine(true);
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setMarqueeRepeatLimit(-1);
        marquee.setSelected(true);
        marquee.setTextColor(Color.WHITE);
        marquee.setBackgroundColor(0x99000000);
        marquee.setGravity(Gravity.CENTER_VERTICAL);
        ((ViewGroup) current.getWindow().getDecorView()).addView(marquee,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mainHandler.postDelayed(this::clearMarquee, MARQUEE_SHOW_MS);
    }

    public void clearMarquee() {
        mainHandler.removeCallbacksAndMessages(null);
        FloatViewUtils.removeView(marquee);
        marquee = null;
    }
}
