package ad.bridge.listener.request;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import com.wy.ad.SplashAdAdapter;
import com.yx.hgdxc.mi.R;

import ads.sdk.splash.core.AdSdkController;
import adsdk.core.base.impl.config.AdEventSinkHolder;
import adsdk.core.util.common.source.LaunchConfig;
import app.log.bridge.AdEventSink;
import app.assets.unpack.AppLogger;

/**
 * The ad engine: keeps the cards the game inserts (by id, in order), their options and values,
 * the hosts their ads are shown on and the named view groups of the screen, and hears every card
 * event.
 */
public class AdEventTracker implements AdCard.CardListener {

    private static final String TAG = "AdEventTracker";
    private static final AdEventTracker instance = new AdEventTracker();

    private final LinkedHashMap<Integer, AdCard> cards = new LinkedHashMap<>();
    private final HashMap<String, Boolean> options = new HashMap<>();
    private final HashMap<String, Integer> levels = new HashMap<>();
    private final HashMap<String, Integer> values = new HashMap<>();
    private final HashMap<Integer, ActivityProvider> hosts = new HashMap<>();
    private final HashMap<String, ViewGroup> viewGroups = new HashMap<>();
    private final HashMap<Integer, Integer> clicks = new HashMap<>();
    private int nextId = 1;
    private String appId = "";
    private AdAdapterBase adapter;
    private final HashMap<Integer, AdController> controllers = new HashMap<>();
    private final java.util.HashSet<Integer> pendingOpens = new java.util.HashSet<>();
    /** As an event value (see {@link adsdk.core.model.pay.AdEventLog}): the ad event's name and status. */
    private String event;
    private int status;

    private AdEventTracker() {
    }

    public AdEventTracker(String event, int status) {
        this.event = event;
        this.status = status;
    }

    public String getEvent() {
        return event;
    }

    public int getStatus() {
        return status;
    }

    /** A click on a card's ad, sent to the card and the reports by {@link #send()}. */
    public class ClickRecord {
        private final int cardId;

        ClickRecord(int cardId) {
            this.cardId = cardId;
        }

        public void send() {
            Integer count = clicks.get(cardId);
            clicks.put(cardId, count == null ? 1 : count + 1);
            AdCard card = getItem(cardId);
            if (card != null) {
                card.recordClick();
            }
        }
    }

    public static AdEventTracker getInstance() {
        return instance;
    }

    /**
     * Starts the engine from the Application: the app's adapter starts the ad network's SDK with
     * the app id (a setting), the sink of the game's results is set and the adapter follows the
     * activities.
     */
    public void init(Application application) {
        appId = application.getString(R.string.ad_app_id);
        AdEventSinkHolder.eventSink = new AdEventSink();
        adapter = new SplashAdAdapter();
        adapter.applicationOnCreate(application);
        adapter.loadAdSource(new AdSourceInfo(appId));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapter.init(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                adapter.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                adapter.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // only the game screen's own destroy lets its banners go
                if (activity.getClass().getName().equals(LaunchConfig.getInstance().getMainActivityName())) {
                    adapter.onDestroy();
                }
            }
        });
    }

    public AdAdapterBase getAdapter() {
        return adapter;
    }

    /** Asks the adapter for the card's ad. */
    public void load(AdCard card) {
        adapter.loadAD(card);
    }

    /** Shows the card's ad on a host. */
    public void open(AdCard card, ActivityProvider host) {
        setModel(card, host);
        adapter.openAD(card, host);
    }

    public void close(AdCard card) {
        adapter.closeAD(card);
    }

    /** Opens the card again once its ad is loaded. */
    public void openWhenLoaded(AdCard card) {
        pendingOpens.add(card.getId());
    }

    /** Shows the first loaded card of the asked kind (key) whose option is on. */
    public boolean showAd(AdSourceInfo view) {
        for (AdCard card : queryAds(view.getAdType())) {
            if (getOption(card.getKey()) && card.getLastEvent() == AdCard.SplashCallbackState.LOADED) {
                open(card, getModel(card));
                return true;
            }
        }
        return false;
    }

    /** The flow controller bound to a card while its ad runs. */
    public AdController getController(AdCard card) {
        AdController controller = controllers.get(card.getId());
        if (controller == null) {
            controller = AdControllerPool.getInstance().obtain();
            controller.loadSlot(card);
            controllers.put(card.getId(), controller);
        }
        return controller;
    }

    /** The ad network's app id the engine started with. */
    public String getAppId() {
        return appId;
    }

    // ---- the store

    /** Adds a card from the game's item JSON; answers its id. */
    public int insertItem(String rawAdContent) {
        int id;
        try {
            id = new JSONObject(rawAdContent).optInt("id", 0);
        } catch (Exception e) {
            id = 0;
        }
        if (id <= 0) {
            id = nextId;
        }
        nextId = Math.max(nextId, id + 1);
        AdCard card = new AdCard(id, rawAdContent);
        // one listener object per card: the agents key its load time-out by it
        card.setListener((c, state, message) -> onCardEvent(c, state, message));
        cards.put(id, card);
        return id;
    }

    public AdCard getItem(int id) {
        return cards.get(id);
    }

    public AdCard getCard(int id) {
        return cards.get(id);
    }

    public int getCount() {
        return cards.size();
    }

    /** The id of the card at a position of the store, -1 when out of range. */
    public int get(int index) {
        int i = 0;
        for (Integer id : cards.keySet()) {
            if (i++ == index) {
                return id;
            }
        }
        return -1;
    }

    /** The cards of a key (the game's name of an ad place). */
    public List<AdCard> queryAds(String key) {
        List<AdCard> found = new ArrayList<>();
        for (AdCard card : cards.values()) {
            if (TextUtils.equals(card.getKey(), key)) {
                found.add(card);
            }
        }
        return found;
    }

    public List<AdCard> getCards(String key) {
        return queryAds(key);
    }

    /** The cards of a kind ({@link AdCard#TYPE_BANNER}...). */
    public List<AdCard> getCardsOfType(int type) {
        List<AdCard> found = new ArrayList<>();
        for (AdCard card : cards.values()) {
            if (card.getType() == type) {
                found.add(card);
            }
        }
        return found;
    }

    public void dropAd(String key) {
        for (AdCard card : queryAds(key)) {
            cards.remove(card.getId());
            hosts.remove(card.getId());
        }
    }

    public void removeEntry(String key) {
        dropAd(key);
    }

    public void clear() {
        cards.clear();
        hosts.clear();
        clicks.clear();
        controllers.clear();
        pendingOpens.clear();
    }

    /** Asks for a fresh ad for every card. */
    public void refresh() {
        for (AdCard card : new ArrayList<>(cards.values())) {
            card.load();
        }
    }

    // ---- options and values

    public void setOption(String key, boolean flag, int level) {
        options.put(key, flag);
        levels.put(key, level);
    }

    public boolean getOption(String key) {
        Boolean flag = options.get(key);
        return flag == null || flag;
    }

    public int getLevel(String key) {
        Integer level = levels.get(key);
        return level == null ? 0 : level;
    }

    public void setValue(String key, int value) {
        values.put(key, value);
    }

    public int getValue(String key, int fallback) {
        Integer value = values.get(key);
        return value == null ? fallback : value;
    }

    public void removeKey(String key) {
        options.remove(key);
        levels.remove(key);
    }

    public void removeByKey(String key) {
        values.remove(key);
    }

    public void removeRecord(String key) {
        for (AdCard card : queryAds(key)) {
            clicks.remove(card.getId());
        }
    }

    public ClickRecord trackClick(int cardId) {
        return new ClickRecord(cardId);
    }

    public int getClickCount(int cardId) {
        Integer count = clicks.get(cardId);
        return count == null ? 0 : count;
    }

    // ---- hosts and views

    public Activity getTopActivity() {
        return AdSdkController.getInstance().getTopActivity();
    }

    /** The host a card's ad is shown on: the one given for the card, else the top activity. */
    public ActivityProvider getModel(AdCard card) {
        ActivityProvider host = card == null ? null : hosts.get(card.getId());
        return host != null ? host : topActivityHost;
    }

    public void setModel(AdCard card, ActivityProvider host) {
        hosts.put(card.getId(), host);
    }

    /** Names a view group of the screen so ads can find it. */
    public void putViewGroup(String name, ViewGroup group) {
        viewGroups.put(name, group);
    }

    public ViewGroup findViewGroup(String name) {
        return viewGroups.get(name);
    }

    /** The named view group, else the content view of the top activity. */
    public ViewGroup getRootView(String name) {
        ViewGroup group = viewGroups.get(name);
        if (group == null && getTopActivity() != null) {
            group = getTopActivity().findViewById(android.R.id.content);
        }
        return group;
    }

    private final ActivityProvider topActivityHost = new ActivityProvider() {
        @Override
        public Activity getActivity() {
            return getTopActivity();
        }

        @Override
        public void onAdViewReady(View adView, String type) {
            ViewGroup root = getRootView(type);
            if (root != null) {
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                root.addView(adView, params != null ? params
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    };

    /** The native ad data put for a card ({@link NativeAdProxy#putNativeData}). */
    public ads.video.player.overlay.AdViewModel getContainer(AdCard card) {
        return card == null ? null : (ads.video.player.overlay.AdViewModel) NativeAdProxy.getInstance().getNativeData(card.getSlotId());
    }

    // ---- events

    /** The ad of a card is over. */
    public void onAdFinished(int cardId) {
        AppLogger.debug(TAG, "finished " + cardId);
        hosts.remove(cardId);
    }

    /** The event record of a card's show or close. */
    private AdData record(AdCard card, String method) {
        AdData data = new AdData(card.getAccount(), card.getPlacement(), method, String.valueOf(card.getId()));
        data.update(card.getSource(), card.getPlatform(), card.getKey(), getClickCount(card.getId()));
        return data;
    }

    /**
     * A card event: the flow controller and the listeners registered for the card hear it.
     */
    @Override
    public void onCardEvent(AdCard card, AdCard.SplashCallbackState state, String message) {
        AppLogger.debug(TAG, card.getId() + " " + state + " " + message);
        AdListenerRegistry listeners = AdListenerRegistry.getInstance();
        switch (state) {
            case LOADED:
                listeners.loadAd(card, getController(card));
                if (pendingOpens.remove(card.getId())) {
                    adapter.openAD(card, getModel(card));
                }
                break;
            case FAILED:
            case LOAD_FAILED:
                getController(card).retry();
                break;
            case SHOWN:
                AdEventReporter.report(card);
                getController(card).show();
                getController(card).notifyDataReady(record(card, "show"));
                listeners.exposeAd(card);
                break;
            case CLICKED:
                listeners.clickAd(card);
                break;
            case CLOSED:
                if (card.getType() == AdCard.TYPE_REWARD_VIDEO) {
                    getController(card).rewardAd();
                }
                listeners.closeAd(card);
                getController(card).notifyDataClosed(record(card, "close"));
                getController(card).closeAd();
                controllers.remove(card.getId());
                break;
            case IDLE:
                listeners.showAd(card);
                break;
            case LOAD:
                load(card);
                break;
            default:
                break;
        }
    }
}
