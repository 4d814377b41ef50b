package ad.bridge.listener.request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.assets.unpack.AppLogger;

/**
 * One ad request of the engine (a slot): what to show (network ad id, kind, position, style and
 * extra settings, read from the item JSON the game inserts) and where it is in its life. The
 * ad managers and views report the state through its event methods; each change goes to the
 * card's listener (the engine, {@link AdEventTracker}).
 */
public class AdCard {

    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_INTERSTITIAL = 3;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_REWARD_VIDEO = 5;

    public enum SplashCallbackState {
        FAILED, CLICKED, SHOWING, SHOWN, IDLE, STATE_SHOW, STATE_CLICK, STATE_SKIP, LOAD_FAILED, LOADED, CLOSED, LOAD
    }

    /** Receives every state change of a card. */
    public interface CardListener {
        void onCardEvent(AdCard card, SplashCallbackState state, String message);
    }

    /** A message about a card, made by {@link #createMessage(String)} for {@link #dispatch}. */
    public static class Message {
        public final AdCard card;
        public final String text;

        Message(AdCard card, String text) {
            this.card = card;
            this.text = text;
        }
    }

    private static final String TAG = "AdCard";

    private final int id;
    private final String data;
    private String adId = "";
    private String key = "";
    private String platform = "";
    private String source = "";
    private String format = "";
    private String adType = "";
    private String deviceType = "";
    private String url = "";
    private String placement = "";
    private String account = "";
    private int type;
    private int layoutType;
    private int styleType;
    private int index;
    private int position;
    private boolean encoded;
    private boolean reportable = true;
    private int state;
    private boolean playing;
    private final HashMap<String, String> extras = new HashMap<>();
    private SplashCallbackState lastEvent = SplashCallbackState.IDLE;
    private int eventCount;
    private String lastMessage = "";
    private CardListener listener;

    public AdCard(int id, String data) {
        this.id = id;
        this.data = data;
        try {
            JSONObject json = new JSONObject(data);
            adId = json.optString("adId");
            key = json.optString("key");
            platform = json.optString("platform");
            source = json.optString("source");
            format = json.optString("format");
            adType = json.optString("adType");
            deviceType = json.optString("deviceType");
            url = json.optString("url");
            placement = json.optString("placement");
            type = json.optInt("type");
            layoutType = json.optInt("layoutType");
            styleType = json.optInt("styleType");
            index = json.optInt("index");
            position = json.optInt("position");
            encoded = json.optBoolean("encoded");
            reportable = json.optBoolean("reportable", true);
            JSONObject extra = json.optJSONObject("extra");
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    extras.put(name, extra.optString(name));
                }
            }
        } catch (Exception e) {
            AppLogger.warn(TAG, "bad ad item " + id + ": " + e);
        }
    }

    public int getId() { return id; }

    public int getSlotId() { return id; }

    public String getData() { return data; }

    public String getAdId() { return adId; }

    public String getPlacementId() { return adId; }

    public String getAdUnitId() { return adId; }

    public String getKey() { return key; }

    public String getPlatform() { return platform; }

    public String getSource() { return source; }

    public String getFormat() { return format; }

    public String getAdType() { return adType; }

    public String getDeviceType() { return deviceType; }

    public String getUrl() { return url; }

    public String getPlacement() { return placement; }

    public void setPlacement(String placement) { this.placement = placement; }

    public String getAccount() { return account; }

    public void bindAccount(String account) { this.account = account; }

    public int getType() { return type; }

    public int getLayoutType() { return layoutType; }

    public int getStyleType() { return styleType; }

    public int getIndex() { return index; }

    public int getPosition() { return position; }

    public boolean isEncoded() { return encoded; }

    /** The flow state a controller sets: 1 bound, 0 released. */
    public int getStatus() { return state; }

    public void setState(int state) { this.state = state; }

    public String getExtra(String name) { return extras.get(name); }

    public String getConfigValue(String name) { return extras.get(name); }

    public void putParam(String name, String value) { extras.put(name, value); }

    public String findView(String name) { return extras.get(name); }

    public boolean isPlaying() { return playing; }

    public SplashCallbackState getLastEvent() { return lastEvent; }

    /** How many events the card has had. */
    public int getEventCount() { return eventCount; }

    public String getLastMessage() { return lastMessage; }

    public CardListener getListener() { return listener; }

    public void setListener(CardListener listener) { this.listener = listener; }

    /** The game's status code of this card: the ordinal of its last event. */
    public int resolve(int id) { return id == this.id ? lastEvent.ordinal() : -1; }

    public Message createMessage(String text) { return new Message(this, text); }

    private void event(SplashCallbackState state, String message) {
        mark(state, message);
        if (listener != null) {
            listener.onCardEvent(this, state, lastMessage);
        }
    }

    /** Records a state without telling the listener. */
    private void mark(SplashCallbackState state, String message) {
        lastEvent = state;
        eventCount++;
        lastMessage = message == null ? "" : message;
        AppLogger.debug(TAG, id + " " + state + " " + lastMessage);
    }

    // loaded (recorded; notifyReady tells the listener)
    public void markLoaded() { mark(SplashCallbackState.LOADED, ""); }

    public void notifyReady() { event(SplashCallbackState.LOADED, ""); }

    // showing and shown
    public void markShowing() { playing = true; event(SplashCallbackState.SHOWING, ""); }

    public void notifyStarted() { playing = true; event(SplashCallbackState.SHOWING, ""); }

    public void onShown() { event(SplashCallbackState.SHOWN, ""); }

    public void notifyShown() { event(SplashCallbackState.SHOWN, ""); }

    public void recordShow() { event(SplashCallbackState.SHOWN, ""); }

    // clicked
    public void click() { event(SplashCallbackState.CLICKED, ""); }

    public void onClicked() { event(SplashCallbackState.CLICKED, ""); }

    public void recordClick() { event(SplashCallbackState.CLICKED, ""); }

    /** The ad was closed by the user or ran out (a reward video: watched to the end). */
    public void dismiss() { playing = false; event(SplashCallbackState.CLOSED, ""); }

    /** The ad's turn is over: the game shows again. */
    public void show() { playing = false; event(SplashCallbackState.IDLE, ""); }

    /** Asks the engine for the next ad of this card. */
    public void load() { event(SplashCallbackState.LOAD, ""); }

    public void markClosed(AdCard card) { event(SplashCallbackState.CLOSED, card == null ? "" : String.valueOf(card.getId())); }

    public void stopPlayback() { playing = false; }

    /** The request is called off. */
    public void cancel() { release(); }

    /** Whether shows of this card are reported (the item's "reportable", default true). */
    public boolean isReportable() { return reportable; }

    /** The ad's view was checked: shown (reported) or not. */
    public void notifyLoaded(boolean shown) {
        if (shown) {
            notifyShown();
        } else {
            notifyReady();
        }
    }

    public void bindResources(String pos, String ext) {
        extras.put("pos", pos);
        extras.put("ext", ext);
    }

    /** Released: the flow state goes to 0; the recorded outcome (the last event) stays for the game. */
    public void release() { playing = false; setState(0); }

    public void destroy() { release(); }

    public void recycle() { release(); }

    public void reset() { release(); }

    public void onModelRelease() { release(); }

    // errors
    public void reportError(String stage, String reason, String code, String detail) {
        event(SplashCallbackState.FAILED, join(stage, reason, code, detail));
    }

    public void reportError(String stage, String reason) { reportError(stage, reason, "", ""); }

    public void reportFailure(String stage, String reason, String code, String detail) {
        reportError(stage, reason, code, detail);
    }

    public void reportLoadError(String stage, String reason, String code, String detail) {
        event(SplashCallbackState.LOAD_FAILED, join(stage, reason, code, detail));
    }

    public void logError(String stage, String reason) { reportError(stage, reason, "", ""); }

    // analytics events about the card
    public void reportEvent(String name, String value, String code, String detail) {
        AdEventReporter.event(this, name, join(value, code, detail));
    }

    public void reportEvent(String name, String value) { reportEvent(name, value, "", ""); }

    public void logEvent(String name, String value, String code, String detail) { reportEvent(name, value, code, detail); }

    public void report(String name, String value) { reportEvent(name, value, "", ""); }

    public void onEvent(String name, String value) { reportEvent(name, value, "", ""); }

    /** A state seen with no card at hand. */
    public static void log(String tag, SplashCallbackState state, String adId) {
        AppLogger.info(tag, state + " " + adId);
    }

    /** A tracking record of a closed ad (the tracking value the card holds for the event). */
    public static void addView(String tracking, SplashCallbackState state, String url) {
        AdEventReporter.track(state, tracking, url);
    }

    public static void dispatch(Message message, SplashCallbackState state, CardListener listener) {
        if (listener != null && message != null) {
            listener.onCardEvent(message.card, state, message.text);
        }
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (text.length() > 0) {
                    text.append('|');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
