package app.hooks.events;

import android.content.Context;

import ads.sdk.splash.core.AdSdkController;

/** Keeps the outcome of the survey page, done or not done, in the app's prefs. */
public class ResponseDispatcher {

    public static final String PREFS = "response_dispatcher";
    public static final String KEY_SURVEY_DONE = "survey_done";

    private static final ResponseDispatcher instance = new ResponseDispatcher();

    public static ResponseDispatcher getInstance() {
        return instance;
    }

    public void setDone(boolean done) {
        AdSdkController.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SURVEY_DONE, done).commit();
    }
}
