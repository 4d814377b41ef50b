package app.core.ui.view.Utils;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a button event of the app's dialogs to the analytics SDK facade.
 */
public class Analytics {

    public static void reportEvent(String type, String button, boolean clicked) {
        Map<String, Object> params = new HashMap<>();
        params.put("button", button);
        params.put("clicked", clicked);
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack != null) {
            oneTrack.track(type, params);
        }
    }
}
