/*
 * Abstract binding base that keeps the frame container and toolbar from its constructor as public
 * final fields; the app bar argument is accepted but not stored.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarFrameBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final Toolbar toolbar;

    protected AppBarFrameBinding(Object obj, View view, int i, AppBarLayout appBarLayout, FrameLayout frameLayout, Toolbar toolbar2) {
        super(obj, view, i);
        this.frameContainer = frameLayout;
        this.toolbar = toolbar2;
    }
}
