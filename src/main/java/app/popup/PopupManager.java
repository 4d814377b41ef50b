package app.popup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the consent popup was accepted (shown and agreed) and hands the outcome of the
 * consent screen to the {@link #callback} its opener sets.
 */
public class PopupManager {

    /** The consent screen's outcome: statusCode() when accepted, accountId() when declined. */
    public interface Callback {
        void statusCode();

        void accountId();
    }

    private static final String PREFS = "popup_manager";
    private static final String KEY_SHOWN = "agreement_shown";

    private static PopupManager instance;

    private SharedPreferences prefs;
    public Callback callback;

    public static synchronized PopupManager getInstance(Context context) {
        if (instance == null) {
            instance = new PopupManager();
        }
        instance.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return instance;
    }

    public boolean isShown() {
        return prefs.getBoolean(KEY_SHOWN, false);
    }

    public void markShown() {
        prefs.edit().putBoolean(KEY_SHOWN, true).commit();
    }

    public void clearShown() {
        prefs.edit().putBoolean(KEY_SHOWN, false).commit();
    }
}
