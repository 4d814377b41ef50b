package ads.reward.video;

import ad.bridge.listener.request.AdCard;
import ads.video.player.overlay.VideoAdModel;
import app.assets.unpack.Scheduler;

/**
 * Checks the impression of a WebView-based ad once its view is laid out (the check is the task
 * {@code ImpressionCheckTask}).
 */
public class ImpressionChecker {

    public void checkImpression(VideoAdModel model, AdCard card) {
        Scheduler.post(new ImpressionCheckTask(this, model, card));
    }
}
