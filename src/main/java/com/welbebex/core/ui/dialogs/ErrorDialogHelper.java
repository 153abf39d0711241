package com.welbebex.core.ui.dialogs;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;

/**
 * Shows the shared default error title and message, so callers need no string ids of their own.
 */
public class ErrorDialogHelper {

    /**
     * Shows a default error dialog
     * @param activity the activity
     */
    public static void showDefaultError(BaseActivity activity) {
        ErrorDialog.showErrorDialog(activity, StringIds2.default_error_title, StringIds2.default_error_message);
    }

    /**
     * Shows a default error dialog and passes the runnable on to it
     * @param activity the activity
     */
    public static void showErrorWithCallback(BaseActivity activity, Runnable onDismiss) {
        ErrorDialog.showErrorDialog(activity, StringIds2.default_error_title, StringIds2.default_error_message, onDismiss);
    }
}
