package ad.bridge.listener.request;

/**
 * An ad source (the network's app id an adapter starts with) or a show request for a kind of ad
 * (the cards' key).
 */
public class AdSourceInfo {

    private final String source;
    private String adType;

    public AdSourceInfo() {
        this("");
    }

    public AdSourceInfo(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getAdType() {
        return adType;
    }

    /** Takes the kind of ad to show; true when the engine holds cards of that kind. */
    public boolean isValid(String adType) {
        this.adType = adType;
        return adType != null && !AdEventTracker.getInstance().queryAds(adType).isEmpty();
    }
}
