package app.hooks.events;

/**
 * The callback types of the {@link Tracker} bridge contract.
 */
public interface Callbacks {

    /** The outcome of a request, an ad load or an ad show. */
    interface ResultCallback {
        void onResult(int code, String message);
    }

    /** State changes of the bridge. */
    interface StateListener {
        void onStateChanged(int state);
    }

    /** Events the bridge hands on. */
    interface EventHandler {
        void onEvent(String name, String value);
    }
}
