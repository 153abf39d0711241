/*
 * Reads the payload that the base activity prepared and closes at once if there is none. Otherwise
 * it puts the payload's title in the screen title and the title view, with its message below. It
 * needs a logged-in user and turns polling off.
 */
package com.welbebex.core.ui.notifications;

import android.os.Bundle;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;

/**
 * Shows an "information" push in full: its title and message.
 */
public class NotificationInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityNotificationInfo;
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
        // The title is built once and used in both places.
        String title = mPushNotificationPayload.buildTitle(getApplication());
        setTitle(title);
        ((TextView) findViewById(ViewIds.notificationInfoTitle)).setText(title);
        ((TextView) findViewById(ViewIds.notificationInfoMessage)).setText(mPushNotificationPayload.getMessage());
    }
}
