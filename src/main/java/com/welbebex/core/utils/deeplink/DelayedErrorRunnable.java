/*
 * Shows the invalid group URL error on the stored activity; openGroupIfAttending posts it with a
 * one-second delay when a join link arrives without a session.
 */
package com.welbebex.core.utils.deeplink;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

final class DelayedErrorRunnable implements Runnable {
    final BaseActivity activity;

    @Override
    public final void run() {
        ErrorDialog.showErrorDialog(this.activity, WelbeBexAssets.getHostTitle(), StringIds2.errorOpeningGroupURLIsNotValid);
    }

    DelayedErrorRunnable(BaseActivity activity) {
        this.activity = activity;
    }
}
