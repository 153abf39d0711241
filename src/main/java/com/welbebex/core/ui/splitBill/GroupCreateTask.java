/*
 * Runs on a background executor to sort the draft's contacts into member lists on the create
 * request, then posts a GroupRequestRunnable to the UI thread to send it. Its fields hold the
 * activity, request, draft, image and attribution flag, which the later callbacks read back
 * through that runnable.
 */
package com.welbebex.core.ui.splitBill;

import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.ui.group.create.GroupDraft;

class GroupCreateTask implements Runnable {
    final SplitBillTotalSumActivity activity;

    final PayGroupRequest request;
    final GroupDraft groupData;
    final String image;
    final boolean hasAttribution;

    GroupCreateTask(SplitBillTotalSumActivity activity,
                    PayGroupRequest request, GroupDraft groupData, String image,
                    boolean hasAttribution) {
        this.activity = activity;
        this.request = request;
        this.groupData = groupData;
        this.image = image;
        this.hasAttribution = hasAttribution;
    }

    @Override
    public void run() {
        activity.assignContactLists(request, groupData);
        activity.runOnUiThread(new GroupRequestRunnable(this, request));
    }
}
