/*
 * Shows a preview of a group that the user can join by themselves, and lets them join it. On
 * creation, when a session exists, loadGroupPreview fetches the group and populateGroup fills the
 * bound views. The join button sends a self-join request; on success, showJoinDialog shows a
 * status dialog and starts a sync. The syncing flag and mDialog are shared across these steps, and
 * onRefreshActivity dismisses the dialog only after startSync has set the flag. Server codes for
 * private, archived or banned cases show an error dialog through
 * ErrorDialog.showErrorDialogFinish.
 */
package com.welbebex.core.ui.group.publicgroup;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.CancelEvent;
import com.welbebex.core.network.api2.routes.feedback.requests.ReopenEvent;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.crypto.KeyWaiter;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupNavigator;

import java.security.SignatureException;
import java.util.ArrayList;

public class SelfJoinGroupActivity extends BaseActivity {
    /**
     * Set by startSync and cleared by onRefreshActivity, so a refresh dismisses mDialog only while
     * a sync started by this screen is pending.
     */
    private boolean syncing;
    /**
     * SelfJoinGroupActivity_ViewBinding assigns these views and its unbind sets them back to null,
     * which is why populateGroup checks mBackground for null.
     */
    @BindView(ViewIds.background_image)
    ImageView mBackground;
    @BindView(ViewIds.avatar_image)
    ImageView mAvatar;
    @BindView(ViewIds.name_text)
    TextView mName;
    @BindView(ViewIds.joined_text)
    TextView mJoined;
    @BindView(ViewIds.requested_text)
    TextView mRequested;
    @BindView(ViewIds.paid_text)
    TextView mPaid;
    @BindView(ViewIds.description_text)
    TextView mDescription;
    @BindView(ViewIds.balance_text)
    TextView mBalance;

    /**
     * Requests the group preview for the intent's group id once the key is ready. When
     * waitForKeyThenCall returns true, nothing is sent now, and the registered callback, if
     * invoked, re-enters this method with the same doRefresh. Only a false return runs the
     * request. With doRefresh true, a status dialog is shown first and handed to the callback
     * through getDialog. With false, getDialog returns whatever mDialog already holds.
     */
    private void loadGroupPreview(boolean doRefresh) {
        if (!KeyWaiter.waitForKeyThenCall(new KeyWaiter.KeyReadyCallback() {
            @Override
            public void onKeyReady() {
                loadGroupPreview(doRefresh);
            }
        })) {
            try {
                String payGroupId = getGroupIdFromIntent();
                ReopenEvent reopenEvent = new ReopenEvent(SelfJoinGroupActivity.this, payGroupId);
                if(doRefresh) {
                    mDialog = DialogFactory.showStatusBarDialog(this, null);
                }
                ApiServiceFactory.create2(this, GroupRoute.class).getGroupPreview(reopenEvent).enqueue(new PayBoxCallback<>(SelfJoinGroupActivity.this, new PayBoxCallback.Listener.DefaultListener<PayGroup>() {
                    @Override
                    public void onSuccess(PayGroup payGroup) {
                        super.onSuccess(payGroup);
                        populateGroup(payGroup);
                    }

                    @Override
                    public Dialog getDialog() {
                        return mDialog;
                    }

                    @Override
                    public boolean onPayBoxError(PayBoxResponse<PayGroup> response) {
                        // Returns true for the two codes handled here, each of which shows an
                        // error dialog; any other code returns false.
                        if(response.isSecCode("GROUP_IS_PRIVATE")) {
                            showPrivateGroupError();
                            return true;
                        } else if(response.isSecCode("GROUP_IS_ARCHIVED")) {
                            ErrorDialog.showErrorDialogFinish(
                                    SelfJoinGroupActivity.this,
                                    WelbeBexAssets.getHostTitle(),
                                    StringIds2.group_archived_error
                            );
                            return true;
                        }
                        return false;
                    }
                }));
            } catch (SignatureException e) {
                // Building the signed request can throw SignatureException; it is reported and no
                // request is sent.
                SignatureErrorReporter.reportSignatureError(e, this);
            }
        }
    }

    private void showPrivateGroupError() {
        ErrorDialog.showErrorDialogFinish(
                SelfJoinGroupActivity.this,
                WelbeBexAssets.getHostTitle(),
                StringIds2.group_private_error
        );
    }

    /**
     * Fills the preview views from the fetched group. A non-public group triggers the
     * private-group error dialog, but the method still goes on filling the views. If mBackground
     * is null, as after unbind, the activity finishes without touching the other views.
     */
    private void populateGroup(PayGroup payGroup) {
        if (!payGroup.getMeta().isPublic()) {
            showPrivateGroupError();
        }

        setTitle(payGroup.getMeta().getTitleHtml());
        String imageUrl = payGroup.getMeta().getIconURL();
        if (mBackground == null) {
            finish();
            return;
        }
        ImageLoaderProvider.getInstance().loadImage(imageUrl, mBackground);
        ImageLoaderProvider.getInstance().loadImage(payGroup.getMeta().getManagerImagePreview(), mAvatar);
        // Requires at least one manager; only the first manager's name is shown.
        String name = payGroup.getManagers().get(0).name;
        mName.setText(name);

        // Joined shows the count of all extracted members and Paid the count of those for which
        // hasPaid is true; for example, 5 members of whom 2 have paid give 5 and 2.
        ArrayList<PayGroupMember> payGroupMembers = payGroup.extractMembers();
        int memberCount = payGroupMembers.size();
        int paidCount = 0;
        for(PayGroupMember payGroupMember : payGroupMembers) {
            if(payGroupMember.hasPaid()) {
                paidCount++;
            }
        }
        mJoined.setText(String.valueOf(memberCount));
        mPaid.setText(String.valueOf(paidCount));

        mRequested.setText(payGroup.getRequiredAmountFormatted(true));
        String description = payGroup.getMeta().getDescription();
        mDescription.setText(description);
        // A null or empty description replaces the text just set with the no_description string.
        if (description == null || description.isEmpty()){
            mDescription.setText(StringIds2.no_description);
        }
    }

    /**
     * Marks a sync as pending before enqueuing it, so the next onRefreshActivity dismisses the
     * join dialog.
     */
    public void startSync() {
        syncing = true;
        SyncTrigger.enqueueSync(mApp);
    }

    /**
     * Builds the action given to the join status dialog. If the group is not yet in
     * PayGroupProvider's local store, the action shows the dialog again and starts another sync.
     * Once the group is present, it opens the group, passing mBackground to
     * GroupNavigator.openGroup, and finishes this activity.
     */
    public Runnable createOpenGroupAction(final String groupId) {
        return new Runnable() {
            @Override
            public void run() {
                if(PayGroupProvider.getPayGroup(groupId) == null) {
                    showJoinDialog(groupId);
                } else {
                    GroupNavigator.openGroup(SelfJoinGroupActivity.this, groupId, mBackground, null);
                    finish();
                }
            }
        };
    }

    /**
     * Stores the new status dialog, which carries the open-group action, in mDialog and then
     * starts a sync; because mDialog is overwritten, onRefreshActivity dismisses only the latest
     * dialog.
     */
    public void showJoinDialog(String groupId) {
        mDialog = DialogFactory.showStatusBarDialog(this, createOpenGroupAction(groupId));
        startSync();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_self_join_group;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setNavigationIconCancel();
        // Without a session the preview is not loaded and the views keep their layout defaults.
        if(SessionManager.hasSession()) {
            loadGroupPreview(true);
        }

        // The balance placeholder is set whether or not a session exists.
        mBalance.setText("?");
    }

    /**
     * Sends the self-join request for the intent's group id while a status dialog is shown.
     * Private and archived codes are handled as in loadGroupPreview, plus USER_BANNED_FROM_GROUP;
     * any other code returns false. On success, showJoinDialog starts the dialog-and-sync step
     * that leads to opening the group.
     */
    @OnClick(ViewIds.join_button)
    public void onJoin(View view) {
        try {
            final String groupId = getGroupIdFromIntent();
            CancelEvent event = new CancelEvent(this, groupId);
            mDialog = DialogFactory.showStatusBarDialog(this, null);
            ApiServiceFactory.create2(this, GroupRoute.class).onSelfJoinGroup(event).enqueue(new PayBoxCallback<>(SelfJoinGroupActivity.this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public Dialog getDialog() {
                    return mDialog;
                }

                @Override
                public boolean onPayBoxError(PayBoxResponse<ShareResponse> response) {
                    if(response.isSecCode("GROUP_IS_PRIVATE")) {
                        showPrivateGroupError();
                        return true;
                    } else if(response.isSecCode("GROUP_IS_ARCHIVED")) {
                        ErrorDialog.showErrorDialogFinish(
                                SelfJoinGroupActivity.this,
                                WelbeBexAssets.getHostTitle(),
                                StringIds2.group_archived_error
                        );
                        return true;
                    } else if(response.isSecCode("USER_BANNED_FROM_GROUP")) {
                        ErrorDialog.showErrorDialogFinish(
                                SelfJoinGroupActivity.this,
                                WelbeBexAssets.getHostTitle(),
                                StringIds2.user_banned_from_group_error
                        );
                        return true;
                    }
                    return false;
                }

                @Override
                public void onSuccess(ShareResponse shareResponse) {
                    super.onSuccess(shareResponse);
                    showJoinDialog(groupId);
                }
            }));
        } catch (SignatureException e) {
            // Building the signed request can throw SignatureException; it is reported and no join
            // request is sent.
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    /**
     * Dismisses mDialog only while a sync started by startSync is pending, and clears the flag so
     * that later refreshes leave dialogs alone.
     */
    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
        if(syncing) {
            syncing = false;
            if(mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

}
