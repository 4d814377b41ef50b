package ad.bridge.listener.agent;

import java.util.HashMap;

import ad.bridge.listener.request.AdCard;
import app.assets.unpack.Scheduler;

/**
 * Base of the agents that run one kind of ad for an adapter: the load time-out of a card, which
 * fails the card when it has had no event in time, unless the adapter clears it (by the card's
 * listener).
 */
public class AdAgent {

    public static final long TIMEOUT_MILLIS = 10000;

    private final HashMap<Object, Runnable> timeouts = new HashMap<>();

    public void watch(final AdCard card) {
        final Object key = card.getListener();
        final int events = card.getEventCount();
        clearTimeOut(key);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                timeouts.remove(key);
                if (card.getEventCount() == events) {
                    card.reportLoadError("timeout", AdAgent.this.getClass().getSimpleName(), "", "");
                }
            }
        };
        timeouts.put(key, timeout);
        Scheduler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    public void clearTimeOut(Object listener) {
        Runnable timeout = timeouts.remove(listener);
        if (timeout != null) {
            Scheduler.getMainHandler().removeCallbacks(timeout);
        }
    }
}
