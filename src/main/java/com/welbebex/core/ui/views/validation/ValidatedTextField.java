package com.welbebex.core.ui.views.validation;

import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.ui.views.PbEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;

/**
 * Class representing a text field that is validated.
 * Validates on value change, as well as when explicitly called with onValidate().
 */

public abstract class ValidatedTextField extends StringTextWatcher implements FieldValidator {

    private final WeakReference<AppCompatEditText> mEditText;
    private final FieldErrors mFieldErrorEnum;

    /**
     * Pass in the edit text view to validate.
     */
    public ValidatedTextField(final AppCompatEditText appCompatEditText, final FieldErrors fieldErrors) {
        this.mEditText = new WeakReference<AppCompatEditText>(appCompatEditText);
        this.mFieldErrorEnum = fieldErrors;
    }

    /**
     * Validates the string, and sets the error message for the field if it is invalid. Also
     * updates the current errors list.
     */
    private void validateValue(final String string, final TextInputLayout textInputLayout) {
        boolean isValid = validateValue(string);
        if (isValid) {
            textInputLayout.setErrorEnabled(false);
            textInputLayout.setError("");
            while (getCurrentErrors().contains(mFieldErrorEnum)) {
                getCurrentErrors().remove(mFieldErrorEnum);
            }
        } else {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getErrorString());
            if (!getCurrentErrors().contains(mFieldErrorEnum)) {
                getCurrentErrors().add(mFieldErrorEnum);
            }
        }
    }

    /**
     * Validates the value and then notifies about the change.
     */
    @Override
    public void onTextChanged(final String string) {
        AppCompatEditText editText = mEditText.get();
        if (editText == null) {
            throw new PayBoxException("AppCompatEditText WeakReference is null");
        }
        TextInputLayout textInputLayout = PbEditText.TextInputLayoutHelper.findTextInputLayout(editText);
        validateValue(string, textInputLayout);
        onTextChangedAndValidated(string);
    }

    /**
     * Explicitly fired to trigger validation of the field. Will validate the current value, and set
     * the error message for the field.
     */
    public void onValidate() {
        EditText editText = mEditText.get();
        if (editText != null) {
            String string = editText.getText().toString();
            onTextChanged(string);
        }
    }
}
