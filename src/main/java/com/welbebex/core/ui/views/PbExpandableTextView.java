/*
 * Text view that shows a collapsed preview ending in a colored read-more marker and can expand to
 * the full text. Collapsing trims the current text so the marker fits. It runs once in the
 * constructor and again after the first layout, when the line count is known. setExpandableText
 * stores the full text that expand later restores, optionally with a colored suffix. setMaxLines
 * and getMaxLines only store and return the collapsed limit, so the real line limit changes only
 * through the super calls inside this class.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.welbebex.core.StyleableIndices;

public class PbExpandableTextView extends PbTextView {

    private String readMoreText = "Read More";
    private String expandedSuffix = null;
    /**
     * This color is used for both the read-more marker and the expanded suffix.
     */
    private int linkColor = Color.parseColor("#ff0000");
    private int collapsedMaxLines = 4;
    private CharSequence expandableText;
    private boolean isExpanded;

    public PbExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableIndices.expandableTextViewAttrs, defStyle, 0);

        if (a.hasValue(StyleableIndices.expandableTextViewReadMoreText)) {
            readMoreText = a.getString(StyleableIndices.expandableTextViewReadMoreText);
        }
        if (a.hasValue(StyleableIndices.expandableTextViewExpandedSuffix)) {
            expandedSuffix = a.getString(StyleableIndices.expandableTextViewExpandedSuffix);
        }
        if (a.hasValue(StyleableIndices.expandableTextViewLinkColor)) {
            linkColor = a.getColor(StyleableIndices.expandableTextViewLinkColor, Color.parseColor("#ff0000"));

        }
        if (a.hasValue(StyleableIndices.expandableTextViewMaxLines)) {
            collapsedMaxLines = a.getInt(StyleableIndices.expandableTextViewMaxLines, 3);
        }
        a.recycle();

        applyCollapsedText();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs for the first layout only and
                // later layouts do not collapse again.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                applyCollapsedText();
            }
        });
    }

    public void expand() {
        // 1000 lines acts as the limit for the expanded state, so the text is in effect not
        // clipped.
        super.setMaxLines(1000);
        super.setText(expandableText);
        isExpanded = true;
        if (!TextUtils.isEmpty(expandedSuffix)) {
            String expandedText = expandableText + expandedSuffix;
            Spannable s = new SpannableString(expandedText);
            // The span covers only the suffix: with a 50-character text and a 6-character suffix
            // it runs from 50 to 56. The concatenation produces a plain String, so any spans in
            // the stored text are dropped and only this one remains.
            s.setSpan(new ForegroundColorSpan(linkColor), expandedText.length() - expandedSuffix.length(), expandedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(s, TextView.BufferType.SPANNABLE);
        }
    }

    public void collapse() {
        isExpanded = false;
        super.setMaxLines(collapsedMaxLines);
        applyCollapsedText();
    }

    @Override
    public int getMaxLines() {
        // Returns the collapsed limit even while expanded, because setMaxLines stores only that
        // value.
        return collapsedMaxLines;
    }

    public void toggleExpanded() {
        if (isExpanded) {
            collapse();
        } else {
            String text = getText().toString();
            // Expansion happens only when the marker is currently shown, so text that was never
            // collapsed stays as it is.
            if (text.contains(readMoreText)) {
                expand();
            }
        }
    }

    public void applyCollapsedText() {
        try {
            // With a positive limit nothing changes before the first layout, since getLineCount is
            // then 0; the layout listener calls this method again afterwards.
            if (getLineCount() >= collapsedMaxLines) {
                // Leaves room for the marker, the three dots and one more character. With the
                // default 9-character marker and 200 characters of text, end is 187, and the
                // result is the first 187 characters with line breaks removed, followed by the
                // dots and the marker.
                int end = getText().length() - (readMoreText.length() + 1 + 3);
                String text = getText().subSequence(0, end).toString().replace("\n", "");
                text += "..." + readMoreText;
                Spannable s = new SpannableString(text);
                s.setSpan(
                        new ForegroundColorSpan(linkColor), text.length() - readMoreText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                super.setMaxLines(collapsedMaxLines);
                super.setText(s, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception ex) {
            // consume the exception on collapsing, if an error occurs, then expand text for user
            expand();
        }
    }

    /**
     * The text is shown first so applyCollapsedText works on it, while expandableText keeps the
     * untrimmed text that expand restores.
     */
    public void setExpandableText(CharSequence text) {
        super.setText(text);
        this.expandableText = text;
        if (!this.isExpanded)
            applyCollapsedText();
        else
            expand();
    }

    @Override
    public void setMaxLines(int maxLines) {
        // This does not call super, so a caller outside this class changes only the limit used on
        // the next collapse.
        this.collapsedMaxLines = maxLines;
    }

}
