/*
 * Runs off the main thread to act on an attestation token. Each valid payload raises a stored
 * counter. Once the counter passes a limit and enough time has passed since the stored timestamp,
 * the shared root flag is set or cleared. When the flag is set, a NotifyRootTask is posted to the
 * activity. NotifyRootTask reads the fields of this task.
 */
package com.welbebex.core.utils.root.attestation;

import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.prefs.AppStatePrefs;
import com.welbebex.core.prefs.SettingsPrefs;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.root.RootState;

import java.lang.ref.WeakReference;

class VerifyTask implements Runnable {

	final String jws;
	final Limits limits;
	final Constants constants;
	final WeakReference<BaseActivity> activityRef;
	final Application application;


	VerifyTask(String jws, Limits limits, Constants constants, WeakReference<BaseActivity> activityRef, Application application) {
		this.jws = jws;
		this.limits = limits;
		this.constants = constants;
		this.activityRef = activityRef;
		this.application = application;
	}

	@Override
	public void run() {

		JwsPayload payload = AttestationUtils.parseJwsPayload(jws);
		// An unparseable or invalid payload stops here, before the counter or the timestamp
		// changes.
		if (payload == null || payload.isInvalid()) {
			return;
		}

		AppStatePrefs.incrementRootCount();
		// For example, with a limit of 3 the fourth valid result is the first to count. The time
		// check also needs more than getRootInterval, in currentTimeMillis units, since the value
		// from getRootLast.
		boolean counterIsBigger = AppStatePrefs.getRootCount() > limits.getRootCountLimit();
		long timeSinceLastAlert = System.currentTimeMillis() - AppStatePrefs.getRootLast();

		if (counterIsBigger && timeSinceLastAlert > limits.getRootInterval()) {
			if (SettingsPrefs.isRootIgnored()) {
				WelbeBexKit.BuildInfo.isDevelopmentBuild();
			}
			// When rooted devices are allowed the flag is cleared, otherwise it is set. Outside
			// this branch the flag keeps its earlier value.
			if (constants.isRootedAllowed())
				RootState.setRootDetected(false);
			else
				RootState.setRootDetected(true);

		}

		// This runs for every valid payload, so whatever setRootLast records is refreshed even
		// when no alert is raised.
		AppStatePrefs.setRootLast();

		// The flag is process-wide, so a value set by an earlier run also posts the dialog here.
		if (RootState.isRootDetected() && (activityRef.get() != null)) {
			activityRef.get().getHandler().post(new NotifyRootTask(this));
		}

	}


}
