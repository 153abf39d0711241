/*
 * Dismisses the dialog passed to onClick for every button, and performs no other work.
 */
package app.cardentry;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
