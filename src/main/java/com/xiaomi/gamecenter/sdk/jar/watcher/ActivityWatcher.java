package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** What the SDK watches of the game: activities resumed and paused, the game's exit, clipboard text. */
public interface ActivityWatcher {
    void onTextReceived(String text);

    void onTextCleared(String text);

    void onExit();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
