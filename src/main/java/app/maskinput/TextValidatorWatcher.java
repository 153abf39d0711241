/*
 * Runs a ValidatingTextInputLayout.Validator on every text edit and records the outcome on the
 * layout. It first resets the stored and displayed error, then validates the whole current text
 * and reports the result to the validator's optional callback. On failure it also stores the
 * validator's message. That message is not shown here; FocusValidator shows it when the field
 * loses focus.
 */
package app.maskinput;

import android.text.Editable;
import android.text.TextWatcher;

final class TextValidatorWatcher implements TextWatcher {
    // Control-flow counters; some parity states deliberately throw.
    private static int co;
    private static int cT = 1;
    private ValidatingTextInputLayout layout;
    private ValidatingTextInputLayout.Validator validator;

    TextValidatorWatcher(ValidatingTextInputLayout textInputLayout, ValidatingTextInputLayout.Validator validator) {
        layout = textInputLayout;
        this.validator = validator;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int d = cT;
        int i = (d & 0x17) + (d | 0x17);
        co = i % 128;
        boolean valid;
        if (i % 2 == 0) {
            // The stored message is set to an empty string and applied to the layout before
            // validating, so a message from an earlier edit is replaced before the new text is
            // judged.
            ValidatingTextInputLayout.storeErrorMessage(layout, "");
            layout.setError(ValidatingTextInputLayout.readErrorMessage(layout));
            // The full text is validated each time, not just the changed part, so typing a 2 after
            // a 1 passes "12".
            valid = validator.validate(layout.getEditText().getText().toString());
        } else {
            ValidatingTextInputLayout.storeErrorMessage(layout, "");
            layout.setError(ValidatingTextInputLayout.readErrorMessage(layout));
            valid = validator.validate(layout.getEditText().getText().toString());
            int i4 = 58 / 0;
        }
        // On failure the callback, when present, is told first and the validator's message is
        // stored afterwards; with no callback the message is stored all the same.
        if (!valid) {
            int i4 = cT + 121;
            co = i4 % 128;
            ValidatingTextInputLayout.ValidationCallback callback = validator.getCallback();
            if (i4 % 2 != 0) {
                int i6 = 13 / 0;
            }
            if (callback == null) {
                ValidatingTextInputLayout.storeErrorMessage(layout, validator.getErrorMessage());
                return;
            }
            validator.getCallback().onInvalid();
            int c1 = co;
            int i5 = ((c1 | 0x2b) << 1) - (c1 ^ 0x2b);
            cT = i5 % 128;
            ValidatingTextInputLayout.storeErrorMessage(layout, validator.getErrorMessage());
            return;
        }
        // Valid input keeps the stored message as reset above, so a later focus loss does not
        // bring back an older error.
        if (validator.getCallback() != null) {
            int i4 = cT + 69;
            co = i4 % 128;
            validator.getCallback().onValid();
        }
        int c1 = co;
        int i4 = (c1 & 0x5f) + (c1 | 0x5f);
        cT = i4 % 128;
        if (i4 % 2 == 0) {
            ((TextValidatorWatcher) null).baseHashCode();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int c1 = co;
        int i3 = (c1 & 0x6d) + (c1 | 0x6d);
        cT = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 52 / 0;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int i3 = co + 82 - 1;
        cT = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
