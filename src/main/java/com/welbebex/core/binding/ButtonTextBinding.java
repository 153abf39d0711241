/*
 * Abstract binding base whose constructor accepts a button and a text view but keeps neither,
 * passing on only the first three arguments.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ui.views.PbButton;

public abstract class ButtonTextBinding extends ViewDataBinding {
    protected ButtonTextBinding(Object obj, View view, int i, PbButton pbButton, TextView textView) {
        super(obj, view, i);
    }
}
