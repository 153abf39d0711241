/*
 * Connects a BaseActivity's toolbar and its optional support and FAQ buttons to the activity, then
 * undoes that on unbind. Construction looks the views up under a source view and keeps the buttons
 * it gave listeners to, so unbind can clear exactly those and null the toolbar field.
 */
package com.welbebex.core.ui.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;
    private View supportView;
    private View faqView;

    public BaseActivity_ViewBinding(BaseActivity target) {
        // The window's decor view is the search root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;
        // The toolbar is required and the lookup throws if it is missing or not a Toolbar, whereas
        // the two buttons are optional and skipped when absent.
        target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
        View view = source.findViewById(ViewIds.supportButton);
        if(view != null) {
            this.supportView = view;
            // The debouncing listener drops clicks that arrive in quick succession before
            // forwarding to the activity.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onSupport(clickedView);
                }
            });
        }

        view = source.findViewById(ViewIds.faqButton);
        if(view != null) {
            this.faqView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onFAQ(clickedView);
                }
            });
        }

    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToolbar = null;
            if(this.supportView != null) {
                this.supportView.setOnClickListener(null);
                this.supportView = null;
            }

            if(this.faqView != null) {
                this.faqView.setOnClickListener(null);
                this.faqView = null;
            }

        }
    }
}
