/*
 * Runs the server-side check for the PIN held by its PinValidationRunnable. The check uses a
 * RemotePinCodeValidator built from the activity's mServerData, and a VerifyPinCallback reports
 * the outcome. An analytics event is sent before each check.
 */
package com.welbebex.core.ui.authentication.pincode.transaction;

import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.authentication.pincode.validation.PinCodeValidator;
import com.welbebex.core.ui.authentication.pincode.validation.RemotePinCodeValidator;
import com.welbebex.core.utils.crypto.PinErrorHandler;

import java.security.SignatureException;

class VerifyPinTask implements Runnable {

    final PinValidationRunnable runnable;

    VerifyPinTask(PinValidationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {

        GoogleAnalyticsTracker.sendEvent("Payment", "Click", "Payment1-VerifyPinCode");

        final PinCodeValidator validator = new RemotePinCodeValidator(runnable.activity.mServerData);

        try {
            validator.validate(runnable.activity, runnable.pin, new VerifyPinCallback(this));

        } catch (Exception e) {
            // Exceptions from validate do not propagate. Signature failures are reported,
            // PIN-encryption failures are shown through PinErrorHandler, and any other exception
            // is only logged.
            if (e instanceof SignatureException) {
                SignatureErrorReporter.reportSignatureError((SignatureException) e, runnable.activity);
            } else if (e instanceof PinEncryptionException) {
                PinErrorHandler.showPinError((PinEncryptionException) e, runnable.activity);
            } else {
                ErrorLogger.log(e);
            }
        }
    }
}
