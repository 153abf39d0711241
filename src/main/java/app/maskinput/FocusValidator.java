/*
 * Listens for focus changes on a ValidatingTextInputLayout's EditText. When the field loses focus
 * while holding text, it displays the message that TextValidatorWatcher last stored on the layout.
 */
package app.maskinput;

import android.view.View;

final class FocusValidator implements View.OnFocusChangeListener {

    // Control-flow counter; some parity states deliberately throw.
    private static int mTag = 1;
    /**
     * The layout whose EditText this listener is attached to and whose stored message it reads.
     */
    private ValidatingTextInputLayout layout;

    FocusValidator(ValidatingTextInputLayout textInputLayout) {
        layout = textInputLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = mTag + 76 - 1;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // On focus loss, show the stored error for non-empty input.
        if (!hasFocus && layout.getEditText().getText().length() != 0) {
            // The message is whatever the last text change stored, which is the validator's error
            // after failed input.
            layout.setError(ValidatingTextInputLayout.readErrorMessage(layout));
        }
        int i2 = mTag + 39;
        if (i2 % 2 != 0) {
            ((FocusValidator) null).baseHashCode();
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
