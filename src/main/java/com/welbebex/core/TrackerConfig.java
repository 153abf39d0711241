package com.welbebex.core;

/**
 * The Google Analytics property that GoogleAnalyticsTracker opens its tracker on. The host sets it (for example
 * in WelbeBexInterface.initKeys) before the kit starts; empty means no property is configured.
 */
public final class TrackerConfig {
    public static String trackerId = "";

    private TrackerConfig() {
    }
}
