/*
 * Handles incoming VIEW intents by resolving them through Firebase Dynamic Links, or else through
 * the intent's own data URI. It routes the resulting URI to a screen chosen by its view query
 * parameter. DeeplinkHandler.routeDeepLink is the single dispatch point. Its private helpers cover
 * the cases that need lookups: pay groups from PayGroupProvider, limits from LimitsRepository, or
 * a server phone lookup that may first wait on KeyWaiter. When a link names a group the local
 * provider does not have, the group id is emitted on a shared single-event queue and no group
 * screen opens. The outer router singleton only starts the HORavKavSdk map and exposes host and
 * path setters.
 */
package com.welbebex.core.utils.deeplink;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evmetec.sdk.HORavKavSdk;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.livedata.SingleEventLiveData;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.network.api2.routes.GroupP2PRoute;
import com.welbebex.core.network.api2.routes.events.PhoneResponse;
import com.welbebex.core.network.api2.routes.events.UserRequest;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.activities.DeeplinkRouterActivity;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.TokenizationActivity;
import com.welbebex.core.ui.activities.TokenizationNoNfcActivity;

import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.PaymentMethodsListActivity;
import com.welbebex.core.ui.billing.add.bank.AddBankSelectionActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.charity.CharityCategoryActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.create.CreateGroupActivity;
import com.welbebex.core.ui.group.create.GroupDraft;
import com.welbebex.core.ui.group.create.categories.CategorySelectorActivity;
import com.welbebex.core.ui.group.create.categories.CategoryUtils;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.evmeTec.EvmeTecEntranceActivity;
import com.welbebex.core.ui.settings.AboutActivity;
import com.welbebex.core.ui.settings.NotificationSettingsActivity;
import com.welbebex.core.ui.settings.profile.EditProfileActivity;
import com.welbebex.core.ui.splitBill.SplitBillContactsActivity;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.merchant.DonationPaymentActivity;
import com.welbebex.core.ui.transactions.payment.merchant.MerchantPaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.ui.transactions.refund.RefundTransactionActivity;
import com.welbebex.core.ui.transactions.request.RequestActivity;
import com.welbebex.core.ui.transactions.withdraw.WithdrawalActivity;
import com.welbebex.core.ui.userbalance.UserTransactionsActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.crypto.KeyWaiter;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupNavigator;
import com.welbebex.core.utils.dimens.NfcUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.security.SignatureException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeeplinkRouter {

    /**
     * Singleton reached by DeeplinkValuesFacade and by openRavKavMap, which needs an instance to
     * call the private SDK starter.
     */
    public static final DeeplinkRouter INSTANCE = new DeeplinkRouter();

    /**
     * Holds the dispatch logic; the static entry points use INSTANCE to reach the private per-view
     * helper methods.
     */
    public final static class DeeplinkHandler {
        /**
         * Static, so it is shared by every activity that routes a link. A group id is emitted here
         * whenever a link names a group that PayGroupProvider does not return yet. An observer of
         * getPendingQueue can then react to it once.
         */
        private final static SingleEventLiveData<String> pendingQueue = new SingleEventLiveData<>();
        public final static DeeplinkHandler INSTANCE = new DeeplinkHandler();

        private DeeplinkHandler() {
        }

        @NonNull
        public static SingleEventLiveData<String> getPendingQueue() {
            return pendingQueue;
        }

        /**
         * Only intents whose action is VIEW are handled. The dynamic-link lookup runs
         * asynchronously, and its listeners are bound to the activity's lifecycle through the
         * activity overloads. The method returns false on every path, since routing happens later
         * inside the success listener.
         */
        public static boolean handleViewIntent(@NonNull final BaseActivity activity, @NonNull final Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                action = intent.getAction();
                if (action == null) {
                    throw new NullPointerException();
                }

                if ("android.intent.action.VIEW".contentEquals(action)) {
                    FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public final void onSuccess(PendingDynamicLinkData dynamicLinkData) {
                            // A non-null result means the intent carried a Firebase dynamic link,
                            // and its embedded link is routed. A null result falls back to the
                            // intent's plain data URI, and an intent with neither is ignored.
                            if (dynamicLinkData != null) {
                                Uri deepLink = dynamicLinkData.getLink();
                                if (deepLink == null) {
                                    throw new NullPointerException();
                                }

                                routeDeepLink(activity, deepLink);
                            } else {
                                Uri data = intent.getData();
                                if (data != null) {
                                    routeDeepLink(activity, data);
                                }
                            }

                        }
                    }).addOnFailureListener(activity, FailureLogger.INSTANCE);
                }
            }

            return false;
        }

        /**
         * Dispatches on the view parameter. Each matched view returns right after starting its
         * screen, while a view string with no matching case falls through to the end. For example,
         * view=withdraw starts WithdrawalActivity and returns, while view=unknown reaches the
         * final MainActivity launch.
         */
        public static void routeDeepLink(@Nullable final BaseActivity activity, @NonNull final Uri deepLink) {

            // A null activity ends routing before any analytics event is sent.
            if (activity == null)
                return;

            // Every routed link with an activity is reported, with the full URI string as the
            // label, before the view is even checked.
            GoogleAnalyticsTracker.sendEvent("Engagement", "Click", deepLink.toString());

            final String view = DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamView);

            // With no view, only the DeeplinkRouterActivity trampoline moves on to MainActivity;
            // any other activity simply stays where it is.
            if (view == null) {
                if (activity instanceof DeeplinkRouterActivity) {
                    MainActivity.launch(activity, false);
                }
                return;
            }

            // Read once up front and reused by the group-based cases; it is null when the link has
            // no group parameter.
            final String groupId = DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamGroupId);

            switch (view) {
                case "transactions":
                    // The filter falls back to -1 when the parameter is absent or not an integer.
                    UserTransactionsActivity.Companion.start(activity, DeeplinkUriParams.getSelectedFilter(deepLink));
                    return;

                case "methods":
                    PaymentMethodsListActivity.Companion.start(activity);
                    return;

                case "group":
                    // A group link without an id sends the user to pick a category for a new group
                    // instead.
                    if (groupId == null) {
                        CategorySelectorActivity.Companion.start(activity);
                    } else {
                        // A group unknown to the local provider is not opened; its id goes to the
                        // pending queue instead.
                        if (PayGroupProvider.getPayGroup(groupId) == null) {
                            pendingQueue.emit(groupId);
                        } else {
                            GroupNavigator.openGroup(activity, groupId, null, null);
                        }
                    }
                    return;

                case "pay":
                    // Same pending-queue rule as the group case. openPayGroup relies on this
                    // check, because it uses the group without testing it for null.
                    if (PayGroupProvider.getPayGroup(groupId) == null) {
                        pendingQueue.emit(groupId);
                    } else {
                        DeeplinkRouter.DeeplinkHandler.INSTANCE.openPayGroup(deepLink, activity);
                    }
                    return;

                case "bank":
                    AddBankSelectionActivity.start(activity, "pay_methods");
                    return;

                case "cc":
                    AddCreditCardActivity.start(activity, true);
                    return;

                case "about":
                    AboutActivity.Companion.start(activity);
                    return;

                case "donations":
                    AnalyticsTracker.track(activity, AnalyticsEvent.DonateSideMenuHp);
                    CharityCategoryActivity.launcher.start(activity);
                    return;

                case "donation":
                    DeeplinkRouter.DeeplinkHandler.INSTANCE.openDonation(activity, deepLink);
                    return;

                // The short and long view names both lead to the same create-group flow.
                case "cg":
                case "createGroup":
                    DeeplinkRouter.DeeplinkHandler.INSTANCE.openCreateGroup(deepLink, activity);
                    return;

                case "pm":
                    // Payment by user id may first have to wait for a key before the server lookup
                    // can run.
                    DeeplinkRouter.DeeplinkHandler.INSTANCE.handleMaybeDeferred(activity, deepLink);
                    return;

                case "pr":
                case "pp":
                    // Opens the group at the feed item named by the feed id parameter; groupId is
                    // passed as read and may be null.
                    P2PGroupActivity.openGroupWithFeed(activity, groupId, null, null, DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamFeedId), 0);
                    return;

                case "payDirect":
                    // The amount comes from getAmountParameter, so a missing or malformed amount
                    // starts the payment at 0.
                    PaymentActivity.startP2PPayment(activity, DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamPhoneOrPrivacy), DeeplinkUriParams.getAmountParameter(deepLink), BaseNewPayActivity.StartScreen.OTHER, null, false, false, false);
                    return;

                case "requestDirect":
                    RequestActivity.Companion.start(activity, DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamPhoneOrPrivacy), DeeplinkUriParams.getAmountParameter(deepLink));
                    return;

                case "split":
                    AppPrefs.setFirstTime(activity, true);
                    AnalyticsTracker.track(activity, AnalyticsEvent.SplitBillCategoryClicked);
                    SplitBillContactsActivity.Companion.start(activity, null);
                    return;

                case "merchantPay":
                    DeeplinkRouter.DeeplinkHandler.INSTANCE.openMerchantPayment(activity, deepLink);
                    return;

                case "fileRefund":
                    // The group id is read from the link again, the same value as groupId. When
                    // the group exists, a non-empty form id opens the refund form; otherwise the
                    // feed item is opened in the group.
                    if (PayGroupProvider.getPayGroup(DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamGroupId)) != null) {
                        if (!StringUtils.isEmptyOrNull(DeeplinkUriParams.getValueParameter(deepLink, ParamKey.FormId))) {
                            RefundTransactionActivity.start(activity, DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamFeedId), DeeplinkUriParams.getValueParameter(deepLink, ParamKey.MerchantId), DeeplinkUriParams.getValueParameter(deepLink, ParamKey.FormId), DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamGroupId));
                        } else if (StringUtils.isEmptyOrNull(DeeplinkUriParams.getValueParameter(deepLink, ParamKey.FormId))) {
                            P2PGroupActivity.openGroupWithFeed(activity, groupId, null,
                                    null, DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamFeedId), 0);
                        }
                    } else {
                        pendingQueue.emit(groupId);
                    }
                    return;

                case "j":
                    // Opens a group only for a logged-in user who is an attending member of it.
                    DeeplinkRouter.DeeplinkHandler.INSTANCE.openGroupIfAttending(activity, deepLink);
                    return;

                case "friendJoinNotification":
                    NotificationSettingsActivity.launchWithDeepLink(activity, deepLink);
                    return;

                case "profile":
                    EditProfileActivity.companion.start(activity, null);
                    return;

                case "withdraw":
                    WithdrawalActivity.startWithdrawal(activity);
                    return;

                case "tokenization":
                    // Limits may be missing; in that case the NFC check alone decides which
                    // tokenization screen starts.
                    Limits limits = LimitsRepository.getLimits(activity);
                    if (limits == null) {
                        // Without an NFC adapter, the no-NFC screen starts with the entry point
                        // extra. With an adapter, the launcher's boolean argument is true only
                        // when NFC is turned off.
                        if (NfcUtils.getNfcAdapter(activity) == null) {
                            Intent intent = new Intent(activity, TokenizationNoNfcActivity.class);
                            intent.putExtra("Entry Point", "Deeplink");
                            activity.startActivity(intent);
                        } else {
                            if (NfcUtils.isNfcEnabled(activity)) {
                                TokenizationActivity.launcher.start(activity, false, "Deeplink");
                            } else {
                                TokenizationActivity.launcher.start(activity, true, "Deeplink");
                            }
                        }
                    } else {
                        // Tokenization is closed when neither new-card tokenization nor wallet
                        // cards are active; otherwise the feature flag decides. For example,
                        // add-new-card false, cards active true and feature active true reach the
                        // NFC branch below. With feature active false, the closed message shows.
                        if (!limits.getTokenizationAddNewCardActive() && !WelvivikWalletManagement.INSTANCE.isCardsActive()) {
                            activity.showTokenizationClosed();
                        } else if (limits.getTokenizationFeatureActive()) {
                            if (NfcUtils.getNfcAdapter(activity) == null) {
                                Intent intent = new Intent(activity, TokenizationNoNfcActivity.class);
                                intent.putExtra("Entry Point", "Deeplink");
                                activity.startActivity(intent);
                            } else {
                                if (NfcUtils.isNfcEnabled(activity)) {
                                    TokenizationActivity.launcher.start(activity, false, "Deeplink");
                                } else {
                                    TokenizationActivity.launcher.start(activity, true, "Deeplink");
                                }
                            }
                        } else {
                            activity.showTokenizationClosed();
                        }
                    }
                    return;

                case "ravKavMap":
                    // Goes through the static bridge because startRavKavSdk is private to the
                    // outer class.
                    DeeplinkRouter.openRavKavMap(DeeplinkRouter.INSTANCE, activity);
                    return;

                case "Rav-Kav":
                    JSONObject generalJson = new JSONObject();
                    // A JSONException here is only printed, so the analytics event is still sent
                    // with whatever the object holds.
                    try {
                        generalJson.put("Entry Point", "Deep Link");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AnalyticsTracker.trackEvent(activity, generalJson, AnalyticsEvent.EvmeTecHp);
                    EvmeTecEntranceActivity.start(activity);
                    return;
            }

            // Reached only by view values with no matching case, since every case returns first.
            if (!(activity instanceof MainActivity)) {
                MainActivity.launch(activity, false);
            }
        }

        private final void handleMaybeDeferred(BaseActivity activity, Uri deepLink) {
            // KeyWaiter may take the callback and run the lookup later
            if (KeyWaiter.waitForKeyThenCall(new DeferredLoginAction(activity, deepLink))) {
                // A true result means the callback was handed to KeyWaiter, so the lookup is not
                // also run here. On false, it runs at once below.
                return;
            }
            this.lookupUserAndOpenPayment(activity, deepLink);
        }

        /**
         * Public static entry for DeferredLoginAction, a separate class that cannot call the
         * private lookup method directly.
         */
        public static void routeToUserLookup(DeeplinkHandler handler, BaseActivity activity, Uri deepLink) {
            handler.lookupUserAndOpenPayment(activity, deepLink);
        }

        /**
         * Expects a group that exists in PayGroupProvider, as checked by the pay case. With
         * payment options enabled, the option named by the option id parameter is preselected;
         * otherwise the group opens on its pay screen.
         */
        private final void openPayGroup(Uri deepLink, BaseActivity activity) {
            PayGroup payGroup = PayGroupProvider.getPayGroup(DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamGroupId));
            if (payGroup.isPaymentOptionsEnabled()) {
                PaymentActivity.startPayOptionWithAmount(activity, payGroup, BaseNewPayActivity.StartScreen.DEEPLINK, payGroup.getPayOption(DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamOptionId)));
            } else {
                GroupActivityV3.startWithPayScreen(activity, payGroup.id, null, true, BaseNewPayActivity.StartScreen.DEEPLINK);
            }

        }

        private final void openMerchantPayment(BaseActivity activity, Uri deepLink) {

            String merchantAmount = DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamAmountFull);

            String merchantId = DeeplinkUriParams.getValueParameter(deepLink, ParamKey.MerchantId);

            String extId = DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ExtId);

            // The full-amount parameter is required, and without it no payment screen starts. Its
            // text is parsed as a double, so "25.5" becomes 25.5.
            if (merchantAmount != null) {
                // The merchant id string is turned into its number through the current limits, and
                // it is also passed on unchanged together with the external id.
                MerchantPaymentActivity.startMerchantPayment(activity
                            , LimitsRepository.getLimits(activity).getMerchantIdToNumber(merchantId)
                            , Double.parseDouble(merchantAmount)
                            , BaseNewPayActivity.StartScreen.HOME, null, false, merchantId, extId);
            }
        }

        private final void openGroupIfAttending(BaseActivity activity, Uri deepLink) {

            // Without a session, an invalid group URL error is posted to the activity's handler
            // and shown one second later rather than at once.
            if (!SessionManager.hasSession()) {

                DelayedErrorRunnable runnable = new DelayedErrorRunnable(activity);
                activity.getHandler().postDelayed(runnable, 1000L);

            } else {

                String phone = SessionManager.getPhoneNum();
                // The group id is read from the literal g parameter, not through ParamKey, and a
                // link without it does nothing.
                String groupId = deepLink.getQueryParameter("g");

                if (groupId != null) {

                    PayGroup payGroup = PayGroupProvider.getPayGroup(groupId);

                    if (payGroup == null) {
                        pendingQueue.emit(groupId);
                    } else {
                        // The member is found by the session phone number. Only the attending
                        // status opens the group; any other status, or no match, shows the join
                        // error.
                        PayGroupMember member = payGroup.getMember(null, phone);
                        boolean inGroup = member != null && member.isPartiStatus("attending");

                        if (inGroup) {
                            GroupNavigator.openGroup(activity, groupId, null, null);
                        } else {
                            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.joinGroupErrorMsg);
                        }

                    }
                }
            }
        }

        private final void lookupUserAndOpenPayment(BaseActivity activity, Uri deepLink) {
            // The user id comes from the literal u parameter, and the business flag defaults to
            // false when absent.
            String uid = deepLink.getQueryParameter("u");
            boolean isBusiness = DeeplinkUriParams.getBooleanValueParameter(deepLink, ParamKey.ParamIsBusiness, false);

            try {
                // PayBoxCallback wraps PhoneLookupCallback, which picks the next screen from the
                // phone number the server returns.
                PhoneLookupCallback callback = new PhoneLookupCallback(activity, isBusiness, uid);
                PayBoxCallback<PhoneResponse> payBoxCallback = new PayBoxCallback<>(activity, callback);
                ApiServiceFactory.createService(activity, GroupP2PRoute.class)
                        .getPhoneNumForUser(new UserRequest(activity, uid))
                        .enqueue(payBoxCallback);
            } catch (SignatureException e) {
                // A SignatureException thrown while building the service or the request is
                // reported through SignatureErrorReporter, and the request is never enqueued.
                SignatureErrorReporter.showSignatureError(e, activity, true);
            }
        }

        private final void openCreateGroup(Uri deepLink, BaseActivity activity) {
            // A one-click link builds a draft from the limits' one-click category; any other link
            // has DeepLinkParser build the draft from the URI.
            if (DeeplinkUriParams.isOneClickGroup(deepLink)) {
                openOneClickGroup(activity);
            } else {
                CreateGroupActivity.Companion.launchWithGroup(activity, null, DeepLinkParser.buildGroupFromUri(activity, deepLink));
            }
        }

        private final void openOneClickGroup(BaseActivity activity) {
            try {
                Limits lim = LimitsRepository.getLimits(activity);
                // If limits are missing or the category id matches nothing, the resulting
                // NullPointerException is caught and logged below, and no screen opens.
                GroupCategory category = Objects.requireNonNull(CategoryUtils.findCategoryById(activity, lim.getOneClickCategory()));
                int categoryId = category.getId();
                GroupDraft newGroup = new GroupDraft(activity, categoryId);
                CreateGroupActivity.Companion.launchWithGroup(activity, null, newGroup);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }

        private final void openDonation(BaseActivity activity, Uri deepLink) {

            // Looks up the donation category by the donation id parameter; an unknown id sends the
            // user to MainActivity instead.
            DonationCategory category =
                    LimitsRepository.findDonationCategoryById(activity,
                            DeeplinkUriParams.getValueParameter(deepLink, ParamKey.ParamDonationId));

            if (category != null) {
                String phone = category.getPhoneNumber();
                String association = category.getTitle();

                JSONObject generalJsonFrCat = new JSONObject();
                try {
                    generalJsonFrCat.put("Entry Point", "Deep Link");
                    // The English name is reported, or an empty string when it is null; a
                    // JSONException is rethrown unchecked.
                    generalJsonFrCat.put("Association Name", category.getEng() != null ? category.getEng() : "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                AnalyticsTracker.trackEvent(activity, generalJsonFrCat, AnalyticsEvent.NewHpViewSpecificAssociation);

                // The donation starts at amount 0 with the category's phone number, title and id.
                DonationPaymentActivity.startDonation(activity, phone, 0, BaseNewPayActivity.StartScreen.HOME, null, false, association, category.getId());
            } else {
                MainActivity.launch(activity, false);
            }
        }
    }

    //-- Deeplink Engine ---------------------------------------------------------------------------

    private DeeplinkRouter() {
    }

    /**
     * Static bridge to the private SDK starter, taking the router instance explicitly.
     */
    public static void openRavKavMap(DeeplinkRouter router, BaseActivity activity) {
        router.startRavKavSdk(activity);
    }

    /**
     * Starts the SDK for the session's user id with the application context, then opens the
     * prepaid stations map on the same singleton.
     */
    private final void startRavKavSdk(BaseActivity activity) {
        HORavKavSdk sdkInstance = HORavKavSdk.getInstance();
        sdkInstance.start(activity.getApplication(),
                SessionManager.getUid(),
                "YOUR_EVMETEC_SDK_KEY",
                "he",
                activity);
        sdkInstance.goToPrePaidStationsMap(activity, null);
    }

    // The given values are not kept
    public final void setHostsSink(@NonNull String[] hosts) {
    }

    public final void setPathsSink(@NonNull String[] paths) {
    }
}
