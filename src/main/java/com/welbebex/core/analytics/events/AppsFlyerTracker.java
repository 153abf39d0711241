/*
 * Bridges the app to the AppsFlyer SDK. initialize starts the SDK with the configured key and
 * registers a conversion listener. That listener copies four attribution fields into
 * ConversionData under pb_af_ keys, then unregisters itself. The shared instance logs
 * TrackingEvent labels as AppsFlyer events, with parameters taken either from the activity or from
 * a JSON object. sendDeepLinkData, initialize and both tracking methods do nothing when
 * WelbeBexLibs.Appsflyer is not ready.
 */
package com.welbebex.core.analytics.events;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import logging.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerTracker {
    private static AppsFlyerTracker instance;

    /**
     * Lazily creates one shared instance on first call; the instance holds no state of its own.
     */
    public static AppsFlyerTracker getInstance() {
        if (instance == null)
            instance = new AppsFlyerTracker();
        return instance;
    }

    public static void sendDeepLinkData(BaseActivity activity) {
        if (!WelbeBexLibs.Appsflyer.isReady())
            return;

        // Hands the intent that started the activity to AppsFlyer so it can resolve a deep link
        // from it.
        AppsFlyerLib.getInstance().performOnDeepLinking(activity.getIntent(), activity);
    }

    public static void initialize(Application app) {
        if (!WelbeBexLibs.Appsflyer.isReady())
            return;

        // SDK debug logging is on only for development builds.
        AppsFlyerLib.getInstance().setDebugLog(WelbeBexKit.BuildInfo.isDevelopmentBuild());
        AppsFlyerLib.getInstance().registerConversionListener(app, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Only campaign, af_status, clickid and media_source are copied, each renamed to
                // its AttributionData key; for example, campaign becomes pb_af_campaign. Other
                // keys are only logged.
                JSONObject conversionData = new JSONObject();
                for (String key : map.keySet()) {
                    Logger.log("attribute: " + key + " = " + map.get(key));
                    try {
                        if (key.contentEquals("campaign")) {
                            conversionData.put(AttributionData.CAMPAIGN, map.get(key));
                        } else if (key.contentEquals("af_status")) {
                            conversionData.put(AttributionData.STATUS, map.get(key));
                        } else if (key.contentEquals("clickid")) {
                            conversionData.put(AttributionData.CLICKID, map.get(key));
                        } else if (key.contentEquals("media_source")) {
                            conversionData.put(AttributionData.MEDIA_SOURCE, map.get(key));
                        }
                    } catch (JSONException e) {
                        // A failed put is logged and loses only that key; the remaining keys are
                        // still processed.
                        ErrorLogger.log(e);
                    }
                }
                // Stored even when none of the four keys matched, so ConversionData then holds an
                // empty object rather than null.
                ConversionData.setConversionData(conversionData);
                // Unregistering after the first result means later conversion callbacks are not
                // copied again.
                AppsFlyerLib.getInstance().unregisterConversionListener();
            }

            @Override
            public void onConversionDataFail(String error) {
                ErrorLogger.log(new PayBoxException("AppsFlyer error getting conversion data: " + error));
                // A failure also unregisters, so no conversion data is stored unless initialize
                // runs again.
                AppsFlyerLib.getInstance().unregisterConversionListener();
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String error) {
                ErrorLogger.log(new PayBoxException("AppsFlyer error onAttributionFailure : " + error));
                AppsFlyerLib.getInstance().unregisterConversionListener();
            }
        });
        // Started after the listener is registered; the key is read from the Appsflyer library
        // entry named key.
        AppsFlyerLib.getInstance().start((Application) app.getApplicationContext(), WelbeBexLibs.Appsflyer.get("key"));
    }

    /**
     * Sends the event's current label as the AppsFlyer event name, with properties from
     * activity.getPropertiesFor. A null activity sends nothing. Any exception from building the
     * properties or logging is logged and swallowed.
     */
    public void trackEvent2(BaseActivity activity, TrackingEvent event) {
        if (!WelbeBexLibs.Appsflyer.isReady())
            return;

        if (activity != null) {
            try {
                HashMap<String, Object> eventValues = activity.getPropertiesFor(event);
                AppsFlyerLib.getInstance().logEvent(activity, event.getLabel(), eventValues);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Works like trackEvent2, but the parameters come from the JSON object, converted by Gson into
     * a raw HashMap. With raw types Gson reads numbers as Double, so {"count":3} is sent with
     * count 3.0.
     */
    public void trackEventFromJson(BaseActivity activity, JSONObject json, TrackingEvent event) {
        if (!WelbeBexLibs.Appsflyer.isReady())
            return;

        if (activity != null) {
            try {
                Gson gson = new Gson();
                HashMap<String, Object> eventValues = gson.fromJson(json.toString(), HashMap.class);
                AppsFlyerLib.getInstance().logEvent(activity, event.getLabel(), eventValues);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
