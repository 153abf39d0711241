/*
 * On-screen keypad that types into an EditText by sending it synthetic key events in place of the
 * system keyboard. Its text, icon and background resource ids come from theme attributes when it
 * is constructed and are passed to the base keypad as a style when a listener is set. attachTo
 * targets a field and shows the keypad; detach clears the target and hides it. Keypad presses go
 * through an adapter built in setListener, so setListener must be called for keys to reach the
 * field.
 */
package app.keypad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.json3.AppUtils;
import app.widget.KeypadView;
import fr.welvivik.sdk.r;

public final class VirtualKeyboardView extends KeypadView {

    public interface KeyboardListener {
        void onDone();
    }

    private boolean active;
    private EditText targetField;

    private int primaryTextId;
    private int secondaryTextId;
    private int iconId;
    private int backgroundId;

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Each id falls back to 0 when the attribute is not set in the layout or theme.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Get Styled Attributes
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, r.k, 0, 0);

        // Read and Assign Values
        this.primaryTextId = ta.getResourceId(r.n, 0);
        this.secondaryTextId = ta.getResourceId(r.m, 0);
        this.iconId = ta.getResourceId(r.l, 0);
        this.backgroundId = ta.getResourceId(r.o, 0);

        // Recycle
        ta.recycle();
    }

    @Override
    public final void onReset() {

    }

    /**
     * Wraps the caller's listener in a KeypadListener that turns characters and deletes into key
     * events on the attached field, and forwards done to the caller.
     */
    public final void setListener(KeyboardListener keyboardListener) {
        KeypadListener keypadListener = new KeypadListener() {
            @Override
            public void onChar(char character) {
                if (null != VirtualKeyboardView.this.targetField) {
                    // The character is narrowed to a byte before AppUtils maps it to a key code.
                    int keyCode = AppUtils.mapCode((byte) character, true);
                    // Sending both down and up makes the EditText see one complete keystroke; with
                    // no field attached the press is dropped.
                    VirtualKeyboardView.this.targetField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                    VirtualKeyboardView.this.targetField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                }
            }

            @Override
            public void onDelete() {
                if (null != VirtualKeyboardView.this.targetField) {
                    int keyCode = KeyEvent.KEYCODE_DEL;
                    VirtualKeyboardView.this.targetField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                    VirtualKeyboardView.this.targetField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                }
            }

            @Override
            public void onDone() {
                // Forwarded even when no field is attached.
                keyboardListener.onDone();
            }
        };
        setListener(keypadListener, new KeypadStyle(primaryTextId, 0, secondaryTextId, false, iconId, backgroundId));
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Also sets active, which isActive reports, and makes the keypad visible.
     */
    public final void attachTo(EditText editText) {
        this.targetField = editText;
        this.targetField.setCursorVisible(true);
        this.active = true;
        setVisibility(View.VISIBLE);
    }

    /**
     * Can be called with nothing attached; it still clears active and hides the view.
     */
    public final void detach() {
        if (null != this.targetField) {
            this.targetField.clearFocus();
            this.targetField = null;
        }
        this.active = false;
        setVisibility(View.GONE);
    }
}
