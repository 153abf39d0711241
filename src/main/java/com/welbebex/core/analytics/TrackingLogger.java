package com.welbebex.core.analytics;

import logging.debug.DebugLog;

public class TrackingLogger {
    /**
     * Writes a debug line such as "Tracking Appsflyer Event: app_launch".
     */
    public static void log(TrackerType type, String message) {
        DebugLog.log("Tracking %s Event: %s", type.name(), message);
    }
}
