/*
 * Abstract binding base that exposes only the toolbar as a public field; the app bar and
 * ConstraintLayout passed in are dropped after the super call.
 */
package com.welbebex.core.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ConstraintToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected ConstraintToolbarBinding(Object obj, View view, int i, AppBarLayout appBarLayout, ConstraintLayout constraintLayout, Toolbar toolbar2) {
        super(obj, view, i);
        this.toolbar = toolbar2;
    }
}
