/*
 * Defines what an analytics backend must supply: a boolean init from a Context, hooks for activity
 * create, resume, pause, destroy and results, three event overloads and two pay overloads.
 */
package app.analytics.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsProvider {
    public abstract boolean init(Context app);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> primaryParams);

    /**
     * Unlike the other members, trackEvent has an empty body here, so a subclass that does not
     * override it drops these events.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> assistParams) {
    }

    public abstract void pay(double r, double q, int type);

    public abstract void pay(double localMoney, String currType, int phoneBill, double r, int type);
}
