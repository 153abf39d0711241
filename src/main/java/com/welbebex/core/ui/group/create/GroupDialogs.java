/*
 * Shows a themed two-button confirmation dialog and turns the user's choice into a boolean
 * callback: the positive button reports true and the negative button reports false.
 */
package com.welbebex.core.ui.group.create;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.StyleRes;

public class GroupDialogs {

    /** Shows a confirmation dialog and reports the user's choice to the listener. */
    public static void showConfirmDialog(final CreateGroupActivity activity, @NonNull final ConfirmListener listener) {

        // Builds the dialog on the activity with the app's alert dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, StyleRes.alertDialogTheme);

        builder.setIcon(DrawableIds.confirmIcon);
        builder.setTitle(StringIds.confirmTitle);
        builder.setMessage(StringIds.confirmMessage);

        builder.setPositiveButton(StringIds.positiveButton, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onResult(true);
            }

        });

        builder.setNegativeButton(StringIds.negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onResult(false);
            }
        });


        // No cancel listener is set, so closing the dialog with back or an outside tap calls
        // neither button handler and the listener gets no result.
        builder.show();
    }

    /**
     * Callback for the dialog outcome; onResult is called at most once per dialog, from whichever
     * button was pressed.
     */
    public interface ConfirmListener {

        void onResult(boolean success);
    }
}
