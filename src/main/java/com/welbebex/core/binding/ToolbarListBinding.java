/*
 * Declares the toolbar-and-list binding, which keeps the RecyclerView and Toolbar that a subclass
 * passes in as public final fields.
 */
package com.welbebex.core.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ui.views.PbTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarListBinding extends ViewDataBinding {
    public final RecyclerView list;
    public final Toolbar toolbar;

    /**
     * ToolbarListBindingImpl fills these parameters by position from its bindings array, using
     * slots 1, 3, 4 and 2 in that order.
     */
    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , PbTextView titleView
    ,RecyclerView list
    , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.toolbar = toolbar;
    }
}
