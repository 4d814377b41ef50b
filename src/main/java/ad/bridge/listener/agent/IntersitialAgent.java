package ad.bridge.listener.agent;

import ad.bridge.listener.request.AdCard;

/**
 * Interstitial ads: the card's native data shown over the host, as the message-area agent does.
 */
public class IntersitialAgent extends AdAgent {

    private final MsgAgent nativeAgent = new MsgAgent();

    public void load(AdCard slot) {
        nativeAgent.load(slot);
    }

    public void prepare(AdCard slot) {
        load(slot);
    }

    public void open(AdCard slot) {
        showAd(slot);
    }

    public void show(AdCard slot) {
        showAd(slot);
    }

    public void showAd(AdCard slot) {
        nativeAgent.open(slot);
    }

    public void close(AdCard slot) {
        nativeAgent.close(slot);
    }
}
