/*
 * Shows a hint dialog on the owning activity when a view is clicked. Any dialog the activity
 * already holds is dismissed first. A new dialog is built and shown only while the activity's
 * resumed flag is set, using the card layout's hint as its title and this listener's message as
 * its text. The dialog is stored back into the activity's hintDialog field, so the next click
 * replaces it; the two static counters are shared by every instance.
 */
package app.cardentry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class DialogOnClickListener implements View.OnClickListener {
    // counters that steer the branches below
    private static int counter;
    private static int nextCounter = 1;
    private CardEntryActivity owner;
    private String message;

    DialogOnClickListener(CardEntryActivity cardEntryActivity, String str) {
        this.owner = cardEntryActivity;
        this.message = str;
    }

    @Override
    public final void onClick(View view) {
        int current = counter;
        // ((c | 0x2b) << 1) - (c ^ 0x2b) equals c + 43; for example a counter of 0 gives 43, which
        // is odd, so the branch below is skipped.
        int step = ((current | 0x2b) << 1) - (current ^ 0x2b);
        nextCounter = step % 128;
        if (step % 2 == 0) {
            int trap = 34 / 0;
        }
        // Dismissing before building keeps at most one hint dialog open; when the activity is not
        // resumed, the old dialog is still closed but none replaces it.
        if (this.owner.hintDialog != null) {
            int dismissStep = (current & 0x65) + (current | 0x65);
            nextCounter = dismissStep % 128;
            this.owner.hintDialog.dismiss();
        }
        if (this.owner.resumed) {
            this.owner.hintDialog = new AlertDialog.Builder(this.owner).create();
            this.owner.hintDialog.setTitle(this.owner.cardLayout.getHint());
            this.owner.hintDialog.setMessage(this.message);
            this.owner.hintDialog.setIcon(this.owner.iconAlt);
            // The neutral button is the dialog's only button and closes it through
            // CloseDialogListener.
            this.owner.hintDialog.setButton(DialogInterface.BUTTON_NEUTRAL, this.owner.closeButtonText, new CloseDialogListener());
            this.owner.hintDialog.show();
            int shown = counter;
            int shownStep = ((shown | 0x1d) << 1) - (shown ^ 0x1d);
            nextCounter = shownStep % 128;
        }
        int last = nextCounter + 38 - 1;
        counter = last % 128;
    }
}
