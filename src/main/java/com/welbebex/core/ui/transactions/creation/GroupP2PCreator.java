/*
 * Starts creation of a peer-to-peer group for a chosen phone number and tracks the status bar
 * dialog shown while the request runs. startGroupCreation runs quick checks and, when they pass,
 * has createGroupP2P enqueue the request and returns CREATING_GROUP at once; the outcome arrives
 * later in the callback. A success, or server code 612, hands the dialog to showDialog, which
 * keeps it as progressDialog and queues a sync until dismissDialog closes it. Any other failure
 * shows an error dialog, logs, and sets creationFailed, after which startGroupCreation returns
 * ERROR on every call.
 */
package com.welbebex.core.ui.transactions.creation;

import android.app.Dialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.facebook.FacebookEventLogger;
import com.welbebex.core.exception.exceptions.P2PGroupCreationException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.GroupP2PRoute;
import com.welbebex.core.network.api2.routes.events.PartnerRequest;
import com.welbebex.core.network.api2.routes.feedback.EventResponse;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupLocationAwareActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.gson.GsonProvider;

import java.security.SignatureException;

import retrofit2.Call;

public class GroupP2PCreator {

    /**
     * The dialog kept open after a successful request; it is cleared only by dismissDialog.
     */
    private Dialog progressDialog;
    /**
     * Set by the failure paths and by an attempt to pay oneself, and never reset in this class.
     */
    private boolean creationFailed = false;
    private boolean dialogShowing;
    /**
     * String resource id passed to the error dialog and resolved into the text of each logged
     * exception.
     */
    private final int errorResId;

    public GroupP2PCreator(int errorResId) {
        this.errorResId = errorResId;
    }

    /**
     * A SignatureException thrown here propagates to startGroupCreation, which logs it and maps it
     * to SIGNATURE_EXCEPTION.
     */
    private void createGroupP2P(BaseGroupLocationAwareActivity activity, String phone) throws SignatureException {
        PartnerRequest partnerRequest = new PartnerRequest(activity, phone);
        // Shown before the request is enqueued, so it is visible while the call runs, and this
        // same instance is shared by every callback below.
        Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);
        ApiServiceFactory.create2(activity, GroupP2PRoute.class)
                .onCreateGroupP2P(partnerRequest)
                .enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse eventResponse) {
                        // The parent listener runs first, and analytics are logged only on this
                        // path, not for code 612.
                        super.onSuccess(eventResponse);

                        AnalyticsTracker.track(activity, AnalyticsEvent.CreateGroupP2P);
                        FacebookEventLogger.logCreateP2PGroup(
                                activity,
                                eventResponse.mPayGroup.getId());
                        // The dialog is not dismissed here; it passes to showDialog, which keeps
                        // it open until dismissDialog runs.
                        GroupP2PCreator.this.showDialog(activity, dialog);
                    }

                    @Override
                    public Dialog getDialog() {
                        // Hands PayBoxCallback the same dialog that was shown when the request
                        // started.
                        return dialog;
                    }

                    @Override
                    public void onFailure(Call<PayBoxResponse<EventResponse>> call, Throwable t) {
                        super.onFailure(call, t);

                        ErrorDialog.showErrorDialogFinish(activity, errorResId, StringIds2.errorDialogText);
                        ErrorLogger.log(new P2PGroupCreationException(activity.getString(errorResId), t));
                        // Set after the error dialog is shown, so any later startGroupCreation
                        // call returns ERROR without sending another request.
                        creationFailed = true;
                    }

                    @Override
                    public boolean onPayBoxError(PayBoxResponse<EventResponse> response) {
                        // Code 612 takes the same dialog path as a success but skips analytics;
                        // every other code dismisses the dialog and fails.
                        if (response.getCode() == 612) {
                            GroupP2PCreator.this.showDialog(activity, dialog);
                        } else {
                            dialog.dismiss();
                            ErrorDialog.showErrorDialogFinish(activity, errorResId, StringIds2.errorDialogText);
                            ErrorLogger.log(new P2PGroupCreationException(activity.getString(errorResId) + " " + GsonProvider.getGson().toJson(response)));
                            creationFailed = true;
                        }
                        // Returns true on both branches.
                        return true;
                    }
                }));
    }

    public GroupCreationState startGroupCreation(BaseGroupLocationAwareActivity activity, String phone) {
        // Checks run in a fixed order: an earlier failure wins even over an existing group, and a
        // null phone is tested before the self-payment check.
        if (creationFailed) return GroupCreationState.ERROR;
        if (activity.getPayGroup() != null) return GroupCreationState.ALL_GOOD;
        if (phone == null) return GroupCreationState.NO_CONTACT;

        // Paying oneself also marks the creator as failed, so the next call returns ERROR instead
        // of PAYING_TO_MYSELF.
        if (SessionManager.isCurrentUserPhone(phone)) {
            creationFailed = true;
            return GroupCreationState.PAYING_TO_MYSELF;
        }

        try {
            createGroupP2P(activity, phone);
        } catch (SignatureException e) {
            ErrorLogger.log(e);
            return GroupCreationState.SIGNATURE_EXCEPTION;
        }
        // The request has only been enqueued at this point; success or failure is reported later
        // through the callback.
        return GroupCreationState.CREATING_GROUP;

    }

    public boolean hasError() {
        return creationFailed;
    }

    public void dismissDialog() {
        // The flag and null check make repeated calls no-ops once the dialog has been dismissed.
        if (dialogShowing && progressDialog != null) {
            dialogShowing = false;
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showDialog(BaseActivity activity, Dialog dialog) {
        // A previous dialog that is still showing is closed before the new one replaces it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        progressDialog = dialog;
        dialogShowing = true;
        // A sync is queued on every call, including repeats.
        SyncTrigger.enqueueSync(WelbeBexKit.getInstance(activity));
    }

}
