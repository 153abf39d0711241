package com.welbebex.core.utils.crypto;

import com.welbebex.core.StringIds2;
import com.welbebex.core.exception.exceptions.PinEncryptionException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

/**
 * Reports a failure to encrypt the PIN: it is logged and, while the screen is showing, the user
 * gets the encryption error dialog.
 */
public final class PinErrorHandler {

    public static void showPinError(PinEncryptionException e, BaseActivity activity) {
        ErrorLogger.log(e);
        if (activity != null && !activity.isPaused()) {
            ErrorDialog.showErrorDialog(activity, StringIds2.encryption_error_title, StringIds2.general_error);
        }
    }
}
