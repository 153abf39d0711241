package com.welbebex.core.integrity;

import com.welbebex.core.R;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

import java.security.SignatureException;

/**
 * Utility class for reporting signature-related errors.
 */
public class SignatureErrorReporter {

    /**
     * Reports a signature error to the user.
     *
     * @param e               The SignatureException that occurred.
     * @param currentActivity The current activity that will be used to show a dialog.
     */
    public static void reportSignatureError(SignatureException e, BaseActivity currentActivity) {
        showSignatureError(e, currentActivity, false);
    }

    /**
     * Reports a signature error to the user.
     *
     * @param e               The SignatureException that occurred.
     * @param currentActivity The current activity that will be used to show a dialog.
     * @param shouldFinish   Whether the activity should be finished from the dialog.
     */
    public static void showSignatureError(SignatureException e, BaseActivity currentActivity,
                                          boolean shouldFinish) {

        ErrorLogger.log(e);

        if (currentActivity != null && !currentActivity.isPaused()) {
            // Show to user
            if(shouldFinish) {
                ErrorDialog.showErrorDialog(currentActivity, WelbeBexAssets.getHostTitle(),
                        R.string.signature_error_message, new Runnable() {
                            @Override
                            public void run() {
                                currentActivity.finish();
                            }
                        });
            }
            else {

                ErrorDialog.showErrorDialog(currentActivity, WelbeBexAssets.getHostTitle(), R.string.signature_error_message);
            }
        }

    }
}
