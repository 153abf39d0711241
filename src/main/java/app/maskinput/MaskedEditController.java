/*
 * Keeps the characters typed into a masked numeric field: mask holds them and length2 counts how
 * many are filled. setupField prepares a TextInputLayout's EditText and posts a MaskSetupTask,
 * which draws the real characters on an overlay while MaskTextWatcher edits mask and length2 in
 * place and shows grouped placeholders. Matchers from addField and validators from addValidator
 * are checked against mask and length2 when a field is registered and again when the watcher sees
 * its own masked text come back. clear wipes the stored characters, both registries and the helper
 * from setupField.
 */
package app.maskinput;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.activation.BytePair;
import app.activation.SecureBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MaskedEditController extends SecureBuffer {
    /**
     * Sized to the capacity passed to SecureBuffer, so the watcher's room check (mask.length -
     * length2) stops input once it is full.
     */
    final char[] mask;
    /**
     * Group size: one separator sits after every maskLength characters. The default constructor
     * gives 3 slots in one group. The capacity constructor uses groups of 4, so capacity 16 shows
     * as four groups.
     */
    final int maskLength;
    final List<app.callback.Matcher2> fields = new ArrayList<>();
    final Map<app.validation.ChecksumValidator, app.validation.Refreshable> validators = new HashMap<>();
    /**
     * Set to true by the watcher before any text change and read back through isMasked.
     */
    boolean masked;
    int length2;
    /**
     * The first matcher in fields that rejects the finished entry. The focus listener resets its
     * lifecycle when the field loses focus.
     */
    app.callback.Matcher2 focusedField;
    private EditTextCleaner inputHelper;
    static int stepState = 1;
    static int mixState;

    public MaskedEditController() {
        super(3);
        this.mask = new char[3];
        this.maskLength = 3;
    }

    public MaskedEditController(int capacity) {
        super(capacity);
        this.mask = new char[capacity];
        this.maskLength = 4;
    }

    // Character shown between groups of masked characters.
    static char separator() {
        int state = mixState;
        int next = state + 0x7d;
        stepState = next % 128;
        return (next % 2 == 0 ? 6 : 77) != 77 ? '4' : ' ';
    }

    @Override
    public final void clear() {
        int next = mixState + 82 - 1;
        stepState = next % 128;
        super.clear();
        int n = 0;
        // Only the first length2 slots are overwritten with '0'; the loop must run before length2
        // is reset below.
        while ((n < this.length2 ? 89 : 3) != 3) {
            int step = mixState + 75;
            int state = step % 128;
            stepState = state;
            this.mask[n] = '0';
            ++n;
            int mix = state + 0x25;
            mixState = mix % 128;
        }
        this.length2 = 0;
        this.validators.clear();
        this.fields.clear();
        this.focusedField = null;
        // Null until setupField has run, so clear also works on a controller that never had a
        // field.
        if ((this.inputHelper != null ? 73 : 89) != 89) {
            int step = stepState + 102 - 1;
            mixState = step % 128;
            if ((step % 2 == 0 ? 39 : 0) != 39) {
                this.inputHelper.clear3();
                this.inputHelper = null;
                try {
                    int length = ((Object[]) null).length;
                    return;
                }
                catch (Throwable throwable) {
                    throw throwable;
                }
            }
            this.inputHelper.clear3();
            this.inputHelper = null;
        }
    }

    public final BytePair getSession() {
        int next = stepState + 72 - 1;
        mixState = next % 128;
        // Returns the SecureBuffer snapshot unchanged.
        BytePair bytePair = super.toBytePair();
        int state = mixState;
        int step = state + 3;
        stepState = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            return bytePair;
        }
        try {
            int length = ((Object[]) null).length;
            return bytePair;
        }
        catch (Throwable throwable) {
            throw throwable;
        }
    }

    public final void addValidator(app.validation.ChecksumValidator checksumValidator, app.validation.Refreshable refreshable) {
        int next = stepState + 78 - 1;
        mixState = next % 128;
        // A HashMap keyed by validator, so adding the same validator again replaces its
        // Refreshable.
        this.validators.put(checksumValidator, refreshable);
        int state = mixState;
        int step = state + 5;
        stepState = step % 128;
    }

    public final void setupField(Context context, TextInputLayout textInputLayout, RelativeLayout relativeLayout) {
        EditText editText = textInputLayout.getEditText();
        EditTextCleaner editTextCleaner = new EditTextCleaner();
        editTextCleaner.setEditText(editText);
        editTextCleaner.setChild(textInputLayout);
        editTextCleaner.setContainer(relativeLayout);
        // Input type 2 is the plain number class, so the keyboard offers digits.
        editText.setInputType(2);
        int capacity;
        int separators;
        // XOR plus the carried AND bits is just capacity + separators. For capacity 16 and groups
        // of 4: separators = 15 / 4 = 3, then 16 ^ 3 = 19 and (16 & 3) << 1 = 0, so the limit is
        // 19 characters including spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(((capacity = this.getCapacity()) ^ (separators = (this.getCapacity() - 1) / this.maskLength)) + ((capacity & separators) << 1))});
        editText.setMaxLines(1);
        // A fixed-width font makes the text size fitted in MaskSetupTask hold for any mix of
        // characters.
        editText.setTypeface(Typeface.MONOSPACE);
        // Posting delays the setup until after layout. The task builds a bitmap from the
        // EditText's width and height, which are zero before layout.
        editText.post(new MaskSetupTask(this, context, editText, editTextCleaner, textInputLayout, relativeLayout));
        // Kept so clear can call clear3 and release it.
        this.inputHelper = editTextCleaner;
        int state = stepState;
        int next = state + 0x53;
        mixState = next % 128;
        if ((next % 2 != 0 ? 64 : 75) != 75) {
            try {
                ((MaskedEditController) null).superHashCode();
                return;
            }
            catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    public final void setMasked(boolean bl) {
        int next = mixState + 35;
        stepState = next % 128;
        int n = next % 2 == 0 ? 59 : 55;
        this.masked = bl;
        if (n != 55) {
            try {
                int length = ((Object[]) null).length;
                return;
            }
            catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    public final void addField(app.callback.Matcher2 matcher2, app.callback.Lifecycle lifecycle) {
        int state = stepState;
        int next = state + 0x17;
        mixState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            this.fields.add(matcher2);
            int present;
            try {
                int n3 = 52 / 0;
                present = lifecycle != null ? 1 : 0;
            }
            catch (Throwable throwable) {
                throw throwable;
            }
            if (present == 0) return;
        } else {
            this.fields.add(matcher2);
            // The matcher is kept even without a lifecycle; it can still become focusedField once
            // the entry is finished.
            if ((lifecycle != null ? 1 : 0) == 0) return;
        }
        int mix = mixState;
        int step = mix + 0x11;
        stepState = step % 128;
        accepted: {
            if ((step % 2 == 0 ? 63 : 60) != 63) {
                // A matcher that accepts the current content gets its lifecycle stopped, and any
                // other gets it started. This is the same rule the watcher applies after each
                // finished entry.
                if (matcher2.accepts(this.mask, this.length2)) {
                    break accepted;
                }
            } else {
                boolean bl = matcher2.accepts(this.mask, this.length2);
                int result;
                try {
                    int length = ((Object[]) null).length;
                    result = bl ? 1 : 0;
                }
                catch (Throwable throwable) {
                    throw throwable;
                }
                if (result == 1) {
                    break accepted;
                }
            }
            lifecycle.start();
            int after = mixState + 13;
            stepState = after % 128;
            return;
        }
        int after = mixState + 117;
        stepState = after % 128;
        lifecycle.stop();
    }

    public final boolean isMasked() {
        int state = mixState;
        int next = state + 0x25;
        int step = next % 128;
        stepState = step;
        boolean bl = this.masked;
        int mix = step + 0x55;
        mixState = mix % 128;
        if ((mix % 2 != 0 ? 0 : 1) != 0) return bl;
        try {
            int n2 = 0 / 0;
            return bl;
        }
        catch (Throwable throwable) {
            throw throwable;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
