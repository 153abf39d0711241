/*
 * Sends checkout, purchase, group-creation, notification and login events to Facebook App Events,
 * each method building a fresh AppEventsLogger for the given context. Every method first checks
 * WelbeBexLibs.Facebook.isReady and returns silently when it is false, so calls do nothing until
 * that library reports ready. Parameters, where there are any, go into a Bundle under fb_ keys,
 * and the methods share no state.
 */
package com.welbebex.core.analytics.facebook;

import android.content.Context;
import android.os.Bundle;

import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.facebook.appevents.AppEventsLogger;

public class FacebookEventLogger {

    public static void logP2PCheckoutStarted(Context ctx) {
		if (!WelbeBexLibs.Facebook.isReady()) return;
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        Bundle p = new Bundle();
        // Both checkout methods log the same fb_mobile_initiated_checkout event, and only
        // fb_content_type, p2p or group, tells them apart.
        p.putString("fb_content_type", "p2p");
        logger.logEvent("fb_mobile_initiated_checkout", p);
	}

    public static void logGroupCheckoutStarted(Context ctx) {
		if (!WelbeBexLibs.Facebook.isReady()) return;
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        Bundle p = new Bundle();
        p.putString("fb_content_type", "group");
        logger.logEvent("fb_mobile_initiated_checkout", p);
	}

    public static void logRedeem(BaseActivity ctx, PayGroup group, double numAmountValue) {
		if (!WelbeBexLibs.Facebook.isReady()) return;
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        Bundle p = new Bundle();
        p.putString("fb_currency", group.getCurrency());
        // The content type follows the group kind: a P2P group gives p2p_redeem and any other
        // group gives group_redeem.
        p.putString("fb_content_type", group.isP2PGroup() ? "p2p_redeem" : "group_redeem");
        p.putString("fb_content_id", group.getId());
        // numAmountValue is passed as the event's value to sum, and the fb_currency entry tells
        // how to read it, e.g. 50.0 in the group's currency.
        logger.logEvent("fb_mobile_purchase", numAmountValue, p);
	}

    public static void logCreateP2PGroup(BaseActivity ctx, String groupId) {
		if (!WelbeBexLibs.Facebook.isReady()) return;
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        Bundle p = new Bundle();
        p.putString("fb_content_type", "p2p");
        p.putString("fb_content_id", groupId);
        logger.logEvent("pb_create_group", p);
	}

    public static void logNotification(Context context, String category) {
		if (!WelbeBexLibs.Facebook.isReady()) return;
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle p = new Bundle();
        p.putString("fb_content_type", category);
        logger.logEvent("notification", p);
	}

    public static void logLogin(BaseActivity ctx) {
        if (!WelbeBexLibs.Facebook.isReady()) return;
        AppEventsLogger logger = AppEventsLogger.newLogger(ctx);
        logger.logEvent("pb_login");
	}

}
