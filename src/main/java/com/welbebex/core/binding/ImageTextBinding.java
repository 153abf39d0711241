/*
 * Abstract binding base that keeps just its first PbTextView argument as the public textView; the
 * image view and the second PbTextView are accepted but not stored.
 */
package com.welbebex.core.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ui.views.PbTextView;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final PbTextView textView;

    protected ImageTextBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, PbTextView pbTextView, PbTextView pbTextView2) {
        super(obj, view, i);
        this.textView = pbTextView;
    }
}
