package ads.sdk.core.common.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a view (an ad's container) off its parent.
 */
public class ViewHelper {

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeContainer(View view) {
        remove(view);
    }
}
