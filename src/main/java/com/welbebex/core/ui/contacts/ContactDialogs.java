/*
 * Collects a new contact through chained dialogs and saves it. showNumberDialog asks for a phone
 * number; NumberInputClickListener works out its country, formats it, rejects the user's own
 * number or an unrecognised one, and opens showNameDialog with the formatted number.
 * NameInputClickListener trims and validates the name, then calls saveContact, which inserts the
 * contact into the Room database, imports it, enqueues a sync on a background thread, and reports
 * the saved contact to ContactCallback on the UI thread. When input is rejected, an error dialog's
 * retry runnable reopens the same dialog with the rejected text filled in.
 */
package com.welbebex.core.ui.contacts;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.importer.ContactImporter;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.phone.DialCodes;
import com.welbebex.core.utils.phone.PhoneUtils;
import com.welbebex.core.utils.title.ValidationUtils.ContactChecks;

import java.util.ArrayList;

public class ContactDialogs {
    public interface ContactCallback {
        void onContactSaved(PbContact contact);
    }

    /**
     * Builds a dialog whose title is a bold 20sp TextView in the dialog title colour instead of
     * the default title, with the given view as its body; callers add buttons and show it.
     */
    private static AlertDialog.Builder buildTitledDialog(BaseActivity activity, View view, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        TextView tv = new TextView(activity);
        tv.setText(title);
        tv.setTextColor(ContextCompat.getColor(activity, ColorRes.dialogTitle));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextSize(20);

        // From API 26 the title shrinks uniformly from 20sp down to 1sp in 1sp steps and wraps to
        // at most two lines, so a long localized title still fits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tv.setAutoSizeTextTypeUniformWithConfiguration(
                    1, 20, 1, TypedValue.COMPLEX_UNIT_SP);
            tv.setMaxLines(2);
        }

        // setPadding takes raw pixels: 16 left, 48 top, 48 right, 0 bottom.
        tv.setPadding(16, 48, 48, 0);

        builder.setCustomTitle(tv);
        builder.setView(view);

        return builder;
    }

    /**
     * Everything runs inside BackgroundExecutor.execute2, so the database insert, import and sync
     * enqueue stay off the UI thread; only the callback comes back to it.
     */
    static void saveContact(final BaseActivity activity, final String name, final String number,
                            final ContactCallback callback) {
        BackgroundExecutor.execute2(() -> {
            final PbContact pbContact = new PbContact(name, number);
            AppDatabaseHelper.getDatabase().pbContactDao().insert(pbContact);
            // importContacts takes a list, so the single new contact is wrapped in a one-element
            // list.
            final ArrayList<PbContact> contact = new ArrayList<>();
            contact.add(pbContact);

            ContactImporter.importContacts(activity, contact);
            SyncTrigger.enqueueSync(activity);
            if (activity != null) {
                // The callback is posted with runOnUiThread so the receiver can update views with
                // the saved contact.
                activity.runOnUiThread(() -> callback.onContactSaved(pbContact));
            }
        });
    }

    static void showNameDialog(BaseActivity activity, String number, String prefillName,
                               ContactCallback callback) {

        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent because the AlertDialog supplies the container when setView is
        // applied.
        View promptsView = inflater.inflate(LayoutIds.dialogContactName, null);

        AlertDialog.Builder builder = buildTitledDialog(activity, promptsView, activity.getResources().getString(
                StringIds2.contactNameTitle));

        final EditText text = promptsView.findViewById(ViewIds.inputField);

        // Non-null only on retry, when the previously rejected name is shown again for editing.
        if (prefillName != null) {
            text.setText(prefillName);
        }

        // AlertDialog closes on any button press, whether or not the name is valid, so an invalid
        // name is handled by opening a fresh dialog from the error's retry action.
        builder.setPositiveButton(StringIds2.save,
                new NameInputClickListener(text, activity, number, callback));
        // Empty listener: the button only closes the dialog, and no callback is made.
        builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    static void showNumberDialog(BaseActivity activity, String prefillPhone,
                                 ContactCallback callback) {

        final LayoutInflater inflater = LayoutInflater.from(activity);
        View promptsView = inflater.inflate(LayoutIds.dialogContactNumber, null);

        AlertDialog.Builder builder = buildTitledDialog(activity, promptsView, activity.getResources().getString(
                StringIds2.contactNumberTitle));

        final EditText text = promptsView.findViewById(ViewIds.inputField);

        if (prefillPhone != null) {
            text.setText(prefillPhone);
        }

        // The number step labels its button "next" because a valid number leads on to the name
        // dialog rather than saving.
        builder.setPositiveButton(StringIds2.next,
                new NumberInputClickListener(text, activity, callback));
        builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    static class NameInputClickListener implements DialogInterface.OnClickListener {
        final EditText text;
        final BaseActivity activity;
        final ContactCallback callback;
        final String number;

        NameInputClickListener(EditText text, BaseActivity activity, String number,
                               ContactCallback callback) {
            this.text = text;
            this.activity = activity;
            this.number = number;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Whitespace is trimmed before validation, so the trimmed value is both checked and
            // stored.
            final String name = StringUtils.trimWhitespace(text.getText().toString());
            if (ContactChecks.isFormatValid(name)) {
                saveContact(activity, name, number, callback);
            } else {
                // The retry runnable carries the trimmed, rejected name so the user can correct it
                // instead of retyping it.
                ErrorDialog.showErrorDialog(activity,
                        WelbeBexAssets.getHostTitle(), StringIds2.invalidNameError,
                        new RetryNameRunnable(name));
            }
        }

        class RetryNameRunnable implements Runnable {
            final String name;

            RetryNameRunnable(final String name) {
                this.name = name;
            }

            @Override
            public void run() {
                // Reopens the name dialog for the same number, using the outer listener's
                // activity, number and callback.
                showNameDialog(activity, number, name, callback);
            }
        }
    }

    static class NumberInputClickListener implements DialogInterface.OnClickListener {
        final EditText text;
        final BaseActivity activity;
        final ContactCallback callback;

        NumberInputClickListener(EditText text, BaseActivity activity, ContactCallback callback) {
            this.text = text;
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            final String input = text.getText().toString();
            // A null region means no mobile country was found for the input, and the input is
            // treated as invalid.
            final String region = PhoneUtils.MobileChecker.findMobileCountry(activity, input);
            final String formatted = PhoneUtils.PhoneFormatter.formatNumberForCode(input,
                    DialCodes.parseCountryCode(region));
            // When formatting yields null, an empty string is compared against the session phone
            // instead of null.
            boolean isCurrent =
                    SessionManager.isCurrentPhone(formatted == null ? "" : formatted);
            // The own-number check wins: if the input is both unrecognised and the current phone,
            // only ownNumberError is shown, and that error offers no retry.
            if (region == null || isCurrent) {
                if (isCurrent) {
                    ErrorDialog.showErrorDialog(activity, StringIds2.ownNumberError);
                } else {
                    ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(),
                            StringIds2.invalidNumberError,
                            new RetryNumberRunnable(input));
                }
            } else {
                // The name dialog and the saved contact get the number formatted with the detected
                // country's dial code, not the raw text the user typed.
                final String phoneNumber = PhoneUtils.PhoneFormatter.formatNumberForCode(input,
                        DialCodes.parseCountryCode(region));
                showNameDialog(activity, phoneNumber, null, callback);
            }
        }

        class RetryNumberRunnable implements Runnable {
            final String input;

            RetryNumberRunnable(final String input) {
                this.input = input;
            }

            @Override
            public void run() {
                // Reopens the number dialog with the raw text as typed, so the user edits their
                // own input.
                showNumberDialog(activity, input, callback);
            }
        }
    }
}
