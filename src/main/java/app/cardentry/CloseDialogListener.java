/*
 * Closes the clicked dialog whatever button index arrives, with no further action taken here.
 */
package app.cardentry;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener{CloseDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
