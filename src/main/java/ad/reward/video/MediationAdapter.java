package ad.reward.video;

import android.app.Activity;

import ad.bridge.listener.agent.BannerAgent;
import ad.bridge.listener.agent.InitAgent;
import ad.bridge.listener.agent.IntersitialAgent;
import ad.bridge.listener.agent.MsgAgent;
import ad.bridge.listener.agent.RewardVideoAgent;
import ad.bridge.listener.agent.SplashAgent;
import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdAdapterBase;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdSourceInfo;

/**
 * The ad network's agent set: an adapter whose agents run the network's SDK start, splash, banner,
 * reward video and the native/interstitial data; the app's adapter hands every call to it.
 */
public class MediationAdapter extends AdAdapterBase {

    public static final String NAME = "mediation";

    private static MediationAdapter instance;

    public static MediationAdapter getInstance() {
        if (instance == null) {
            instance = new MediationAdapter();
        }
        return instance;
    }

    public MediationAdapter() {
        baseInitAgent = new InitAgent();
        baseSplashAgent = new SplashAgent();
        baseBannerAgent = new BannerAgent();
        baseIntersitialAgent = new IntersitialAgent();
        baseMsgAgent = new MsgAgent();
        baseRewardVideoAgent = new RewardVideoAgent();
    }

    @Override
    public void checkAD(AdCard slot) {
    }

    @Override
    public String getName() {
        return NAME;
    }

    /** Starts the network's SDK with its app id. */
    public void loadSource(String appId) {
        loadAdSource(new AdSourceInfo(appId));
    }

    public void load(AdCard card) {
        loadAD(card);
    }

    public void clearTimeOut(AdCard card) {
        clearTimeOutAd(card);
    }

    public void open(AdCard card, ActivityProvider provider) {
        openAD(card, provider);
    }

    /** A splash for a card, on the top activity. */
    public void openSplashAd(AdCard card, String from) {
        baseSplashAgent.open(card);
    }

    public void close(AdCard card) {
        closeAD(card);
    }

    /** The host screen is going: its banners go. */
    public void release(Activity activity) {
        baseBannerAgent.loader.clearAll();
    }
}
