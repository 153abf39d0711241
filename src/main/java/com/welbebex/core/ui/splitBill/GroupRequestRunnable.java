/*
 * Sends the create-group request from the UI thread, choosing the route overload that matches the
 * request subclass the activity built. The task's image and attribution values select one of four
 * casts, matching the four request classes chosen in createGroup. Each send gets a new
 * PayBoxCallback wrapping a GroupCreateCallback that points back to this runnable.
 */
package com.welbebex.core.ui.splitBill;

import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.PayGroupResponse;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupExtraRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageExtraRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;

class GroupRequestRunnable implements Runnable {
    final GroupCreateTask task;
    final PayGroupRequest request;

    GroupRequestRunnable(GroupCreateTask task, PayGroupRequest request) {
        this.task = task;
        this.request = request;
    }

    /**
     * Builds a new wrapper on each call, so every request gets its own listener, tied to this
     * runnable and its task.
     */
    public PayBoxCallback<PayGroupResponse> newResponseCallback() {
        return new PayBoxCallback<>(task.activity,new GroupCreateCallback(this));
    }


    @Override
    public void run() {
        // The casts depend on createGroup having built the subclass for the same image and
        // attribution values; any other pairing would throw ClassCastException.
        if (task.image == null) {
            if (task.hasAttribution) {
                ApiServiceFactory.create2(task.activity, GroupRoute.class).onCreateGroup((PayGroupExtraRequest) request).enqueue(newResponseCallback());
            } else {
                ApiServiceFactory.create2(task.activity, GroupRoute.class).onCreateGroup(request).enqueue(newResponseCallback());
            }
        } else {
            if (task.hasAttribution) {
                ApiServiceFactory.create2(task.activity, GroupRoute.class).onCreateGroup((PayGroupImageExtraRequest) request).enqueue(newResponseCallback());
            } else {
                ApiServiceFactory.create2(task.activity, GroupRoute.class).onCreateGroup((PayGroupImageRequest) request).enqueue(newResponseCallback());
            }
        }
    }
}
