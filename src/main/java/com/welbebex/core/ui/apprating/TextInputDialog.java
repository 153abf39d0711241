/*
 * Builds and shows an alert dialog with one text field as soon as it is constructed, then reports
 * the result through InputCallback. The positive button passes the trimmed text and the negative
 * button passes an empty string. Cancelling only hides the keyboard and makes no callback. A text
 * watcher enables the positive button only for non-empty text and the negative button only for
 * empty text.
 */
package com.welbebex.core.ui.apprating;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.validation.StringTextWatcher;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;

public class TextInputDialog {
    private AlertDialog dialog;
    InputCallback callback;

    public TextInputDialog(final BaseActivity activity, final int hintId, InputCallback callback) {
        this.callback = callback;
        // buildDialog shows the dialog and assigns the dialog field, which setupDismissListeners
        // needs, so this order is required.
        final EditText input = buildDialog(activity, hintId);
        KeyboardUtils.showKeyboard(input);
        setupDismissListeners(input);
    }

    private void setupDismissListeners(final EditText input) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(input);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                KeyboardUtils.hideKeyboard(input);
            }
        });
    }

    private void onTextConfirmed(String text) {
        callback.onInput(text);
    }

    private EditText buildDialog(final BaseActivity activity, final int hintId) {
        View inputLayout = LayoutInflater.from(activity).inflate(LayoutIds.textInputDialog, null);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(StringIds.feedbackDialogTitle);
        alertDialog.setView(inputLayout);

        final EditText input = (EditText) inputLayout.findViewById(ViewIds.feedbackInput);
        input.setHint(hintId);
        input.addTextChangedListener(new StringTextWatcher() {
            @Override
            public void onTextChanged(String input) {
                // getButton(-1) and getButton(-2) are AlertDialog's positive and negative buttons.
                // The watcher runs only after the first edit, so both buttons start enabled.
                // dialog is read only here, after show() has assigned it.
                dialog.getButton(-1).setEnabled(!StringUtils.isEmptyOrNull(input));
                dialog.getButton(-2).setEnabled(StringUtils.isEmptyOrNull(input));
            }
        });

        alertDialog.setPositiveButton(StringIds.dialogPositive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                KeyboardUtils.hideKeyboard(input);

                String text = StringUtils.trimWhitespace(input.getText().toString());
                onTextConfirmed(text);
            }
        });

        alertDialog.setNegativeButton(StringIds.dialogNegative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                KeyboardUtils.hideKeyboard(input);

                // The negative button still calls back, with an empty string, so the caller sends
                // the rating with no text and closes.
                onTextConfirmed("");
            }
        });

        // Back cancels the dialog without a callback; the cancel listener only hides the keyboard.
        alertDialog.setCancelable(true);

        dialog = alertDialog.show();

        return input;
    }

    public interface InputCallback {
        void onInput(String text);
    }
}
