/*
 * Adds validation to a Material TextInputLayout. setContentValidator attaches a
 * TextValidatorWatcher and a FocusValidator to the layout's EditText. The two share the layout's
 * errorMessage field through storeErrorMessage and readErrorMessage: the watcher writes it on each
 * edit, and the focus listener reads it to show the error on focus loss.
 */
package app.maskinput;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A {@link TextInputLayout} implementation that provides a way to validate the content.
 */
public final class ValidatingTextInputLayout extends TextInputLayout {

    // Control-flow counters; some parity states deliberately throw.
    static int cou2;
    static int cou = 1;

    /**
     * Package-private so the static helpers can reach it; holds the message last stored, or null
     * before the first edit.
     */
    String errorMessage;

    /**
     * Delegates with defStyleAttr 0, meaning no default style attribute is applied.
     */
    public ValidatingTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidatingTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes the message onto the given layout and returns the same message.
     */
    static String storeErrorMessage(ValidatingTextInputLayout layout, String message) {
        int i = cou2;
        int i1 = (i & 0x29) + (i | 0x29);
        cou = i1 % 128;
        boolean fail = i1 % 2 == 0;
        layout.errorMessage = message;
        if (fail) {
            int length = ((Object[]) null).length;
        }
        i += 113;
        cou = i % 128;
        if (i % 2 != 0) {
            return message;
        }
        int length = ((Object[]) null).length;
        return message;
    }

    static String readErrorMessage(ValidatingTextInputLayout layout) {
        int i = cou;
        int i1 = ((i | 0x5b) << 1) - (i ^ 0x5b);
        int i2 = i1 % 128;
        cou2 = i2;
        String message = layout.errorMessage;
        int i4 = ((i2 | 0x49) << 1) - (i2 ^ 0x49);
        cou = i4 % 128;
        if (i4 % 2 == 0) {
            ((ValidatingTextInputLayout) null).baseHashCode();
        }
        return message;
    }

    /**
     * The layout must already contain its EditText, since getEditText() is used without a null
     * check. Each call adds another text watcher, while the focus listener replaces any earlier
     * one.
     */
    public final void setContentValidator(Validator validator) {
        getEditText().addTextChangedListener(new TextValidatorWatcher(this, validator));
        getEditText().setOnFocusChangeListener(new FocusValidator(this));
        int i = cou + 125;
        cou2 = i % 128;
        if (i % 2 != 0) {
            ((ValidatingTextInputLayout) null).baseHashCode();
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }

    public interface ValidationCallback {
        void onInvalid();

        void onValid();
    }

    public abstract static class Validator {

        private static int err = 1;

        /**
         * May be null; TextValidatorWatcher checks for that before calling onInvalid or onValid.
         */
        private ValidationCallback callback;

        public Validator(ValidationCallback validationCallback) {
            callback = validationCallback;
        }

        final ValidationCallback getCallback() {
            int e = err;
            int i = (e & 3) + (e | 3);
            ValidationCallback validationCallback = callback;
            if (i % 2 != 0) {
                int i2 = 55 / 0;
            }
            return validationCallback;
        }

        /**
         * Receives the whole current text of the field; returning false makes the watcher store
         * getErrorMessage().
         */
        public abstract boolean validate(String str);

        public abstract String getErrorMessage();
    }
}
