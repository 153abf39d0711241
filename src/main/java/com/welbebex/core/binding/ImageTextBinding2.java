/*
 * Declares an image-and-label binding that stores the icon and label views a subclass passes in as
 * public final fields.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ui.views.PbTextView;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    public final AppCompatImageView icon;
    public final PbTextView label;
    /**
     * The fields are assigned once here, so callers can read them as soon as the subclass
     * constructor returns.
     */
    protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,LinearLayout root, AppCompatImageView icon, PbTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
