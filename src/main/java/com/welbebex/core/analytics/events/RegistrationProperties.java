/*
 * Builds the analytics property map for a registration from RegLogData and the session uid.
 */
package com.welbebex.core.analytics.events;

import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.login.RegLogData;

import java.util.HashMap;

public class RegistrationProperties {
    public static HashMap<String, Object> buildProperties(RegLogData regData) {
        HashMap<String, Object> properties = new HashMap<>();
        // Name, Facebook id and phone are added only while AnalyticsTracker.isTrackingEnabled
        // returns true; pb_uid is added either way. The joined name uses a single space, and a
        // null part appears as the text null.
        if (AnalyticsTracker.isTrackingEnabled()) {
            properties.put("first_name", regData.getFirstName());
            properties.put("last_name", regData.getLastName());
            properties.put("name", regData.getFirstName() + " " + regData.getLastName());
            properties.put("facebook_id", regData.getSocialId());
            properties.put("phone", regData.getPhoneNum());
        }
        properties.put("pb_uid", SessionManager.getUid());

        return properties;
    }
}
