package com.xiaomi.onetrack.util;

import java.util.Calendar;

/** Formats the app's activation state for the event envelope: never activated, activated today, or before. */
public class NetworkInfoUtils {
    static final String STATE_NONE = "none";
    static final String STATE_TODAY = "today";
    static final String STATE_BEFORE = "before";

    public static String formatState(long activatedAt) {
        if (activatedAt <= 0) {
            return STATE_NONE;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(activatedAt);
        Calendar now = Calendar.getInstance();
        boolean sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return sameDay ? STATE_TODAY : STATE_BEFORE;
    }
}
