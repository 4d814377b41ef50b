package ad.bridge.listener.agent;

import org.json.JSONException;
import org.json.JSONObject;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ads.reward.video.SplashAdLoader;
import app.assets.unpack.Scheduler;

/**
 * Splash ads through the network's splash ({@link SplashAdLoader}).
 */
public class SplashAgent extends AdAgent {

    public InitAgent initAgent;

    /** A splash for an ad id (the start's splash): made a card and shown on the top activity once the SDK is up. */
    public void load(final String owId, final String position, final String adtp, final String bannerAdInfo) {
        if (initAgent != null && !initAgent.initialized) {
            Scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    load(owId, position, adtp, bannerAdInfo);
                }
            }, 2000);
            return;
        }
        JSONObject item = new JSONObject();
        try {
            item.put("adId", owId).put("placement", position).put("adType", adtp).put("type", AdCard.TYPE_SPLASH)
                    .put("extra", new JSONObject().put("info", bannerAdInfo));
        } catch (JSONException ignored) {
        }
        AdEventTracker tracker = AdEventTracker.getInstance();
        open(tracker.getItem(tracker.insertItem(item.toString())));
    }

    public void open(AdCard slot) {
        watch(slot);
        SplashAdLoader.getInstance().attachToTopActivity(slot);
    }

    public void show(AdCard slot, ActivityProvider view) {
        watch(slot);
        SplashAdLoader.getInstance().attach(slot, view);
    }

    public void close() {
        SplashAdLoader.close(SplashAdLoader.getInstance());
    }
}
