/*
 * Contract for a setup step that runs on an Application and reports success as a boolean.
 */
package app.analytics.stats;

import android.app.Application;

public abstract class AppInitializer {
    public abstract boolean init(Application app);
}
