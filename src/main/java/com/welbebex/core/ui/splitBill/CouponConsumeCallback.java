/*
 * Reports the final outcome of a split-bill group creation once the coupon-consume request
 * answers. It is used only when the group draft has an invite link. On a successful reply it calls
 * the activity's onGroupCreated with true. On a transport failure or a server error it calls it
 * with false. Each call passes the group id and attendee count given to the constructor.
 */
package com.welbebex.core.ui.splitBill;

import com.welbebex.core.network.api2.routes.feedback.coupons.CouponResponse;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;

import retrofit2.Call;

class CouponConsumeCallback extends PayBoxCallback.Listener.DefaultListener<CouponResponse> {
    /**
     * Leads through request.task to the activity and the group draft that every handler here
     * needs.
     */
    final GroupCreateCallback callback;
    final String groupId;
    final int attendeeCount;

    CouponConsumeCallback(GroupCreateCallback callback, String gId, int attending) {
        this.callback = callback;
        this.groupId = gId;
        this.attendeeCount = attending;
    }

    @Override
    public void onSuccess(CouponResponse result) {
        super.onSuccess(result);

        GroupCreateTask task = callback.request.task;
        task.activity.onGroupCreated(true, task.groupData, groupId, attendeeCount);
    }

    @Override
    public void onFailure(Call<PayBoxResponse<CouponResponse>> call, Throwable t) {
        super.onFailure(call, t);

        GroupCreateTask task = callback.request.task;
        task.activity.onGroupCreated(false, task.groupData, groupId, attendeeCount);
    }

    @Override
    public boolean onPayBoxError(PayBoxResponse<CouponResponse> payBoxResponse) {
        GroupCreateTask task = callback.request.task;
        task.activity.onGroupCreated(false, task.groupData, groupId, attendeeCount);
        // Every server error is reported as a failure. The returned true matches the value
        // GroupCreateCallback returns for errors it handles itself.
        return true;
    }
}
