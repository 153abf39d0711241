/*
 * Handles the server reply to the create-group request and carries the creation to its end. On
 * success it stores the new group on the activity, saves it locally and logs analytics. It then
 * either reports success at once or, when the draft holds an invite link, sends a coupon-consume
 * request whose CouponConsumeCallback reports later. On a transport failure it only closes the
 * progress dialog. On a server error it closes the dialog and, for three known error codes, shows
 * an error and queues a sync.
 */
package com.welbebex.core.ui.splitBill;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.CouponsRoute;
import com.welbebex.core.network.api2.routes.feedback.PayGroupResponse;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponRequest;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.security.SignatureException;

import retrofit2.Call;

class GroupCreateCallback extends PayBoxCallback.Listener.DefaultListener<PayGroupResponse> {
    /**
     * Runnable that sent the create request; its task gives every handler here the activity and
     * the draft.
     */
    final GroupRequestRunnable request;

    GroupCreateCallback(GroupRequestRunnable request) {
        this.request = request;
    }

    @Override
    public void onSuccess(PayGroupResponse result) {
        super.onSuccess(result);

        // One entry is left out of the raw attending list, so a list of 4 gives an attendee count
        // of 3.
        int attending = result.event.getAttendingMembersRaw().size() - 1;

        PayGroup payGroup = result.event;
        // The activity's getPropertiesFor builds the CreateGroupDone properties from createdGroup,
        // so the group is stored before that event is tracked below.
        request.task.activity.createdGroup = payGroup;
        PayGroupProvider.onSavePayGroupOutOfSync(payGroup);

        String groupId = payGroup.getId();
        payGroup.getMeta().isPublic();
        AnalyticsTracker.trackCreateGroup(request.task.activity, groupId);
        AnalyticsTracker.track(request.task.activity, AnalyticsEvent.CreateGroupDone);

        // a coupon is consumed only when the draft carries an invite link
        if (!request.task.groupData.hasInviteLink()) {
            request.task.activity.onGroupCreated(true, request.task.groupData, groupId, attending);
            return;
        }

        // Stays false only when building or queuing the coupon request throws SignatureException.
        // That case is then reported as a failed creation, even though the group already exists on
        // the server.
        boolean requestSuccess = false;

        // send coupon consume request by given link
        try {
            String link = request.task.groupData.getInviteLink();
            CouponRequest couponRequest = new CouponRequest(request.task.activity.getApplication(), groupId, link, "new");
            ApiServiceFactory.create2(request.task.activity, CouponsRoute.class).onConsumeCoupon(couponRequest)
                    .enqueue(new PayBoxCallback<CouponResponse>(request.task.activity, new CouponConsumeCallback(this, groupId, attending)));

            // Once the request is queued, the outcome is left to CouponConsumeCallback, and
            // nothing more happens here.
            requestSuccess = true;
        } catch (SignatureException e) {
            SignatureErrorReporter.reportSignatureError(e, null);
        }

        if (!requestSuccess) {
            request.task.activity.onGroupCreated(false, request.task.groupData, groupId, attending);
        }
    }

    @Override
    public void onFailure(Call<PayBoxResponse<PayGroupResponse>> call, Throwable t) {
        super.onFailure(call, t);

        // Only the dialog is closed here. onGroupCreated is not called, so the screen stays open
        // and shows no result of its own.
        request.task.activity.dismissDialog();
    }


    @Override
    public boolean onPayBoxError(PayBoxResponse<PayGroupResponse> payBoxResponse) {
        request.task.activity.dismissDialog();

        // The plain | evaluates all three isSecCode checks, and a match on any one code selects
        // the handled branch.
        boolean error = payBoxResponse.isSecCode("INVALID_MEMBERS_OBJECT")
                | payBoxResponse.isSecCode("UNREG_INVITEES_ERROR")
                | payBoxResponse.isSecCode("WRONG_EVENT_DATA");

        if (error) {
            ErrorDialog.showErrorDialog(request.task.activity, WelbeBexAssets.getHostTitle(), StringIds2.K3);
            SyncTrigger.enqueueSync(request.task.activity.getApplication());
            return true;
        }

        // Any other error code returns false and is left to PayBoxCallback's own handling.
        return false;
    }
}
