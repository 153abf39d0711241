/*
 * Turns actions from the home feed's view holders into navigation, network requests and on-screen
 * feedback for the hosting activity. The activity is held through a weak reference and read again
 * with get() on each call. The feed's MainRecyclerView is kept for scrolling and card animation.
 * Most actions branch on whether the group is a P2P group: P2P groups lead to P2PGroupActivity or
 * to the P2P request and payment screens, while other groups lead to GroupActivityV3 or
 * GroupChatActivity. Invite replies and pending-action declines go through GroupRoute with a
 * PayBoxCallback; on success they clear the group's notification and queue a sync.
 */
package com.welbebex.core.ui.activities.main;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.EventActionRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.RespondInvite;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.limits.DonationCategory;
import com.welbebex.core.types.limits.customConfig.P2PConfig;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.activities.main.main.MainRecyclerView;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.ContentRootFinder;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.GroupActions;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.group.notify.ReminderNotifier;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.ui.group.p2p.dialogs.PaymentP2PTransactionActivity;
import com.welbebex.core.ui.group.p2p.dialogs.RequestP2PTransactionActivity;
import com.welbebex.core.ui.sync2.SyncManager;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.merchant.DonationPaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Handles dispatching actions from the RecyclerView viewholders up to the main activity.
 */
public class MainActionHandler implements MainActionListener {
    /**
     * Weak, so the handler does not keep the activity alive; get() returns null once the activity
     * has been collected.
     */
    private final WeakReference<BaseActivity> activityRef;
    /**
     * May be null; animateCardOnScroll and setRecyclerEnabled then do nothing.
     */
    private final MainRecyclerView recyclerView;
    /**
     * Receives events from dispatchCallback; while it is null, those events are dropped.
     */
    private StringEventListener listener;

    public MainActionHandler(BaseActivity activity, MainRecyclerView recyclerView) {
        this.activityRef = new WeakReference<>(activity);
        this.recyclerView = recyclerView;
    }


    /**
     * P2P groups open P2PGroupActivity with no item selected. Other groups first record an
     * analytics event with the entry point "Groups screen", then open GroupActivityV3 on its HOME
     * pay screen.
     */
    @Override public void openGroup(PayGroup group) {
        BaseActivity ctx = activityRef.get();
        if (group.isP2PGroup()) {
            ctx.startActivity(P2PGroupActivity.createIntent(ctx, group.getId(), null, 0));
        } else {
            // Analytics
            JSONObject jo = new JSONObject();
            // put declares JSONException. If it is thrown, the trace is printed and the event is
            // still tracked, just without the entry point.
            try {
                jo.put("Entry Point", "Groups screen");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEvent(ctx, jo, AnalyticsEvent.NewHpViewSpecificGroupScreen);
            GroupActivityV3.startWithPayScreen(ctx, group.getId(), null, false, BaseNewPayActivity.StartScreen.HOME);
        }
    }

    /**
     * Only the P2P path passes the item id on; for other groups the item is not used.
     */
    @Override public void openGroupItem(PayGroup group, FeedItem item) {
        BaseActivity ctx = activityRef.get();
        if (group.isP2PGroup()) {
            ctx.startActivity(P2PGroupActivity.createIntent(ctx, group.getId(), item.getId(), 0));
        } else {
            GroupActivityV3.start(ctx, group.getId(), null);
        }
    }
    /**
     * Returns early once the activity is gone, and otherwise shows the progress bar. An attending
     * member's action is handed to handleGroupItemAction. Anyone else causes a RespondInvite
     * carrying REJECT to be sent for the group.
     */
    @Override
    @SuppressLint("InvalidR2Usage")
    public void handleInviteAction(PayGroup group, FeedItem feedItem, ProgressBar progressBar) {
        BaseActivity activity = activityRef.get();
        if (activity == null) return;

        progressBar.setVisibility(View.VISIBLE);

        // If the user has already accepted, handle the item's action in the group
        if (group.isParticipance(group.getCurrentMember(), "attending")) {
            handleGroupItemAction(group, feedItem, activity);
            return;
        }

        try {
            // The request and the route are built inside the try, so a SignatureException goes to
            // SignatureErrorReporter instead of propagating.
            RespondInvite data = new RespondInvite(activity, group.getId(), RespondInvite.UserResponse.REJECT);
            GroupRoute route = ApiServiceFactory.create2(activity, GroupRoute.class);

            // Send response to service
            route.setInviteeResponse(data).enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                // Runs the default listener's success handling first, then clears the group's
                // notification and queues a sync.
                @Override public void onSuccess(ShareResponse response) {
                    super.onSuccess(response);
                    activityRef.get().clearNotificationForGroup(group.getId());
                    SyncManager.SyncTrigger.enqueueSync(activity);
                }

                @Override public Dialog getDialog() {
                    return null;
                }
            }));
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, activity);
        }
    }

    /**
     * Handles the action of a feed item in a group the user attends: P2P items open their
     * transaction screen, other groups decline the member's pending action if there is one.
     */
    private void handleGroupItemAction(PayGroup group, FeedItem feedItem, BaseActivity activity) {
        final String groupId = group.getId();
        final String itemId = feedItem.getId();
        final boolean isP2PGroup = group.isP2PGroup();

        // If we're in a p2p group, we want to jump straight to the P2P activity for this
        // action.
        if (isP2PGroup) {
            // The P2P config is looked up by the friend's phone number. When it exists and asks to
            // avoid auto cancel, only "refund" items act, opening P2PGroupActivity at that item;
            // every other view type does nothing.
            P2PConfig.p2pData p2pData = LimitsRepository.getLimits(activity).getP2PConfigData(group.getFriendPhoneNumP2P());
            if (p2pData != null && p2pData.isAvoidAutoCancel()) {
                switch (feedItem.getViewType()) {
                    case "refund":
                        activityRef.get().startActivity(P2PGroupActivity.createIntent(activityRef.get(),
                                group.getId(),feedItem.getId(),0));
                        break;

                    default:
                        // DO nothing for now
                        break;
                }
            } else {
                // Without that config flag, "p2pRequest" items open the request screen and "trans"
                // items open the payment screen; other types do nothing.
                if (feedItem.isType("p2pRequest")) {
                    RequestP2PTransactionActivity.start(activity, groupId, itemId, ViewIds.requestP2PTransaction, null);
                } else if (feedItem.isType("trans")) {
                    PaymentP2PTransactionActivity.start(activity, groupId, itemId, ViewIds.paymentP2PTransaction);
                }
            }
        } else {
            // If it's just another group, then we want to check to see if there's some action pending
            // right now that can be reverted from this screen. If so, then use it. Otherwise, just show an error.
            try {
                // A null pending action skips the request and shows the no-pending-action error
                // dialog instead.
                String action = group.getCurrentMember().getPendingAction();
                if (action != null) {
                    // The decline request runs while a loading dialog is shown; getDialog below
                    // returns the activity's dialog to PayBoxCallback.
                    activity.onShowLoadingDialog();
                    ApiServiceFactory.create2(activity, GroupRoute.class).declinePendingAction(new EventActionRequest(activity, groupId, action))
                            .enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener<ShareResponse>() {
                                @Override
                                public void onSuccess(ShareResponse response) {
                                    // The notification is cleared on any successful reply, but a
                                    // sync is queued only when response.result is true.
                                    activityRef.get().clearNotificationForGroup(group.getId());
                                    if (response.result)
                                        SyncManager.SyncTrigger.enqueueSync(activity);
                                }

                                @Override
                                public boolean onPayBoxError(PayBoxResponse<ShareResponse> shareResponse) {
                                    return false;
                                }

                                @Override
                                public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {

                                }

                                @Override
                                public Dialog getDialog() {
                                    return activity.getDialog();
                                }
                            }));
                } else {
                    ErrorDialog.showErrorDialog((Activity) activityRef.get(), StringIds2.noPendingActionTitle, StringIds2.noPendingActionMessage);
                }
            } catch (SignatureException e) {
                SignatureErrorReporter.reportSignatureError(e, activityRef.get());
            }
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("type", isP2PGroup ? "p2p" : "group");
            jo.put("group_id", groupId);
            jo.put("title", GroupRepository.getGroupTitleById(activity, groupId));
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * With a positive balance the payment is a refund of item.getAmount() with no transaction id.
     * Otherwise it pays item.getRequestAmount() against the item's id. For example,
     * isPositiveBalance true and an amount of 50 give transfer 50, transactionId null and isRefund
     * true.
     */
    @Override public void openPayment(final PayGroup group, final FeedItem item, boolean isPositiveBalance) {
        // Use the item amount for a positive balance, otherwise the requested amount
        double transfer = isPositiveBalance ? item.getAmount() : item.getRequestAmount();
        // The null check comes first because equals is called on the feed type; a null type counts
        // as not a request.
        boolean isRequest = item.getFeedType() != null && item.getFeedType().equals("p2pRequest");

        String transactionId = isPositiveBalance ? null : item.getId();
        boolean isRefund = isPositiveBalance;
        PaymentActivity.startP2PPayment(activityRef.get(), group.getFriendPhoneNumP2P(), transfer, BaseNewPayActivity.StartScreen.HOME, transactionId, isRefund, isRequest, false);
    }

    /**
     * An attending member of a P2P group opens P2PGroupActivity: only "refund" items act when the
     * item has a view type, and the item id is passed to start when the view type is null. Non-P2P
     * groups open GroupActivityV3 on the HOME pay screen. The attending and non-attending calls
     * differ only in the boolean argument.
     */
    @Override
    public void openGroupDetails(final PayGroup group, final FeedItem item) {
        if (group.isParticipance(group.getCurrentMember(), "attending")) {  // User has already accepted the invite
            if (group.isP2PGroup()) {
                if(item.getViewType() != null) {
                    switch (item.getViewType()) {
                        case "refund":
                            activityRef.get().startActivity(P2PGroupActivity.createIntent(activityRef.get(),
                                    group.getId(), item.getId(), 0));
                            break;

                        default:
                            // DO nothing for now
                            break;
                    }
                }
                else {
                    P2PGroupActivity.start(activityRef.get(), group.getId(), null, null, item.getId());
                }
            } else {
                GroupActivityV3.startWithPayScreen(activityRef.get(), group.getId(), null, true, BaseNewPayActivity.StartScreen.HOME);
            }
        } else {  // User hasn't accepted the group yet
            GroupActivityV3.startWithPayScreen(activityRef.get(), group.getId(), null, false, BaseNewPayActivity.StartScreen.HOME);
        }
    }

    /**
     * Reminds every member for whom isPaid(0) is false and whose status is not "kicked", using
     * their phone numbers. It then counts unregistered members from a fresh copy of the member
     * list. If there are any, it shows the reinvite dialog; otherwise it shows a snackbar with the
     * reminder count.
     */
    @Override public void remindUnpaidMembers(PayGroup group) {
        ArrayList<PayGroupMember> members = GroupRepository.getMembersCopy(group.getId());
        ArrayList<StableIdentity> unpaidMembers = new ArrayList<>();
        for (PayGroupMember g : members) {
            if (!g.isPaid(0) && !g.isPartiStatus("kicked")) {
                unpaidMembers.add(g);
            }
        }

        int unpaidCount = unpaidMembers.size();

        // Notify members
        ArrayList<String> phoneNumbers = new ArrayList<>(unpaidCount);
        // The list is typed as StableIdentity, so each entry is checked and cast back to
        // PayGroupMember before its phone number is read.
        for (StableIdentity stableIdentity : unpaidMembers) {
            if (stableIdentity instanceof PayGroupMember) {
                phoneNumbers.add(((PayGroupMember) stableIdentity).getPhoneNum());
            }
        }
        ReminderNotifier.remindAllMembers(activityRef.get(), group.getId(), phoneNumbers, false);

        // Setup strings for alert text
        String snackbarTitle = activityRef.get().getString(StringIds2.remindersSentText).replace("[X]", FormatUtils.intToString(unpaidCount));
        ArrayList<PayGroupMember> reinviteMembers = new ArrayList<>();
        // Unregistered members are collected whether or not they have paid, so this count can
        // differ from the reminder count.
        for (PayGroupMember m : GroupRepository.getMembersCopy(group.getId())) {
            if (m.isUnregistered()) {
                reinviteMembers.add(m);
            }
        }

        // If there are members to re-invite, then do that here. Otherwise, just show a snackbar
        if (reinviteMembers.size() > 0) {
            // The dialog title joins the reminder text and the unregistered-members text, each
            // with its own count; for example, 3 reminded and 2 unregistered fill in 3 and then 2.
            String dialogTitle = snackbarTitle + " " + activityRef.get().getString(StringIds2.unregisteredMembersText).replace("[X]", FormatUtils.intToString(reinviteMembers.size()));
            GroupActions.showReinviteDialog(activityRef.get(), group, dialogTitle, reinviteMembers, null);
        } else {
            // The snackbar is attached to the activity's content root view.
            View rootView = ContentRootFinder.findRootView(activityRef.get());
            Snackbar.make(rootView, snackbarTitle, Snackbar.LENGTH_LONG).N();
        }
    }

    /**
     * P2P groups open P2PGroupActivity instead of the chat screen.
     */
    @Override public void openGroupChat(PayGroup group) {
        BaseActivity ctx = activityRef.get();
        if (group.isP2PGroup()) {
            ctx.startActivity(P2PGroupActivity.createIntent(ctx, group.getId(), null, 0));
        } else {
            GroupChatActivity.start(ctx, group);
        }
    }

    /**
     * Passes to recyclerView.o an OnScrollListener that moves the card's translationX back to 0
     * over 200 ms.
     */
    @Override public void animateCardOnScroll(final CardView rgCard) {
        // If either one isn't provided, we can't use this
        if (rgCard == null || recyclerView == null) return;
        recyclerView.o(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (rgCard != null) {
                    // An animation starts on every scroll state change, whether dragging, settling
                    // or idle, not only when scrolling stops.
                    ObjectAnimator cardAnim = ObjectAnimator.ofFloat(rgCard, "translationX", 0);
                    cardAnim.setDuration(200);
                    cardAnim.start();
                }
            }
        });
    }

    @Override
    public void openPromotedDonation() {
        // Records the click, then opens a donation for the promoted category from the limits
        // constants, using that category's phone number and id.
        AnalyticsTracker.track(activityRef.get(), AnalyticsEvent.PromotionHPItemClick);
        DonationCategory category = LimitsRepository.getConstants(activityRef.get()).getPromotedCategory();
        DonationPaymentActivity.startPromotion(activityRef.get(),
                category.getPhoneNumber(),
                category.getId());
    }

    /**
     * Toggle the ability of this view to be scrolled.
     */
    @Override
    public void setRecyclerEnabled(boolean enabled) {
        // Does nothing when the handler was built without a recycler view.
        if (recyclerView != null) {
            recyclerView.setScrollEnabled(enabled);
        }
    }

    @Override
    public void dispatchCallback(String name) {
        if (listener != null) {
            listener.onStringEvent(name);
        }
    }
}
