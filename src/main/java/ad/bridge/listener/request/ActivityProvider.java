package ad.bridge.listener.request;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The host an ad is shown on: its activity, and the place that takes the ad's view (a container
 * and the kind of ad it holds).
 */
public interface ActivityProvider {

    Activity getActivity();

    void onAdViewReady(View adView, String type);

    default void attachTo(FrameLayout container, String type) {
        onAdViewReady(container, type);
    }

    default void addView(FrameLayout container, String type) {
        onAdViewReady(container, type);
    }
}
