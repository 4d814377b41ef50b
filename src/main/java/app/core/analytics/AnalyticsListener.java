package app.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics sink that {@code com.y.analytics.AnalyticsManager} loads from the asset XML and
 * hands the lifecycle, events, levels and pay on to. Each sink takes the calls it needs.
 */
public interface AnalyticsListener {
    default boolean init(Context context) { return true; }

    default void applicationAttachBaseContext(Application application) { }

    default void applicationOnCreate(Application application) { }

    default void onCreate(Activity activity) { }

    default void onResume(Activity activity) { }

    default void onPause(Activity activity) { }

    default void onDestroy(Activity activity) { }

    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    default void event(Context context, String eventId) { }

    default void event(Context context, String eventId, String label) { }

    default void event(Context context, String eventId, HashMap<String, String> params) { }

    default void eventValue(Context context, String eventId, HashMap<String, String> params, int value) { }

    default void setFirstLaunchEvent(Context context, List<String> events) { }

    default void startLevel(String level) { }

    default void finishLevel(String level, String status) { }

    default void failLevel(String level, String reason) { }

    default void setPlayerLevel(int level) { }

    default void pay(double money, double coin, int source) { }

    default void pay(double money, String item, int number, double price, int source) { }

    default void buy(String item, int number, double price) { }

    default void use(String item, int number, double price) { }

    default void bonus(double coin, int source) { }

    default void bonus(String item, int number, double price, int source) { }

    default void crashUpload(String key, HashMap<String, Object> map) { }

    default void realTimeUpload(String key, HashMap<String, Object> map) { }

    default void onPageStart(String page) { }

    default void onPageEnd(String page) { }

    default void profileSignIn(String userId) { }

    default void profileSignIn(String provider, String userId) { }

    default void profileSignOff() { }

    default void setAccountId(String accountId) { }

    default void setOpenGLContext(GL10 gl) { }

    default void trackCommonParameter(Map<String, Object> params) { }

    default void trackCustomParameter(String value) { }

    default void setDebugMode(boolean debug) { }
}
