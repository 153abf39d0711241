/*
 * Text span that both draws and measures the spanned text with one fixed Typeface, so the glyph
 * widths used for layout match the glyphs that are drawn; both hooks pass the stored typeface to
 * the shared helper.
 */
package com.welbebex.core.utils.dimens;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {

        paint.setTypeface(typeface);

    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyTypeface(tp, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        applyTypeface(p, typeface);
    }

}
