// Stand-in for the ad network's mediation SDK (not rebuilt): the plain view every stand-in ad
// shows (a grey box; a tap is the ad's click, its child view tagged "close" is the close button).
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class PlaceholderAd {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static FrameLayout create(Context context, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(onClick);
        View close = new View(context);
        close.setTag("close");
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(onClose);
        ad.addView(close, new FrameLayout.LayoutParams(48, 48));
        return ad;
    }
}
