package ad.bridge.listener.request;

import java.util.ArrayList;
import java.util.List;

/**
 * The pool of ad flow controllers: a released controller comes back here and is handed out again.
 */
public class AdControllerPool {

    private static final AdControllerPool instance = new AdControllerPool();

    private final List<AdController> pool = new ArrayList<>();

    public static AdControllerPool getInstance() {
        return instance;
    }

    public void register(AdController controller) {
        if (!pool.contains(controller)) {
            pool.add(controller);
        }
    }

    /** A free controller, else a new one. */
    public AdController obtain() {
        return pool.isEmpty() ? new AdController() : pool.remove(pool.size() - 1);
    }

    public int size() {
        return pool.size();
    }
}
