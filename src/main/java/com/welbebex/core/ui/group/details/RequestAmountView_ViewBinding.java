/*
 * Binds RequestAmountView's change button and value text, and routes button clicks to
 * onChangeClicked. unbind clears both fields and detaches the click listener.
 */
package com.welbebex.core.ui.group.details;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class RequestAmountView_ViewBinding implements Unbinder {
    private RequestAmountView target;

    /**
     * Kept so unbind can detach the listener even after target's fields are cleared.
     */
    private View changeView;

    public RequestAmountView_ViewBinding(final RequestAmountView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, ViewIds.change_button, "field 'mChange' and method 'onChangeClicked'");
        target.mChange = Utils.castView(view, ViewIds.change_button, "field 'mChange'", Button.class);
        changeView = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset is posted, so a
        // rapid double tap calls onChangeClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeClicked();
            }
        });
        target.mValue = Utils.findRequiredViewAsType(source, ViewIds.value_text, "field 'mValue'", TextView.class);
    }

    @Override
    public void unbind() {
        RequestAmountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChange = null;
        target.mValue = null;

        // Removing the listener breaks the reference from the button back to target.
        changeView.setOnClickListener(null);
        changeView = null;
    }
}
