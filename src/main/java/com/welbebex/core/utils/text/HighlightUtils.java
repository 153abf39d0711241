package com.welbebex.core.utils.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

public final class HighlightUtils {
    /**
     * Underlines the trailing strToMark in cStr and, when a context is given, colors it with cResId.
     * Returns an empty string when cStr is null or the check against strToMark fails.
     */
    public static final SpannableString highlightText(String cStr, Context cContext, String strToMark, int cResId) {
        if (cStr == null || !StringsKt.contains(cStr, strToMark, false)) {
            return new SpannableString("");
        }
        SpannableString cbs = new SpannableString(cStr);
        // The span covers the last strToMark.length() characters. For "Read terms" and "terms": 10
        // − 5 = 5, so it covers 5..10. A strToMark longer than cStr gives a negative start, which
        // setSpan rejects.
        int indexOfStr = cbs.length() - strToMark.length();
        cbs.setSpan(new UnderlineSpan(), indexOfStr, cbs.length(), 0);
        if (cContext != null) {
            cbs.setSpan(new ForegroundColorSpan(ContextCompat.getColor(cContext, cResId)), indexOfStr, cbs.length(), 33);
        }
        return cbs;
    }
}
