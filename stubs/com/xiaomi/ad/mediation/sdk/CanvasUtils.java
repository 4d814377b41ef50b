// Stand-in for the animation library fork inside the ad network SDK (not served by any registry):
// canvas helpers.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasUtils {

    public static void saveLayer(Canvas canvas, RectF rect, Paint paint) {
        canvas.saveLayer(rect, paint);
    }
}
