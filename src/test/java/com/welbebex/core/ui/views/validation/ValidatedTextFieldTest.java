/*
 * Runs a ValidatedTextField with a three-character rule inside a TextInputLayout under
 * Robolectric. Failing text must put the error string on the layout and list the field's kind
 * once. Passing text must empty the list, switch the error off and hand the value to
 * onTextChangedAndValidated.
 */
package com.welbebex.core.ui.views.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.welbebex.core.enums.FieldErrors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A field shows its error and lists it while invalid, and clears both once valid again. */
@RunWith(RobolectricTestRunner.class)
public class ValidatedTextFieldTest {

    @Test
    public void errorIsShownAndListedWhileInvalidAndClearedWhenValid() {
        // TextInputLayout refuses to build without a MaterialComponents theme, so the application
        // context is wrapped in one.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        TextInputLayout layout = new TextInputLayout(context);
        AppCompatEditText editText = new AppCompatEditText(context);
        // The error is later read from this layout, which the field reaches only through the edit
        // text, so the edit text must sit inside it.
        layout.addView(editText);
        final ArrayList<FieldErrors> errors = new ArrayList<>();
        final ArrayList<String> accepted = new ArrayList<>();
        FieldErrors kind = FieldErrors.values()[0];
        ValidatedTextField field = new ValidatedTextField(editText, kind) {
            @Override public void onTextChangedAndValidated(String value) { accepted.add(value); }
            // At least three characters: ab and a fail, abcd passes.
            @Override public boolean validateValue(String value) { return value.length() >= 3; }
            @Override public String getErrorString() { return "too short"; }
            @Override public ArrayList<FieldErrors> getCurrentErrors() { return errors; }
        };

        field.onTextChanged("ab");
        // A second failure in a row must not list the kind twice, hence the size of one below.
        field.onTextChanged("a");
        assertEquals("too short", layout.getError().toString());
        assertEquals(1, errors.size());

        editText.setText("abcd");
        field.onValidate();
        assertTrue(errors.isEmpty());
        assertFalse(layout.isErrorEnabled());
        assertNull(layout.getError());
        assertEquals("abcd", accepted.get(accepted.size() - 1));
    }
}
