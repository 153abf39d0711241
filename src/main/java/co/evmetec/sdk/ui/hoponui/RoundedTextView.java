/*
 * A text view whose setRoundedBackgroundColor swaps in a new rounded GradientDrawable of the given
 * colour, or removes the background altogether when the colour is 0.
 */
package co.evmetec.sdk.ui.hoponui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text badge on a rounded background of a settable colour (0 clears it).
 */
public class RoundedTextView extends AppCompatTextView {
    public RoundedTextView(Context context) {
        super(context);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundedBackgroundColor(int color) {
        // A colour value of 0 clears the background instead of drawing a fully transparent shape.
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The radius is 12 density-independent pixels converted to pixels. For example, a density
        // of 2.0 gives 24 px, so the corners look the same on every screen density.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 12);
        setBackground(background);
    }
}
