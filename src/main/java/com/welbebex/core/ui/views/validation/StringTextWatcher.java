package com.welbebex.core.ui.views.validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.welbebex.core.utils.dimens.StringUtils;

/**
 * This changes the basic TextWatcher API to only fire callback
 * when the text field value changes.
 */

public abstract class StringTextWatcher implements TextWatcher {

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
        String string = text.toString();
        string = StringUtils.trimWhitespace(string);
        onTextChanged(string);
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
    }

    /**
     * Called after the field value has changed.
     */
    public abstract void onTextChanged(String value);
}
