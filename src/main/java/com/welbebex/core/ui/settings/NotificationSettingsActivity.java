/*
 * Screen of seven switches that control push notification muting for a logged-in user. On every
 * resume or refresh the switches are reloaded from the session user's PushMuteOption while
 * switchListenersEnabled is off, so loading sends nothing. A user change to mute-all, birthday or
 * friend-join sends a PushSettingsRequest behind a progress dialog. Turning off any of the other
 * four switches only shows a warning whose callback turns it back on. Any code that calls
 * setChecked must clear switchListenersEnabled around the call, or the handlers treat the change
 * as a user action and send a request.
 */
package com.welbebex.core.ui.settings;

import com.welbebex.core.ViewIds;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.welbebex.core.StringIds2;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.EmptyRequest;
import com.welbebex.core.network.api2.routes.user.PushSettingsRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PushMuteOption;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.dialogs.ErrorDialogHelper;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;

import java.security.SignatureException;

public class NotificationSettingsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_notification_settings;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultTheme;
    }

    /**
     * The switch fields are filled by NotificationSettingsActivity_ViewBinding and set to null
     * again by its unbind.
     */
    @BindView(ViewIds.mute_all)
    SwitchCompat mMuteAll;
    @BindView(ViewIds.mute_birthday)
    SwitchCompat mMuteBirthday;
    @BindView(ViewIds.mute_friend_join)
    SwitchCompat mFriendJoin;
    @BindView(ViewIds.mute_group_chat)
    SwitchCompat mGroupChat;
    @BindView(ViewIds.mute_general)
    SwitchCompat mGeneral;
    @BindView(ViewIds.mute_group_payments)
    SwitchCompat mGroupPayments;
    @BindView(ViewIds.mute_group_withdrawals)
    SwitchCompat mGroupWithdrawals;

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, NotificationSettingsActivity.class));
    }

    /**
     * The Uri is stored under the "notificationJoin" extra, which initExtras reads back into
     * deepLinkUri.
     */
    public static void launchWithDeepLink(BaseActivity activity, Uri deepLinkNotificationJoinUri) {
        Intent intent = new Intent(activity, NotificationSettingsActivity.class);
        intent.putExtra("notificationJoin", deepLinkNotificationJoinUri);
        activity.startActivity(intent);
    }

    private Uri deepLinkUri;

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        // After a plain launch the key is absent, Bundle.get returns null, and refreshSwitches
        // skips its deep-link step.
        deepLinkUri = (Uri) extras.get("notificationJoin");
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        setTitle(StringIds2.notification_settings_title);
    }

    /**
     * The "all" request carries isChecked unchanged. The listeners are then switched off so the
     * six setChecked calls inside toggleAll do not each send their own request.
     */
    @OnCheckedChanged(ViewIds.mute_all)
    public void onMuteAll(SwitchCompat buttonView, boolean isChecked) {
        if (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            sendNotificationStatus(isChecked, "all");

            switchListenersEnabled = false;
            toggleAll(isChecked);
            switchListenersEnabled = true;
        }
    }

    /**
     * true unchecks and disables the six other switches. false enables them again, restores
     * birthday and friend-join from the session options and sets the four group and general
     * switches to on.
     */
    private void toggleAll(boolean disable) {
        if (disable) {
            mMuteBirthday.setChecked(false);
            mFriendJoin.setChecked(false);
            mGroupChat.setChecked(false);
            mGeneral.setChecked(false);
            mGroupPayments.setChecked(false);
            mGroupWithdrawals.setChecked(false);

            mMuteBirthday.setEnabled(false);
            mFriendJoin.setEnabled(false);
            mGroupChat.setEnabled(false);
            mGeneral.setEnabled(false);
            mGroupPayments.setEnabled(false);
            mGroupWithdrawals.setEnabled(false);
        } else {
            // These options come from the cached session user, not from the answer to a request
            // just sent.
            final PushMuteOption options = SessionManager.getUser().getPushMuteOptions();

            mMuteBirthday.setChecked(options.isBirthdayPushEnabled());
            mFriendJoin.setChecked(options.isFriendJoinPushEnabled());
            // No stored option is read for these four switches, so they are always shown as on
            // when mute-all is off.
            mGroupChat.setChecked(true);
            mGeneral.setChecked(true);
            mGroupPayments.setChecked(true);
            mGroupWithdrawals.setChecked(true);

            mMuteBirthday.setEnabled(true);
            mFriendJoin.setEnabled(true);
            mGroupChat.setEnabled(true);
            mGeneral.setEnabled(true);
            mGroupPayments.setEnabled(true);
            mGroupWithdrawals.setEnabled(true);
        }
    }

    /**
     * For this key the request's enable flag is the inverse of the switch, so checking it sends
     * ("birthday", false).
     */
    @OnCheckedChanged(ViewIds.mute_birthday)
    public void onMuteBirthday(SwitchCompat buttonView, boolean isChecked) {
        if (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            sendNotificationStatus(isChecked, "birthday");
        }
    }

    @OnCheckedChanged(ViewIds.mute_friend_join)
    public void onMuteFriendJoin(SwitchCompat buttonView, boolean isChecked) {
        if (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            sendNotificationStatus(isChecked, "friendJoined");
        }
    }

    /**
     * No request is sent from this handler or from the three below. Turning one off shows the
     * warning, and turning it on only records the analytics event.
     */
    @OnCheckedChanged(ViewIds.mute_group_chat)
    public void onMuteGroupChat(SwitchCompat buttonView, boolean isChecked) {
        if  (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            if (!isChecked) {

                showMuteWarningDialog(buttonView, isChecked);
            }
        }
    }

    @OnCheckedChanged(ViewIds.mute_general)
    public void onMuteGeneralUpdates(SwitchCompat buttonView, boolean isChecked) {
        if  (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            if (!isChecked) {

                showMuteWarningDialog(buttonView, isChecked);
            }
        }
    }

    @OnCheckedChanged(ViewIds.mute_group_payments)
    public void onMuteGroupPayments(SwitchCompat buttonView, boolean isChecked) {
        if  (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            if (!isChecked) {

                showMuteWarningDialog(buttonView, isChecked);
            }
        }
    }

    @OnCheckedChanged(ViewIds.mute_group_withdrawals)
    public void onMuteGroupWithdrawal(SwitchCompat buttonView, boolean isChecked) {
        if  (switchListenersEnabled) {
            String status = toStatusString(isChecked);
            AnalyticsTracker.track(this, AnalyticsEvent.MuteUserNotifications);
            if (!isChecked) {

                showMuteWarningDialog(buttonView, isChecked);
            }
        }
    }

    /**
     * The callback turns the switch back on with the listeners off, so this reversal does not
     * re-enter the handler and open another warning.
     */
    private void showMuteWarningDialog(final SwitchCompat switchView, boolean isChecked) {
        ErrorDialogHelper.showErrorWithCallback(this, new Runnable() {
            @Override
            public void run() {

                switchListenersEnabled = false;
                switchView.setChecked(true);
                switchListenersEnabled = true;
            }
        });
    }

    /**
     * For "all" the enable flag equals isChecked; for any other key it is inverted. Example:
     * ("all", true) sends enable true, and ("friendJoined", true) sends enable false. The progress
     * dialog is stored in mDialog and returned from getDialog, which hands it to the
     * PayBoxCallback.
     */
    private void sendNotificationStatus(boolean isChecked, String status) {
        try {
            boolean enable = true;
            if (status.contentEquals("all")) {
                enable = isChecked;
            } else {
                enable = !isChecked;
            }

            PushSettingsRequest request = new PushSettingsRequest(mApp, status, enable);
            mDialog = DialogFactory.showProgressDialog(this);

            ApiServiceFactory.create2(this, UserRoute.class).setNotificationStatus(request)
                    .enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<EmptyRequest>() {
                        @Override
                        public void onSuccess(EmptyRequest result) {
                            // Polling through SyncTrigger is stopped only after the server accepts
                            // the change.
                            SyncTrigger.stopPolling();
                        }

                        @Override
                        public Dialog getDialog() {
                            return mDialog;
                        }

                        @Override
                        public boolean onPayBoxError(PayBoxResponse result) {
                            return false;
                        }
                    }));
        } catch (SignatureException e) {
            // A SignatureException from building or sending the request is reported here, and the
            // switch keeps the state the user gave it.
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }

    /**
     * Order matters: mute-all is set first, then birthday and friend-join, then
     * toggleAll(mute-all), which overrides them. With mute-all on, both end unchecked and disabled
     * whatever their stored values are.
     */
    private void refreshSwitches() {
        switchListenersEnabled = false;
        final PushMuteOption options = SessionManager.getUser().getPushMuteOptions();
        mMuteAll.setChecked(options.isMuteAllEnabled());
        mMuteBirthday.setChecked(options.isBirthdayPushEnabled());
        mFriendJoin.setChecked(options.isFriendJoinPushEnabled());
        toggleAll(options.isMuteAllEnabled());

        // The listeners are back on before the deep-link step, so a change made there runs
        // onMuteFriendJoin and sends a request.
        switchListenersEnabled = true;

        // parseBoolean gives false for a missing parameter or any text other than "true" in any
        // case. Example: enable=true with stored friend-join false checks the switch, and the
        // handler then sends ("friendJoined", false).
        if (deepLinkUri != null) {
            String enable = deepLinkUri.getQueryParameter("enable");
            boolean enableNotificationSwitch = Boolean.parseBoolean(enable);
            if (options.isFriendJoinPushEnabled() != enableNotificationSwitch) {
                mFriendJoin.setChecked(enableNotificationSwitch);
            }
        }
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    /**
     * Reloading on each resume makes the switches follow session state that changed while the
     * screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSwitches();
    }

    /**
     * A refresh of the activity reloads the switches from the session state in the same way as a
     * resume.
     */
    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
        refreshSwitches();
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    // Off while switches are changed from code, so the listeners ignore those changes
    private boolean switchListenersEnabled;

    private String toStatusString(boolean isChecked) {
        return isChecked ? "on" : "off";
    }
}
