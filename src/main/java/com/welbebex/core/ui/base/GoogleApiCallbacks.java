/*
 * Handles Google API client connection events for a BaseActivity held weakly, so each callback
 * first checks that the activity still exists. On connect it runs a SafetyNet attestation in the
 * background when LimitsPrefs allows server limit updates and tells a location-aware activity that
 * location is available. On failure it starts the resolution flow, or in production builds shows a
 * Play services error dialog, using the activity's resolving-error flag so attempts do not stack.
 */
package com.welbebex.core.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.LimitsPrefs;
import com.welbebex.core.utils.RandomStrings;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.root.attestation.AttestationChecker;
import com.welbebex.core.utils.root.attestation.AttestationUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

public class GoogleApiCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private final WeakReference<BaseActivity> activityRef;

    public GoogleApiCallbacks(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        if (activityRef.get() == null)
            return;

        // Attestation runs off the main thread; the activity is checked again inside because it
        // may be gone by the time the task runs.
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                if (activityRef.get() == null) {
                    return;
                }

                if (LimitsPrefs.isLimitUpdateFromServer()) {
                    // The nonce comes from RandomStrings seeded with the current time and passed
                    // through AttestationUtils.prependRandomSalt; the second argument to attest is
                    // the API key, given as null.
                    Task<SafetyNetApi.AttestationResponse> task =
                            SafetyNet.getClient(activityRef.get())
                                    .attest(
                                            AttestationUtils.prependRandomSalt(
                                                    RandomStrings.randomBytesString(32, System.currentTimeMillis())),
                                            null
                                    );

                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });

                    // Task listeners without an executor run on the main thread, by which time the
                    // activity may be gone, hence the fresh check.
                    task.addOnSuccessListener(new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
                        @Override
                        public void onSuccess(SafetyNetApi.AttestationResponse attestationResult) {
                            if (activityRef.get() == null) {
                                return;
                            }
                            AttestationChecker.verifyAttestation(activityRef.get(), attestationResult);
                        }
                    });
                }
            }
        });

        // Runs on the calling thread right after the background task is queued, without waiting
        // for attestation.
        if (activityRef.get() instanceof BaseLocationAwareActivity) {
            ((BaseLocationAwareActivity) activityRef.get()).onLocationConnected();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // activityRef is assigned once in the constructor, so this branch is taken when the
        // activity has been collected; the failure is only logged.
        if (activityRef == null || activityRef.get() == null) {
            ErrorLogger.logException(new PayBoxException("Google Play Failed - Has Resolution for " + connectionResult.getErrorCode() + " - " + connectionResult
                    .getErrorMessage()));
            return;
        }
        if (activityRef.get().isResolvingError()) {
            // Already attempting to resolve an error.
        } else if (connectionResult.hasResolution()) {
            ErrorLogger.logException(new PayBoxException("Google Play Failed - Has Resolution for " + connectionResult.getErrorCode() + " - " + connectionResult
                    .getErrorMessage()));
            try {
                activityRef.get().setResolvingError(true);
                // The flag is set before starting resolution, so failures reported meanwhile fall
                // into the first branch and are ignored; 1001 is the request code for the result.
                connectionResult.startResolutionForResult(activityRef.get(), 1001);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent.
                activityRef.get().mGoogleApiClient.connect();
            }
        } else if (WelbeBexKit.BuildInfo.isProductionBuild()) {
            // The dialog is shown only while the activity is not paused, and on API 17 and up a
            // destroyed activity is skipped, since isDestroyed exists only from that level.
            if (!activityRef.get().isPaused()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activityRef.get().isDestroyed()) {
                        return;
                    }
                }
                // Show the error dialog
                ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                Bundle args = new Bundle();
                args.putInt("dialog_error", connectionResult.getErrorCode());
                errorFragment.setArguments(args);
                errorFragment.show(activityRef.get().getSupportFragmentManager(), "errordialog");
                // Marked as resolving so further failures are ignored while the dialog is up.
                activityRef.get().setResolvingError(true);
                ErrorLogger.logException(new PayBoxException("Google Play Failed - Showing Dialog for " + connectionResult.getErrorCode() + " - " + connectionResult
                        .getErrorMessage()));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /* Creates a dialog for an error message */
    public static class ErrorDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt("dialog_error");

            // Reads the code stored under "dialog_error" and builds the standard Play services
            // dialog, whose fix action uses request code 1001.
            return GooglePlayServicesUtil.getErrorDialog(errorCode, this.getActivity(),
                    1001);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // getActivity() is null once the fragment is detached, so the callback is skipped
            // then.
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).onDialogDismissed();
            }
        }
    }
}
