package sdk.core.thirdparty.umeng;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.stats.event.EventReporter;

/** The vendor statistics SDK as the plugins use it: its start, and event values it can take. */
public class UmengHelper {

    public static void init(Context context) {
        EventReporter.init(context);
    }

    /** Keeps numbers as they are and turns every other value into text; drops empty values. */
    public static HashMap<String, Object> toEventParams(HashMap<String, Object> params) {
        HashMap<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                values.put(entry.getKey(), value instanceof Number ? value : String.valueOf(value));
            }
        }
        return values;
    }
}
