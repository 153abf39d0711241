/*
 * Sends event and screen-view hits through one shared Google Analytics Tracker, which initTracker
 * creates once and the send methods then use. Before each hit, syncUserId may copy the account uid
 * onto the tracker's &uid field so hits carry a user id. initTracker must run first, because
 * trackScreenView and sendEvent use tracker directly with no guard.
 */
package com.welbebex.core.analytics.googleanalytics;

import android.content.Context;

import com.welbebex.core.TrackerConfig;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.TrackerType;
import com.welbebex.core.analytics.TrackingLogger;
import com.welbebex.core.exception.exceptions.MixPanelReportError;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsTracker {
    public static Tracker tracker;

    /**
     * Calls updateUserId only when the tracker holds no &uid yet and the session uid differs from
     * that empty value. Once &uid is set, later calls leave it unchanged.
     */
    private static void syncUserId() {
        String uid = "";
        if (tracker.get("&uid") != null) {
            uid = tracker.get("&uid");
        }
        String sessionUid = SessionManager.getUid();
        if (StringUtils.isEmptyOrNull(uid) && !uid.contentEquals(sessionUid)) {
            updateUserId();
        }
    }

    public static void initTracker(Context context) {
        // The tracker is created only once and later calls keep it. If creation throws, the error
        // is logged and tracker stays null.
        if (tracker == null) {
            try {
                com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
                analytics.getLogger().setLogLevel(3);
                tracker = analytics.newTracker(TrackerConfig.trackerId);
            } catch (RuntimeException e) {
                ErrorLogger.log(e);
            }
        }
    }

    private static void updateUserId() {
        // Returns without touching &uid when the account has no uid, so this method never sets an
        // empty id.
        if (StringUtils.isEmptyOrNull(AccountPrefs.getUid())) return;
        tracker.set("&uid", AccountPrefs.getUid());
    }

    public static void trackEvent(BaseActivity activity, AnalyticsEvent event) {
        try {
            syncUserId();
            GoogleEventType googleEvent = event.getGoogleEvent();
            // Category and action come from GoogleEventType and are the same for every constant,
            // so the label is what tells events apart.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(googleEvent.getCategory(), googleEvent.getAction());
            builder.setLabel(googleEvent.getLabel());
            tracker.send(builder.build());
            TrackingLogger.log(TrackerType.Google, googleEvent.describe());
        } catch (Exception e) {
            // Any failure, a null tracker included, is logged rather than thrown, so a tracking
            // error does not reach the caller.
            ErrorLogger.log(new MixPanelReportError(e));
        }
    }

    public static void trackScreenView(String screenName) {
        syncUserId();

        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    public static void sendEvent(String category, String action, String label) {
        syncUserId();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(category, action);
        builder.setLabel(label);
        tracker.send(builder.build());
    }

}
