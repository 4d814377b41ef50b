package com.xiaomi.onetrack.util;

/** Domestic builds are the ones not configured international. */
public class RegionUtils {
    public static boolean isDomestic() {
        return !StringUtils.isInternational();
    }
}
