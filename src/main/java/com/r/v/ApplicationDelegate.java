package com.r.v;

import android.app.Application;
import android.content.Context;

/**
 * An application-lifecycle delegate: the Application hands its attach and create on to it.
 */
public abstract class ApplicationDelegate {

    public void attachBaseContext(Application application, Context context) {
    }

    public void onCreate(Application application) {
    }

    public int getPayType() {
        return 0;
    }
}
