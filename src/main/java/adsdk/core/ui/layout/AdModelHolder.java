package adsdk.core.ui.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.core.util.common.style.GameScreenState;

/** Makes named containers over the game screen's window (e.g. the banner strip at the bottom). */
public class AdModelHolder {
    private static final AdModelHolder instance = new AdModelHolder();

    public static AdModelHolder get() {
        return instance;
    }

    /** A bottom container laid over the current activity's window, or null without an activity. */
    public FrameLayout createLayout(String name) {
        Activity activity = GameScreenState.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layout = new FrameLayout(activity);
        layout.setTag(name);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        decor.addView(layout, params);
        return layout;
    }
}
