/*
 * Supplies the parameter map for a TrackingEvent; implementations may throw any Exception.
 */
package com.welbebex.core.analytics.events;

import java.util.HashMap;

public interface PropertiesProvider {
    HashMap<String, Object> getPropertiesFor(TrackingEvent event) throws Exception;
}
