package ad.bridge.listener.request;

import java.util.HashMap;

import ads.video.player.overlay.AdViewModel;

/**
 * The native ad data models the engine holds, by content id.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    private final HashMap<String, AdViewModel> models = new HashMap<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void putViewModel(String cid, AdViewModel model) {
        models.put(cid, model);
    }

    public AdViewModel getViewModel(String cid) {
        return models.get(cid);
    }
}
