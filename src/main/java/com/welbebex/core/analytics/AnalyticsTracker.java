/*
 * Static entry points that turn one app action into calls to several analytics back ends:
 * Mixpanel, Google Analytics, Facebook app events and AppsFlyer. initialize prepares AppsFlyer,
 * Mixpanel's enabled flag and the Google tracker from the Application. Generic events go through
 * trackEvent, which asks the AnalyticsEvent which TrackerType values it is tracked by and calls
 * each matching back end. It then runs a per-event switch that adds fixed screen views or extra
 * events. Named helpers such as trackPayGroupPurchase build their Facebook parameter bundles
 * themselves, and some of them are also reached from trackEvent's switch.
 */
package com.welbebex.core.analytics;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.welbebex.core.analytics.events.AppsFlyerTracker;
import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.analytics.facebook.FacebookEventLogger;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleScreenNames;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.analytics2.MixpanelTracker2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.authentication.login.register.RegDetailsActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.ext.actions.GroupNavigator;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONObject;

/**
 * Fans events out to Mixpanel, Google Analytics, Facebook and AppsFlyer. Facebook calls are
 * skipped whenever WelbeBexLibs.Facebook is disabled, but the Google calls here have no such gate.
 */
public class AnalyticsTracker {

    /**
     * Each step goes to a different back end. AppsFlyerTracker.initialize returns early when its
     * library is not ready, but the Mixpanel and Google steps after it still run in that case.
     */
    public static void initialize(Application app) {
        AppsFlyerTracker.initialize(app);
        MixpanelTracker2.refreshTrackingEnabled();
        GoogleAnalyticsTracker.initTracker(app);
    }

    /**
     * The label picks the Google call: "success" sends the Step4 approve click event, "init"
     * records the step-1 payment-device screen, and any other value sends nothing to Google.
     * Facebook still logs fb_mobile_add_payment_info with the label as fb_content_type for every
     * label. The label must not be null, because contentEquals is called on it.
     */
    public static void trackAddPaymentInfo(BaseActivity activity, String label) {
        if (label.contentEquals("success")) {
            GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "PaymentDevice-AddDevice-Step4-Approve-01");
        } else if (label.contentEquals("init")) {
            GoogleAnalyticsTracker.trackScreenView(GoogleScreenNames.paymentDeviceAddDeviceStep1Screen);
        }

        if (!WelbeBexLibs.Facebook.isReady()) return;

        AppEventsLogger fbEvents = AppEventsLogger.newLogger(activity);
        Bundle p = new Bundle();
        p.putString("fb_content_type", label);
        fbEvents.logEvent("fb_mobile_add_payment_info", p);
    }

    /**
     * Sends CreditCardAdded to AppsFlyer when added is true and CreditCardNotAdded otherwise,
     * using the activity's properties for that event.
     */
    public static void trackCreditCardResult(AddCreditCardActivity activity, boolean added, boolean tested, boolean acknowledged, String paysapCode) {
        if (added) {
            AppsFlyerTracker.getInstance().trackEvent2(activity, TrackingEvent.CreditCardAdded);
        } else {
            AppsFlyerTracker.getInstance().trackEvent2(activity, TrackingEvent.CreditCardNotAdded);
        }
    }

    /**
     * Records the group-created screen in Google. When Facebook is ready, it also logs the custom
     * event pb_create_group with content type group and the given id.
     */
    public static void trackCreateGroup(BaseActivity activity, String groupId) {
        GoogleAnalyticsTracker.trackScreenView(GoogleScreenNames.groupCreatedSuccessScreen);

        if (!WelbeBexLibs.Facebook.isReady()) return;

        AppEventsLogger fbEvents = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();
        params.putString("fb_content_type", "group");
        params.putString("fb_content_id", groupId);
        fbEvents.logEvent("pb_create_group", params);
    }

    /**
     * Sends a Google event only for intents that GroupNavigator reports as opened from a
     * notification; other intents are ignored.
     */
    public static void trackNotificationResult(Intent intent) {
        if (GroupNavigator.isFromNotification(intent)) {
            String notificationId = intent.getStringExtra("notification");
            String category = "Notification";
            String action = "Result";
            // For a notification extra of 42 the label becomes Notification-42. A missing extra
            // yields Notification-null through string concatenation.
            String label = category + "-" + notificationId;

            GoogleAnalyticsTracker.sendEvent(category, action, label);
        }
    }

    /**
     * Looks the group up by the id in payData and records the P2P or regular paid-success screen.
     * It then logs a Facebook purchase whose value is payData.getAmount(), with the group's id and
     * currency in the bundle.
     */
    public static void trackPayGroupPurchase(BaseActivity activity, PayGroupData payData, double purchaseAmount) {
        double receivedAmount = payData.getAmount();
        PayGroup group = PayGroupProvider.getPayGroup(payData.getGroupId());
        if (group.isP2PGroup()) {
            GoogleAnalyticsTracker.trackScreenView(GoogleScreenNames.p2pPaidSuccessScreen);
        } else {
            GoogleAnalyticsTracker.trackScreenView(GoogleScreenNames.groupPaidSuccessScreen);
        }

        //  Facebook Analytics
        if (!WelbeBexLibs.Facebook.isReady()) return;

        String contentId = group.getId();
        String currency = group.getCurrency();
        // The same P2P check picks fb_content_type: p2p_pay for P2P groups and group_pay
        // otherwise, matching the screen chosen above.
        String fbContentType = group.isP2PGroup() ? "p2p_pay" : "group_pay";
        AppEventsLogger fbEvents = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();
        params.putString("fb_currency", currency);
        params.putString("fb_content_type", fbContentType);
        params.putString("fb_content_id", contentId);
        fbEvents.logEvent("fb_mobile_purchase", receivedAmount, params);
    }

    /**
     * AppsFlyer and Mixpanel are sent before the Facebook gate, so they fire even when Facebook is
     * not ready. The Facebook purchase uses content type p2p_request and the caller's amount.
     */
    public static void trackP2PRequest(BaseActivity activity, PayGroup group, double amount) {
        AppsFlyerTracker.getInstance().trackEvent2(activity, TrackingEvent.RequestP2PSuccess);
        MixpanelTracker.trackP2PRequest(activity, group, amount);

        if (!WelbeBexLibs.Facebook.isReady()) return;

        AppEventsLogger fbEvents = AppEventsLogger.newLogger(activity);
        Bundle params = new Bundle();
        params.putString("fb_currency", group.getCurrency());
        params.putString("fb_content_type", "p2p_request");
        params.putString("fb_content_id", group.getId());
        fbEvents.logEvent("fb_mobile_purchase", amount, params);
    }

    /**
     * Returns a fixed false. RegistrationProperties reads it to decide whether personal
     * registration fields go into the property map.
     */
    public static boolean isTrackingEnabled() {
        return false;
    }

    /**
     * Shorthand for trackEvent without JSON, so AppsFlyer receives properties from the activity
     * instead of a JSON payload.
     */
    public static void track(BaseActivity activity, AnalyticsEvent event) {
        trackEvent(activity, null, event);
    }

    /**
     * Sets the same label on every per-back-end event the AnalyticsEvent carries, skipping null
     * ones, then tracks it. For the AppsFlyer part the label is stored on the TrackingEvent enum
     * constant itself. The new value therefore stays in place for all later uses of that constant
     * in the process, not only for this call.
     */
    public static void updateSuperProperties(BaseActivity activity, AnalyticsEvent event, String value) {
        if (event.getAppsflyerEvent() != null) {
            event.getAppsflyerEvent().setLabel(value);
        }
        if (event.getMixpanelEvent() != null) {
            event.getMixpanelEvent().setLabel(value);
        }
        if (event.getGoogleEvent() != null) {
            event.getGoogleEvent().setLabel(value);
        }
        if (event.getFacebookEvent() != null) {
            event.getFacebookEvent().setLabel(value);
        }

        track(activity, event);
    }

    /**
     * Each back end is checked on its own, so one event may reach all four. Mixpanel gets the
     * optional JSON asynchronously. Facebook logs only the event name, without parameters, and
     * only when its library is ready. AppsFlyer uses the JSON when it is given and the activity's
     * properties otherwise. The switch afterwards runs for every event, whichever trackers it is
     * tracked by.
     */
    public static void trackEvent(BaseActivity activity, JSONObject jo, AnalyticsEvent event) {
        if (event.isTrackedBy(TrackerType.Mixpanel)) {
            MixpanelTracker2.trackEventAsync(activity, jo, event);
        }
        if (event.isTrackedBy(TrackerType.Google)) {
            GoogleAnalyticsTracker.trackEvent(activity, event);
        }
        if (event.isTrackedBy(TrackerType.Facebook)) {
            if (WelbeBexLibs.Facebook.isReady()) {
                String eventName = event.getFacebookEventName();
                AppEventsLogger fbEvents = AppEventsLogger.newLogger(activity);
                fbEvents.logEvent(eventName);
                TrackingLogger.log(TrackerType.Facebook, eventName);
            }
        }
        if (event.isTrackedBy(TrackerType.Appsflyer)) {
            if (jo != null) {
                AppsFlyerTracker.getInstance().trackEventFromJson(activity, jo, event.getAppsflyerEvent());
            } else {
                AppsFlyerTracker.getInstance().trackEvent2(activity, event.getAppsflyerEvent());
            }
            // The logged text is the AppsFlyer event's current label, which updateSuperProperties
            // may have replaced.
            TrackingLogger.log(TrackerType.Appsflyer, event.getAppsflyerEvent().getLabel());
        }

        switch (event) {
            case TourStarted:
                GoogleAnalyticsTracker.trackScreenView("Tour-Step1");
            case WelcomeScreen:
                GoogleAnalyticsTracker.trackScreenView("WelcomeScreen-01");
                AppsFlyerTracker.getInstance().trackEvent2(activity, TrackingEvent.WelcomeScreen);
                break;
            case RegisterDetails:
                // RegisterDetails must be tracked from a RegDetailsActivity, or the cast throws
                // ClassCastException. A null reg type makes the string switch throw, and types
                // other than pb and fb send nothing.
                String regType = ((RegDetailsActivity) activity).getRegData().getRegType();
                switch (regType) {
                    case "pb":
                        GoogleAnalyticsTracker.sendEvent("Welcome-ClickRegister", "UX", "Click");
                        break;
                    case "fb":
                        GoogleAnalyticsTracker.sendEvent("Welcome-ClickRegisterFacebook", "UX", "Click");
                        break;
                }
                break;
            case LoggedIn:
                FacebookEventLogger.logLogin(activity);
                break;
            case ResetPinStart:
                GoogleAnalyticsTracker.trackScreenView("ResetPincode-01-PhoneReview");
                break;
            case AddBankStart:
                // Reuses the init path of trackAddPaymentInfo: the payment-device step-1 screen
                // view plus, when Facebook is ready, the add-payment-info event with content type
                // init.
                trackAddPaymentInfo(activity, "init");
                break;
            default:
                break;
        }
    }

    /**
     * Mixpanel-only path that passes a push id with a group event; the other back ends and the
     * per-event switch are not involved.
     */
    public static void trackMixpanel(BaseActivity activity, AnalyticsEvent event, String pushId) {
        if (event.isTrackedBy(TrackerType.Mixpanel))
            MixpanelTracker2.trackGroupEventAsync(activity, event, pushId);
    }
}
