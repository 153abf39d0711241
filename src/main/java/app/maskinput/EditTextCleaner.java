/*
 * Collects references to an input field and its surroundings through setters, then clear() puts
 * the field back to an empty state in one pass. In that pass it detaches the text watcher,
 * restores the text colour kept in the paint, empties the text and moves the cursor to the start.
 * It also removes the view placed before the child in the container, passes an empty error to a
 * TextInputLayout child and wipes the canvas. The watcher, paint and canvas are optional, but
 * editText, container and child must be set before clear() because they are dereferenced without
 * checks.
 */
package app.maskinput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;

final class EditTextCleaner {
    // Control-flow counters; some parity states deliberately throw.
    private static int mr = 1;
    private static int KoddEven;
    /**
     * Required by clear(), which looks up the child in it and removes the sibling before it.
     */
    private RelativeLayout container;
    private EditText editText;
    private View child;
    /**
     * Optional; clear() wipes it with PorterDuff CLEAR when set.
     */
    private Canvas canvas;
    /**
     * Optional; when set, clear() detaches it from editText before emptying the text.
     */
    private TextWatcher textWatcher;
    /**
     * Optional; only its colour is used, reapplied to editText by clear().
     */
    private Paint paint;

    final void setWatcher(TextWatcher textWatcher) {
        int seed = mr;
        int i = (seed ^ 0x75) + ((seed & 0x75) << 1);
        KoddEven = i % 128;
        boolean fail = i % 2 != 0;
        this.textWatcher = textWatcher;
        if (fail) {
            int i2 = 44 / 0;
        }
    }

    final void setCanvas(Canvas canvas) {
        int kOddEven = KoddEven;
        int i = ((kOddEven | 0x27) << 1) - (kOddEven ^ 0x27);
        int i1 = i % 128;
        mr = i1;
        this.canvas = canvas;
        int i3 = ((i1 | 0x2d) << 1) - (i1 ^ 0x2d);
        KoddEven = i3 % 128;
    }

    final void setChild(View view) {
        int kOddEven = KoddEven;
        int i = kOddEven + 115;
        mr = i % 128;
        this.child = view;
        int i2 = (kOddEven ^ 0x65) + ((kOddEven & 0x65) << 1);
        mr = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        ((EditTextCleaner) null).baseHashCode();
    }

    final void setPaint(Paint paint) {
        int kOddEven = KoddEven;
        int i = ((kOddEven | 0x3b) << 1) - (kOddEven ^ 0x3b);
        int i1 = i % 128;
        mr = i1;
        boolean fail = i % 2 == 0;
        this.paint = paint;
        if (fail) {
            int i3 = 11 / 0;
        }
        i1 += 15;
        KoddEven = i1 % 128;
        if (i1 % 2 == 0) {
            return;
        }
        ((EditTextCleaner) null).baseHashCode();
    }

    final void setEditText(EditText editText) {
        int i = KoddEven + 90 - 1;
        mr = i % 128;
        boolean fail = i % 2 == 0;
        this.editText = editText;
        if (fail) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The steps run in a fixed order: the watcher is removed before getText().clear(), so the
     * emptied text is not reported to that watcher.
     */
    final void clear() {
        int i = KoddEven + 117;
        mr = i % 128;
        if (i % 2 == 0) {
            TextWatcher textWatcher = this.textWatcher;
            int length = ((Object[]) null).length;
            if (textWatcher != null) {
                editText.removeTextChangedListener(this.textWatcher);
            }
        } else if (this.textWatcher != null) {
            editText.removeTextChangedListener(this.textWatcher);
        }
        Paint paint = this.paint;
        if (paint != null) {
            int i1 = KoddEven + 104 - 1;
            mr = i1 % 128;
            editText.setTextColor(paint.getColor());
            if (i1 % 2 == 0) {
                ((EditTextCleaner) null).baseHashCode();
            }
        }
        editText.getText().clear();
        editText.setSelection(0);

        // Removes the view placed just before the child.
        int index = container.indexOfChild(this.child);
        // This is index - 1 written with bit operations: ~index is -index-1 and (index & ~0) << 1
        // is 2*index, so a child at 3 gives -4 + 6 = 2.
        container.removeViewAt(~index + ((index & ~0) << 1));
        View view = this.child;
        // Only a TextInputLayout child gets its error replaced; other view types are left as they
        // are.
        if (view instanceof TextInputLayout) {
            int i1 = mr + 20 - 1;
            KoddEven = i1 % 128;
            ((TextInputLayout) view).setError("");
            if (i1 % 2 != 0) {
                int i2 = 30 / 0;
            }
        }
        Canvas canvas = this.canvas;
        // With PorterDuff CLEAR the colour argument has no effect, so both branches leave the
        // canvas fully transparent.
        if (canvas != null) {
            int i1 = KoddEven + 29;
            mr = i1 % 128;
            if (i1 % 2 == 0) {
                canvas.drawColor(1, PorterDuff.Mode.CLEAR);
            } else {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
        }
        int kOddEven = KoddEven;
        int i1 = ((kOddEven | 0x59) << 1) - (kOddEven ^ 0x59);
        mr = i1 % 128;
    }

    final void setContainer(RelativeLayout relativeLayout) {
        int seed = mr;
        int i = (seed ^ 0x63) + ((seed & 0x63) << 1);
        KoddEven = i % 128;
        this.container = relativeLayout;
        int i2 = (seed & 0xb) + (seed | 0xb);
        KoddEven = i2 % 128;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
