/*
 * Abstract data-binding base for an app-bar layout; its constructor accepts app bar, frame and
 * toolbar views yet stores none, forwarding only the first three arguments.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
    protected AppBarBinding(Object obj, View view, int i, AppBarLayout appBarLayout, FrameLayout frameLayout, Toolbar toolbar) {
        super(obj, view, i);
    }
}
