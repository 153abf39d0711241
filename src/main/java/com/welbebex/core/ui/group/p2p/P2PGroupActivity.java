/*
 * Extends BaseGroupActivity, from which it reads the group id, the PayGroup, the group title and
 * mHandler. onCreated reads the intent extras and attaches the chat list and message box. When
 * there is no group id but a phone number is present, it asks the server for the P2P group and
 * sets its id. updateUI sets the title and mute icon, loads the group's feed items from the Room
 * database on a background thread, and posts them to the list on the main thread. Card actions
 * open the request or payment detail screen with the chosen action, and each finished message send
 * queues a sync.
 */
package com.welbebex.core.ui.group.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.network.api2.routes.GroupP2PRoute;
import com.welbebex.core.network.api2.routes.events.PartnerRequest;
import com.welbebex.core.network.api2.routes.feedback.EventResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.chat.ChatComposeView;
import com.welbebex.core.ui.group.chat.ChatRecyclerView;
import com.welbebex.core.ui.group.chat.GroupChatHelper;
import com.welbebex.core.ui.group.p2p.dialogs.PaymentP2PTransactionActivity;
import com.welbebex.core.ui.group.p2p.dialogs.RequestP2PTransactionActivity;
import com.welbebex.core.ui.group.p2p.recycler.P2PTransactionViewHolder;
import com.welbebex.core.ui.group.view.GroupMuteIcon;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.transactions.payment.PaymentActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity.StartScreen;
import com.welbebex.core.ui.transactions.request.RequestActivity;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The chat of a two-person (P2P) group: its payments and requests as cards, a message box, and buttons to pay
 * or request money from the other person. Opened by group id (optionally focused on one feed item), or by the
 * other person's phone number, in which case the P2P group is looked up / made first (onCreateGroupP2P).
 */
public class P2PGroupActivity extends BaseGroupActivity implements ChatComposeView.ChatComposeHost,
        GroupChatHelper.SendCallback, P2PTransactionViewHolder.TransactionActionListener {

    /**
     * Intent extra keys; the group id key "groupId" is written as a literal in createIntent.
     */
    private static final String EXTRA_FEED_ID = "feedId";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_PHONE = "phoneNum";

    @BindView(ViewIds.appBarLayout) AppBarLayout mAppBarLayout;
    @BindView(ViewIds.avatar) AvatarView mAvatarView;
    @BindView(ViewIds.recyclerView) ChatRecyclerView mRecyclerView;
    @BindView(ViewIds.sendButton) View mSendButton;
    @BindView(ViewIds.requestButton) View mRequestButton;
    @BindView(ViewIds.muteIcon) GroupMuteIcon mMuteIcon;
    @BindView(ViewIds.pofIcon) ImageView mPofIcon;
    @BindView(ViewIds.composeView) ChatComposeView mComposeView;
    @BindView(ViewIds.payments) View mPayments;

    private String focusFeedId;

    /**
     * feedId may be null and is stored as focusFeedId in onCreated; flags of 0 add nothing.
     */
    public static Intent createIntent(Context context, String groupId, @Nullable String feedId, int flags) {
        Intent intent = new Intent(context, P2PGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra(EXTRA_FEED_ID, feedId);
        if (flags != 0) intent.addFlags(flags);
        return intent;
    }

    /** Opens the group with a message already typed in the message box (e.g. a thank-you). */
    public static Intent buildIntent(Context context, String groupId, String message, boolean clearTop) {
        // clearTop becomes FLAG_ACTIVITY_CLEAR_TOP, and otherwise 0, so no flag is added.
        Intent intent = createIntent(context, groupId, null, clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    /**
     * Every start overload and openGroupWithFeed ends in this single call to createIntent.
     */
    public static void start(Activity activity, String groupId, @Nullable ImageView imageView, @Nullable TextView textView,
                             @Nullable String feedId, int flags) {
        activity.startActivity(createIntent(activity, groupId, feedId, flags));
    }

    public static void start(Activity activity, String groupId, @Nullable ImageView imageView, @Nullable TextView textView,
                             @Nullable String feedId) {
        start(activity, groupId, imageView, textView, feedId, 0);
    }

    public static void start(Activity activity, String groupId, @Nullable ImageView imageView, @Nullable TextView textView,
                             boolean clearTop) {
        start(activity, groupId, imageView, textView, null, clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0);
    }

    public static void openGroupWithFeed(Activity activity, String groupId, @Nullable ImageView imageView,
                                         @Nullable TextView textView, @Nullable String feedId, int flags) {
        start(activity, groupId, imageView, textView, feedId, flags);
    }

    /** Opens the P2P group with the person of this phone number (made on the server when there is none yet). */
    public static void openP2PGroup(Activity activity, String phoneNum, @Nullable ImageView imageView,
                                    @Nullable TextView textView, boolean clearTop) {
        // No group id is put here, so onCreated finds it null and calls findGroupFor with this
        // number.
        Intent intent = new Intent(activity, P2PGroupActivity.class);
        intent.putExtra(EXTRA_PHONE, phoneNum);
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** A deep link to a user (by uid) whose number was looked up: opens (or makes) the P2P group with them. */
    public static void joinPendingGroup(Activity activity, String phoneNum, String uid, boolean isBusiness) {
        // Goes through openP2PGroup, so the group is looked up by phone number.
        openP2PGroup(activity, phoneNum, null, null, false);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityP2pGroup;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    protected void onCreated(@Nullable Bundle bundle) {
        super.onCreated(bundle);
        focusFeedId = getIntent().getStringExtra(EXTRA_FEED_ID);
        mRecyclerView.attachActivity(this);
        mComposeView.attachHost(this);
        String message = getIntent().getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            // A prefilled message, for example from buildIntent, is put into the box only when the
            // activity is created.
            mComposeView.setPrefillMessage(message);
        }
        String phoneNum = getIntent().getStringExtra(EXTRA_PHONE);
        // A group id in the intent takes priority, so the lookup runs only when the screen was
        // opened by phone number alone.
        if (getGroupId() == null && phoneNum != null) {
            findGroupFor(phoneNum);
        }
    }

    private void findGroupFor(String phoneNum) {
        try {
            // Only success is overridden; on failure, the DefaultListener handling runs and the
            // screen keeps no group id.
            ApiServiceFactory.create2(this, GroupP2PRoute.class).onCreateGroupP2P(new PartnerRequest(this, phoneNum))
                    .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<EventResponse>() {
                        @Override
                        public void onSuccess(EventResponse eventResponse) {
                            super.onSuccess(eventResponse);
                            // Queues a sync and then switches this screen to the id of the group
                            // the server returned.
                            SyncTrigger.enqueueSync(getApplicationContext());
                            setGroupId(eventResponse.mPayGroup.getId());
                        }
                    }));
        } catch (SignatureException e) {
            // No request is sent, so the screen keeps no group id.
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    @Override
    public void updateUI() {
        super.updateUI();
        final PayGroup payGroup = getPayGroup();
        // Nothing is drawn until the group is known, for example while findGroupFor is still
        // waiting.
        if (payGroup == null) {
            return;
        }
        setTitle(getGroupTitle());
        mMuteIcon.setPayGroup(this);
        // Read on the main thread, so the background task uses the id as it was at this call.
        final String groupId = getGroupId();
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                List<FeedItem> items = AppDatabaseHelper.getDatabase().feedItemDao().getFeedItemsSync(groupId);
                // A null result from the DAO becomes an empty list, so the chat list is cleared
                // rather than left stale.
                final ArrayList<FeedItem> list = items == null ? new ArrayList<FeedItem>() : new ArrayList<>(items);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when the activity is closing, since the post can arrive
                        // after finish.
                        if (isFinishing()) return;
                        mRecyclerView.setItems(P2PGroupActivity.this, list, true, false, P2PGroupActivity.this);
                        // Each refresh jumps to the newest items at the bottom.
                        mRecyclerView.scrollToBottom();
                    }
                });
            }
        });
    }

    @OnClick(ViewIds.sendButton)
    public void onSendMoney() {
        PayGroup payGroup = getPayGroup();
        // Taps before the group has loaded do nothing.
        if (payGroup == null) return;
        // The other person is reached through the group's getFriendPhoneNumP2P, and the payment
        // starts from the CHAT screen.
        PaymentActivity.startP2P(this, payGroup.getFriendPhoneNumP2P(), 0, StartScreen.CHAT, null, false, false, false);
    }

    @OnClick(ViewIds.requestButton)
    public void onRequestMoney() {
        PayGroup payGroup = getPayGroup();
        if (payGroup == null) return;
        RequestActivity.launch(this, payGroup.getFriendPhoneNumP2P(), 0.0);
    }

    private void openItem(FeedItem item, int action) {
        // Request cards open RequestP2PTransactionActivity, and any other feed type is handled as
        // a payment.
        if (FeedItem.FeedType.P2P_REQUEST.equals(item.getFeedType())) {
            RequestP2PTransactionActivity.start(this, getGroupId(), item.getId(), action, StartScreen.CHAT);
        } else {
            PaymentP2PTransactionActivity.start(this, getGroupId(), item.getId(), action);
        }
    }

    @Override
    public void onAccept(FeedItem item, View view) {
        // The view id constants double as the action codes passed to the detail screen.
        openItem(item, ViewIds.actionApprove);
    }

    @Override
    public void onReject(FeedItem item, View view) {
        openItem(item, ViewIds.actionReject);
    }

    @Override
    public void onCancel(FeedItem item, View view) {
        openItem(item, ViewIds.actionCancel);
    }

    @Override
    public void sendMessage() {
        String message = mComposeView.getMessage();
        // Blank text, such as spaces only, or a group that has not loaded yet sends nothing and
        // leaves the box as it is.
        if (message == null || message.trim().isEmpty() || getPayGroup() == null) return;
        // The current time is passed with the message, and the text is sent untrimmed.
        GroupChatHelper.sendTextMessage(this, System.currentTimeMillis(), message, getPayGroup(), this);
        // The box is cleared right after the message is handed off, without waiting for
        // onSendComplete.
        mComposeView.clearMessageAsync();
    }

    @Override
    public void onSendComplete() {
        // Queues a sync after each completed send.
        SyncTrigger.enqueueSync(getApplicationContext());
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
