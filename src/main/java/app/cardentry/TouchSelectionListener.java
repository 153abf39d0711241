/*
 * Handles touches on a single-line field. It gives the owner's context listener the first chance
 * to consume the event, reports the touch to the touch guard, places the cursor on press, and
 * focuses the field on release.
 */
package app.cardentry;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class TouchSelectionListener implements View.OnTouchListener {
    private CardEntryActivity owner;
    private EditText editText;
    private int offset;

    TouchSelectionListener(CardEntryActivity owner, EditText editText, int offset) {
        this.owner = owner;
        this.editText = editText;
        this.offset = offset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.contextTouchListener != null && owner.contextTouchListener.onTouch(v, event)) {
            return true;
        }

        owner.touchGuard.onFieldTouched(editText);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Layout layout = editText.getLayout();
                // Subtracting the offset turns view coordinates into the text layout's horizontal
                // space.
                float x = event.getX() - offset;
                int location = layout.getOffsetForHorizontal(0, x);
                // places the cursor at the touched character, or at the end past the last one
                if (location > 0) {
                    if (x > layout.getLineMax(0)) {
                        editText.setSelection(location);
                    } else {
                        editText.setSelection(location - 0 - 1);
                    }
                }
            } break;
            case MotionEvent.ACTION_UP: {
                editText.requestFocus();
                editText.requestFocusFromTouch();
                editText.setCursorVisible(true);
            } break;
        }

        // The event is always consumed, so the field's own touch handling never runs; that is why
        // focus and cursor are set by hand on release.
        return true;
    }
}
