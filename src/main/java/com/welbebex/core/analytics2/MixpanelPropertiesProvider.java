/*
 * Returns a JSONObject of properties for a given analytics event; implementations may throw.
 */
package com.welbebex.core.analytics2;

import com.welbebex.core.analytics.AnalyticsEvent;

import org.json.JSONObject;

public interface MixpanelPropertiesProvider {
    JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception;

}
