/*
 * Receives the outcome of one PIN validation and updates the owning activity through
 * task.runnable.activity. showProgress marks the process as running and replaces the PIN view with
 * loading, and onInvalid undoes both. A valid PIN starts a PinCodeSessionStore session and
 * continues to onPinCodeValidated. A locked result also clears the session, the keystore and the
 * saved fingerprint, then resets the screen like an invalid PIN.
 */
package com.welbebex.core.ui.authentication.pincode.transaction;

import com.welbebex.core.StringIds2;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.ui.authentication.pincode.PinCodeSessionStore;
import com.welbebex.core.ui.authentication.pincode.validation.PinCodeValidator;
import com.welbebex.core.utils.crypto.KeystoreCleaner;
import com.welbebex.core.utils.dialog.ErrorDialog;

class VerifyPinCallback implements PinCodeValidator.ValidationCallback {

    final VerifyPinTask task;

    VerifyPinCallback(VerifyPinTask task) {
        this.task = task;
    }

    @Override
    public void showProgress() {
        // Set here as well as in onConfirmPinCode, so back presses are ignored while the server
        // check runs.
        task.runnable.activity.mProcessRunning = true;
        task.runnable.activity.getPincodeFragment().setTitle(task.runnable.activity.getString(StringIds2.verifying_pin));
        task.runnable.activity.getPincodeFragment().setDoneEnabled(false);
        task.runnable.activity.getPincodeFragment().hideKeyboard();
        task.runnable.activity.getPincodeFragment().hidePinShowLoading(task.runnable.activity.evmeTecToken != null && task.runnable.activity.extraInfo == null);
    }

    @Override
    public void onLocked() {
        PinCodeSessionStore.clear();

        KeystoreCleaner.clearKeyStore();
        MiscPrefs.setFingerprintSaved(null);
        onInvalid();
    }

    @Override
    public void onValid(final String pin) {
        PinCodeSessionStore.startSession(pin);
        task.runnable.activity.onPinCodeValidated(pin);
    }

    @Override
    public void onInvalid() {
        task.runnable.activity.mProcessRunning = false;
        task.runnable.activity.getPincodeFragment().hideLoadingShowPin(task.runnable.activity.evmeTecToken != null && task.runnable.activity.extraInfo == null);
        task.runnable.activity.getPincodeFragment().setDoneEnabled(true);
        task.runnable.activity.getPincodeFragment().refreshPinView();
        task.runnable.activity.getPincodeFragment().showKeyboard();
    }

    @Override
    public void showRemainingAttempts(int remainingAttempts) {
        // -1 shows a generic validation error instead of a count. Any other value updates the
        // fragment, and handleCCBlocked shows the blocked dialog only when the value is 0.
        if (remainingAttempts == -1) {
            ErrorDialog.showErrorDialog(task.runnable.activity, StringIds2.general_error, StringIds2.pin_validation_error);
        } else {
            task.runnable.activity.getPincodeFragment().onWrongPin(remainingAttempts);
            task.runnable.activity.handleCCBlocked(remainingAttempts);
        }
    }
}
