package com.welbebex.core.ui.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.notifications.repository.PushNotificationPayloadRepository;

/**
 * Opened by tapping a push notification (PushNotificationPayload.createContentIntent): forgets the payloads
 * shown under that notification and opens the screen the payload points at (getTargetActivity), handing it the
 * notification's extras (group, phone, feed item, payload). Shows nothing itself.
 */
public class NotificationRouterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityNotificationRouter;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (mPushNotificationPayload == null) {
            finish();
            return;
        }
        if (mNotificationId > 0) {
            PushNotificationPayloadRepository.dismissPayloads(mNotificationId, false);
        }
        Intent intent = new Intent(this, mPushNotificationPayload.getTargetActivity(this));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (mPushNotificationPayload.getFeedId() != null) {
            intent.putExtra("feedId", mPushNotificationPayload.getFeedId());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
