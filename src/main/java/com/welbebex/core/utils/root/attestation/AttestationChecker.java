/*
 * Receives a SafetyNet attestation response on the activity's side and checks that the activity is
 * still active and the JWS token is present. It then passes the token, the activity's limits and
 * constants, and a weak activity reference to a VerifyTask on a background executor.
 */
package com.welbebex.core.utils.root.attestation;

import android.app.Application;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import com.google.android.gms.safetynet.SafetyNetApi;

import java.lang.ref.WeakReference;

public class AttestationChecker {

	static public void verifyAttestation(BaseActivity activity, SafetyNetApi.AttestationResponse result) {

		WeakReference<BaseActivity> activityRef = new WeakReference<>(activity);
		// Nothing is queued when the activity is finishing or paused, so no verification runs for
		// a screen that cannot show the result.
		if (activity.isFinishing() || activity.isPaused()) return;

		Application application = WelbeBexKit.getInstance(activity);

        String jws = result.getJwsResult();
        // A missing JWS token is logged as an exception and ends the check without queuing any
        // work.
        if (jws == null) {
			ErrorLogger.logException(new NullPointerException("jws is null on success"));
			return;
        }

		Limits limits = activity.getLimits();
		Constants constants = activity.getConstants();

		BackgroundExecutor.execute2(new VerifyTask(jws, limits, constants, activityRef, application));


	}


}
