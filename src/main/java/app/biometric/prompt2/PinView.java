/*
 * Collects a fixed-length PIN from an on-screen keypad, storing each key as a byte and mirroring
 * progress in a row of tinted dots. bind must run first: it sets the style, listener and buffer
 * and routes keypad events to appendChar, deleteChar and onSubmit. init builds the dot row and a
 * divider from that style, and must have run before any key arrives, because appendChar and
 * deleteChar tint dots. The buffer's position is the number of digits entered, and count moves in
 * step with it. The listener hears onChange on partial edits and onComplete once per filled PIN.
 */
package app.biometric.prompt2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.json3.AppUtils;
import app.keypad.KeypadView;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PinView extends KeypadView {

    /**
     * Default Constructor
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PinStyle style;

    private PinListener listener;

    private ByteBuffer buffer;

    private DotIndicator indicator;

    /**
     * Digits accepted so far; it rises and falls with the buffer position and returns to zero in
     * reset.
     */
    private int count = 0;

    /**
     * Set once a full PIN has been reported, so repeated keys on a full buffer stay silent;
     * cleared by every accepted digit.
     */
    boolean submitted = false;

    protected final void bind(PinListener listener, PinStyle style) {
        this.style = style;
        this.listener = listener;
        // Capacity equals the PIN length, so a put beyond it would overflow; appendChar guards
        // against that with count.
        buffer = ByteBuffer.allocate(style.length);
        super.initKeypad(new KeypadListener() {
            @Override
            public final void onKey(char digit) {
                appendChar(digit);
            }

            @Override
            public final void onDelete() {
                deleteChar();
            }

            @Override
            public final void onConfirm() {
                // Uses the listener passed to bind, not the field, and does no null check.
                listener.onSubmit();
            }
        }, style);
    }

    /**
     * With length 4, keys one to three each give onChange, and the fourth gives onComplete. A
     * fifth key is ignored and, since submitted is true, reports nothing. A delete followed by a
     * key clears submitted and reports onComplete again.
     */
    private void appendChar(char digit) {
        if (this.count < this.style.length) {
            // The cast keeps the char's low eight bits, so '7' is stored as 55.
            this.buffer.put((byte) digit);
            // After the put, the position is one past the new digit, so the dot to light is
            // position - 1.
            this.indicator.setSelected(this.buffer.position() - 1);
            this.count++;
            this.submitted = false;
        }
        // This check also runs when the digit was ignored, which is why the full case needs the
        // submitted flag.
        if (this.buffer.position() != this.style.length) {
            if (this.listener != null) {
                this.listener.onChange();
            }
        } else if (this.listener != null) {
            // The full pin is reported only once until it changes again.
            if (!this.submitted) {
                // The clone gives the listener its own array, so later edits to the buffer leave
                // the reported PIN unchanged.
                this.listener.onComplete(this.buffer.array().clone());
                this.submitted = true;
            }
        }
    }

    @Override
    public void init() {
        int dp = AppUtils.dpToPx(getContext(), 1.0F);
        // Needs style from bind; creating the indicator here is what lets later key presses tint
        // dots.
        indicator = new DotIndicator(getContext(), style);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical spacing of 8dp.
        int margin = dp << 3;
        params.topMargin = margin;
        indicator.setLayoutParams(params);
        addView(indicator);
        // Thin divider line below the indicator.
        View divider = new LinearLayout(getContext());
        divider.setBackgroundColor(style.normalColor);
        ViewGroup.MarginLayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp);
        // The divider is 1dp tall and inset 24dp on each side.
        dividerParams.rightMargin = dividerParams.leftMargin = dp * 24;
        dividerParams.bottomMargin = margin;
        dividerParams.topMargin = margin;
        divider.setLayoutParams(dividerParams);
        addView(divider);
    }

    public void deleteChar() {
        if (this.buffer.position() > 0) {
            // Clears the dot of the last digit before stepping back; the old byte stays in the
            // buffer until the next put overwrites it.
            this.indicator.setNotSelected(this.buffer.position() - 1);
            ((Buffer) this.buffer).position(this.buffer.position() - 1);
            this.count--;
            if (this.listener != null) {
                this.listener.onChange();
            }
        }
    }

    public void reset() {
        // Allocates a fresh buffer instead of clearing the old one. submitted is not cleared here,
        // but the next accepted digit clears it.
        this.buffer = ByteBuffer.allocate(this.style.length);
        this.count = 0;
        if (this.indicator != null) {
            this.indicator.resetColors();
        }
    }

    public interface PinListener {
        void onChange();

        void onSubmit();

        void onComplete(byte[] data);
    }

    public static class PinStyle extends KeypadStyle {

        // The pin length
        private final int length;

        // The indicator image.
        private final int imageRes;

        // The Selected color.
        private final int selectedColor;

        // The regular or unselected color.
        private final int normalColor;

        /**
         * Default Constructor
         *
         * @param length        the length of pin.
         * @param imageRes      the indicator image.
         * @param selectedColor the selected item color.
         * @param normalColor   the normal item color.
         * @param textColor     the text color.
         * @param textSize      the textSize of the pad char.
         * @param alphaPressed  the alpha for when keys are pressed.
         * @param padLayout     the layout resource.
         * @param font          the font resource.
         */
        public PinStyle(
                int length,
                int imageRes,
                int selectedColor,
                int normalColor,
                int textColor,
                int textSize,
                int alphaPressed,
                int padLayout,
                int font) {

            super(textColor, textSize, alphaPressed, true, padLayout, font);

            this.length = length;
            this.imageRes = imageRes;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }
    }

    /**
     * One dot per PIN digit, laid out in a centred horizontal row, with each dot tinted by a
     * colour filter to show its state.
     */
    public static final class DotIndicator extends LinearLayout {
        private final ImageView[] dots;
        private final PinStyle style;

        public DotIndicator(Context context, PinStyle style) {
            super(context);
            dots = new ImageView[style.length];
            this.style = style;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < style.length; i++) {
                dots[i] = new ImageView(context);
                dots[i].setImageResource(style.imageRes);
                dots[i].setColorFilter(style.normalColor);
                // Each dot gets 6dp of padding on every side.
                int paddingSize = AppUtils.dpToPx(context, 6.0F);
                dots[i].setPadding(paddingSize, paddingSize,
                        paddingSize, paddingSize);
                addView(dots[i]);
            }
        }

        public final void resetColors() {
            for (int i = 0; i < style.length; i++) {
                dots[i].setColorFilter(style.normalColor);
            }
        }

        /**
         * position must lie in 0 to length - 1, or the array access throws.
         */
        public final void setNotSelected(int position) {
            dots[position].setColorFilter(style.normalColor);
        }

        public final void setSelected(int position) {
            dots[position].setColorFilter(style.selectedColor);
        }

    }

}
