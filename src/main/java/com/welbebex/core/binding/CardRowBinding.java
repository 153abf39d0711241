/*
 * Declares the card-row binding, a ViewDataBinding that holds the row's card, container, icon,
 * title and subtitle views as public final fields set once by the constructor. Its static inflate
 * methods build the row layout. Both inflate paths end in ViewDataBinding.inflateInternal with
 * LayoutIds.cardRow, and the short form supplies the default component.
 */
package com.welbebex.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.views.PbTextView;

public abstract class CardRowBinding extends ViewDataBinding {

    public final CardView card;
    public final ConstraintLayout container;
    public final AppCompatImageView icon;
    public final PbTextView title;
    public final PbTextView subtitle;

    /**
     * Subclasses pass in the views already found in the inflated layout; this class does no lookup
     * of its own.
     */
    protected CardRowBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, ConstraintLayout container, AppCompatImageView icon, PbTextView title,PbTextView subtitle ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Deprecated
    public static CardRowBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot,
                                             Object component) {
        // The cast assumes the binding created for LayoutIds.cardRow is a CardRowBinding; any
        // other type would throw ClassCastException here.
        return (CardRowBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.cardRow, root, attachToRoot, component);
    }

    /**
     * Delegates to the deprecated four-argument form, passing androidx.databinding.DataBindingUtil.getDefaultComponent() as the
     * component.
     */
    public static CardRowBinding inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
