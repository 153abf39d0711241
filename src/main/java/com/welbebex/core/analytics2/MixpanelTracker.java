/*
 * Wraps identify, super-property and people-profile calls on the MixpanelAPI held by a
 * BaseActivity, and stores the project token. Every public method except mapLoginProvider and
 * setMixpanelToken returns at once when WelbeBexLibs.MixPanel.isReady is false, and several also
 * need MixpanelTracker2.trackingEnabled. Identification sets MixpanelPrefs' identified flag, and
 * identifyUser skips its work while that flag is true. The methods that catch exceptions log them
 * instead of rethrowing.
 */
package com.welbebex.core.analytics2;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.exception.exceptions.MixPanelReportError;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.MixpanelPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.login.BaseRegActivity;
import com.welbebex.core.ui.authentication.login.RegLogData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.misc2.DateUtils2;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class MixpanelTracker {



    /**
     * Stays null until setMixpanelToken runs, and getMixpanelToken logs and returns null in that
     * case.
     */
    private static String mixpanelToken = null;
    public static String distinctId = "";

    public static void identifyOnLogin(BaseActivity baseActivity, RegLogData regLogData) {
        if (!WelbeBexLibs.MixPanel.isReady()) {
            return;
        }
        try {
            if (MixpanelTracker2.trackingEnabled) {
                MixpanelAPI mixpanel = baseActivity.getMixPanel();
                JSONObject props = new JSONObject();
                // Identifies with the distinct id the Mixpanel API already holds, not with the
                // account uid.
                identifyWithApi(mixpanel, props);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Return the MixPanel token to be used.
     * @return the token, or null when Mixpanel is disabled or the token was not set
     */
    public static String getMixpanelToken() {
        if (!WelbeBexLibs.MixPanel.isReady()) return null;
        if (mixpanelToken == null) {
            timber.log.Timber.e("Mixpanel Token was not set");
            return null;
        }
        return mixpanelToken;
    }

    /**
     * Maps a login provider code to its tracking label: fb gives facebook, pb gives email, and any
     * other value gives null. provider must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static String mapLoginProvider(String provider) {
        switch (provider) {
            case "fb":
                return "facebook";
            case "pb":
                return "email";
        }
        return null;
    }

    public static void identifyUser(BaseActivity baseActivity) {
        if (!WelbeBexLibs.MixPanel.isReady()) return;
        try {
            if (MixpanelTracker2.trackingEnabled) {
                MixpanelAPI mixpanel = baseActivity.getMixPanel();

                // Identifies only when the flag is not yet set and a session exists, so calls
                // after the first success do nothing. The flag is set only after both identify
                // calls return, so a failure leaves it unset and the next call tries again.
                if (!MixpanelPrefs.isMixpanelIdentified() && SessionManager.hasSession()) {
                    String uid = AccountPrefs.getUid();
                    mixpanel.identify(uid);
                    mixpanel.getPeople().identify(uid);
                    MixpanelPrefs.setMixpanelIdentified(true);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(new MixPanelReportError(ex));
        }
    }

    private static void identifyWithApi(MixpanelAPI mixpanel, JSONObject prop) {
        if (!WelbeBexLibs.MixPanel.isReady()) {
            return;
        }
        // Reads the API's own distinct id and passes it to both the event identify and the people
        // identify, so both use the same id.
        String uid = mixpanel.getDistinctId();
        mixpanel.identify(uid);
        mixpanel.getPeople().identify(uid);
    }

    /**
     * Track Logout
     */
    public static void trackLogout(BaseActivity baseActivity) {
        if (!WelbeBexLibs.MixPanel.isReady()) return;
        // Tracks logout only while a session still exists, so this must run before the session is
        // cleared or nothing is recorded.
        if (SessionManager.hasSession()) {
            AnalyticsTracker.track(baseActivity, AnalyticsEvent.AuthenticationLogOut);
        }
    }

    /**
     * Unlike identifyUser, this identifies with the account uid without checking the flag or the
     * session and then sets the flag, so a later identifyUser call is skipped.
     */
    public static void identifyRegistered(BaseRegActivity baseRegActivity) {
        if (!WelbeBexLibs.MixPanel.isReady()) return;
        try {
            if (MixpanelTracker2.trackingEnabled) {
                MixpanelAPI mixpanel = baseRegActivity.getMixPanel();
                String uid = AccountPrefs.getUid();
                mixpanel.identify(uid);
                mixpanel.getPeople().identify(uid);
                MixpanelPrefs.setMixpanelIdentified(true);
            }
        } catch (Exception ex) {
            ErrorLogger.log(new MixPanelReportError(ex));
        }
    }

    public static void trackP2PRequest(BaseActivity baseActivity, PayGroup group, double amount) {

        if (!WelbeBexLibs.MixPanel.isReady()) {
            return;
        }

        try {
            MixpanelAPI.People people = baseActivity.getMixPanel().getPeople();
            DateTime now = DateUtils2.now();
            // now is written three ways: set overwrites the last date, setOnce keeps only the
            // first, and append adds to the date history.
            people.set("req_p2p_last", now);
            people.setOnce("req_p2p_first", now);
            // Each request adds 1 to the count and the amount to the sum, e.g. requests of 30 and
            // 20 give a count of 2 and a sum of 50.
            people.increment("req_p2p_count", 1.0);
            people.increment("req_p2p_sum", amount);
            people.append("req_dates", now);
            people.append("req_amounts", amount);
            // The sender id comes from the group member matched by the P2P friend phone number. If
            // this lookup throws, trackEvent below is skipped, but the people updates above have
            // already been issued.
            people.append("req_p2p_from_ids", group.getMember(null, group.getFriendPhoneNumP2P()).getId());
            MixpanelTracker2.trackEvent(baseActivity, AnalyticsEvent.RequestP2PSuccess);
        } catch (Exception ex) {
            ErrorLogger.log(new MixPanelReportError(ex));
        }
    }

    public static void trackWithProperties(final BaseActivity baseActivity, final JSONObject properties) {
        if (!WelbeBexLibs.MixPanel.isReady()) return;
        try {
            if (MixpanelTracker2.trackingEnabled) {
                // Skipped when the activity is null or paused. Otherwise the properties are
                // registered as super properties, which Mixpanel attaches to later events.
                if (baseActivity != null && !baseActivity.isPaused()) {
                    baseActivity.getMixPanel().registerSuperProperties(properties);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(new MixPanelReportError(ex));
        }
    }

    public static void setMixpanelToken(String token) {
        mixpanelToken = token;
    }
}
