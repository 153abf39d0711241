/*
 * VerifyTask posts this task to the activity's handler. It shows the rooted-device dialog and
 * records a rooted-user analytics event, taking the activity and application from the VerifyTask
 * it holds.
 */
package com.welbebex.core.utils.root.attestation;

import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;

class NotifyRootTask implements Runnable {

	final VerifyTask verifyTask;

	NotifyRootTask(VerifyTask verifyTask) {
		this.verifyTask = verifyTask;
	}

	@Override
    public void run() {
		AttestationUtils.showRootedDialog(verifyTask.application, verifyTask.activityRef.get());
		AnalyticsTracker.track(verifyTask.activityRef.get(), AnalyticsEvent.UserRootedEvent);
    }


}
