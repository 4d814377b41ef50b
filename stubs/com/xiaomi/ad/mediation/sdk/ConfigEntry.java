// Stand-in for the ad network's mediation SDK (not rebuilt): a named configuration entry.
package com.xiaomi.ad.mediation.sdk;

public class ConfigEntry {

    public final String name;

    public ConfigEntry(String name) {
        this.name = name;
    }
}
