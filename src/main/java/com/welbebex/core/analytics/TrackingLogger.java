/*
 * Writes one log line per tracked event, for example: Tracking Appsflyer Event: welcome_screen.
 */
package com.welbebex.core.analytics;

import logging.core.Logger;

public class TrackingLogger {
    public static void log(TrackerType type, String message) {
        Logger.log(String.format("Tracking %s Event: %s", type.name(), message));
    }
}
