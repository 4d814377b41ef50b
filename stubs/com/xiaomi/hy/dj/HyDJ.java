// Stand-in for the outside pay SDK (com.xiaomi.hy.dj, a billing host, not rebuilt): every pay
// answers unpaid. Only a test may put another answer in {@link #answer}.
package com.xiaomi.hy.dj;

import android.app.Activity;

public class HyDJ {

    /** The answer the pay host gives. */
    public interface Answer {
        void pay(Activity activity, String orderInfo, PayResultCallback callback);
    }

    public static final int CODE_UNPAID = -18004;

    private static final HyDJ instance = new HyDJ();

    public static final Answer UNPAID = (activity, orderInfo, callback) -> callback.onError(CODE_UNPAID, "unpaid");

    public static volatile Answer answer = UNPAID;

    public static HyDJ getInstance() {
        return instance;
    }

    public void pay(Activity activity, String orderInfo, PayResultCallback callback) {
        answer.pay(activity, orderInfo, callback);
    }
}
