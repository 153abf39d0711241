/*
 * JSONObject subclass that reads the attribution fields AppsFlyerTracker writes into
 * ConversionData.
 */
package com.welbebex.core.analytics.events;

import com.welbebex.core.logging.ErrorLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionData extends JSONObject {
    /**
     * Key names under which AppsFlyerTracker stores the campaign, af_status, clickid and
     * media_source values.
     */
    public static final String CAMPAIGN = "pb_af_campaign";
    public static final String STATUS = "pb_af_status";
    public static final String CLICKID = "pb_af_clickid";
    public static final String MEDIA_SOURCE = "pb_af_media_source";

    public AttributionData() {
        super();
    }

    /**
     * Makes a shallow copy of the top-level keys of jo. A null argument gives an empty object, and
     * a key whose value put rejects is logged and left out.
     */
    public static AttributionData fromJson(JSONObject jo) {
        AttributionData ret = new AttributionData();
        if (jo != null) {
            Iterator<String> attributeNames = jo.keys();
            while (attributeNames.hasNext()) {
                String key = attributeNames.next();
                try {
                    ret.put(key, jo.opt(key));
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return ret;
    }

    /**
     * Each getter uses optString, so a missing key yields an empty string rather than null.
     */
    public String getCampaign() {
        return optString(AttributionData.CAMPAIGN);
    }

    public String getStatus() {
        return optString(AttributionData.STATUS);
    }

    public String getClickId() {
        return optString(AttributionData.CLICKID);
    }

    public String getMediaSource() {
        return optString(AttributionData.MEDIA_SOURCE);
    }
}
