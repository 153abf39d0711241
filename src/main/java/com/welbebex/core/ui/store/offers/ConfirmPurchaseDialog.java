/*
 * Shows a confirm-purchase alert whose positive button calls the listener's onConfirm and whose
 * cancel button only dismisses it.
 */
package com.welbebex.core.ui.store.offers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.StringIds2;

public class ConfirmPurchaseDialog {

    public interface OnConfirmedListener {

        void onConfirm();
    }

    public static void show(OfferPurchaseActivity activity, final OnConfirmedListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(StringIds2.confirmPurchaseTitle);
        alert.setMessage(StringIds2.confirmPurchaseMessage);
        alert.setPositiveButton(StringIds2.confirmPurchaseYes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                // The listener is used as given, so it must be non-null by the time the user
                // confirms.
                listener.onConfirm();
            }
        });
        alert.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {

            // Does nothing: the dialog just closes without calling the listener.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }
}
