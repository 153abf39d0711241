/*
 * Mirrors a field's focus onto its activated and pressed states, so state-based drawables show the
 * focused look.
 */
package app.cardentry;

import android.view.View;
import android.widget.EditText;

final class FocusChangeHandler implements View.OnFocusChangeListener {
    private EditText editText;

    FocusChangeHandler(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.setActivated(hasFocus);
        editText.setPressed(hasFocus);
    }
}
