/*
 * Button handler that only dismisses the dialog, ignoring which button index was pressed.
 */
package app.cardentry;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }}
