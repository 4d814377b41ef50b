package adsdk.core.base.impl.config;

import app.log.bridge.AdEventSink;

/**
 * Holds the sink of the game's ad results; the ad engine sets it when it starts.
 */
public class AdEventSinkHolder {

    public static AdEventSink eventSink;
}
