/*
 * Text view that forces right-to-left text direction when the app's layout is RTL, unless the
 * digitsOnly attribute marks it as holding only digits. The constructors that receive attributes
 * read them first so that init can see the digits-only flag, while the context-only constructor
 * skips attributes and leaves the flag false. It also sets text from HTML and returns its parent
 * as a CardView.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.welbebex.core.StyleableIndices;
import com.welbebex.core.utils.ext.account.LanguageUtils;

public class PbTextView extends AppCompatTextView {
    
    private boolean mIsLtr = true;
    /**
     * When true, the RTL direction taken from the layout is not applied, and text direction stays
     * at its default.
     */
    private boolean mIsDigitsOnly = false;

    public PbTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        init();
    }

    public PbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        init();
    }

    public PbTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Text direction APIs exist from API 17; older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mIsLtr = LanguageUtils.isLayoutLtr(getContext());

            if (!mIsLtr && !mIsDigitsOnly) {
                setTextDirection(TEXT_DIRECTION_RTL);
            }
        }

    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {       
            final TypedArray attributes =
                    getContext().obtainStyledAttributes(attrs, StyleableIndices.PbTextView);            
            if (attributes.hasValue(StyleableIndices.PbTextView_digitsOnly)) {
                mIsDigitsOnly = attributes.getBoolean(StyleableIndices.PbTextView_digitsOnly, false);
            }       
            attributes.recycle();
        }
    }

    /**
     * Throws ClassCastException when the parent is not a CardView, and returns null when the view
     * has no parent.
     */
    public CardView getParentCardView() throws ClassCastException {
        return (CardView) getParent();
    }
    
    public void setTextWithHTML(@NonNull String text){

        // API 24 added the flags argument, and the legacy mode matches the older single-argument
        // parsing.
        if(Build.VERSION.SDK_INT >= 24)
        {
            setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
        else
        {
            setText(Html.fromHtml(text));
        }
    }
}
