/*
 * Holds the latest AppsFlyer conversion data in a static field. The getter returns a fresh empty
 * JSONObject whenever nothing, or null, was stored.
 */
package com.welbebex.core.analytics.events;

import org.json.JSONObject;

public class ConversionData {
    private static JSONObject conversionData;

    public static JSONObject getConversionData() {
        return conversionData == null ? new JSONObject() : conversionData;
    }

    public static void setConversionData(JSONObject data) {
        ConversionData.conversionData = data;
    }
}
