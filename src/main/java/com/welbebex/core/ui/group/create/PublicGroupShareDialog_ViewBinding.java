/*
 * Looks up the dialog's title and message views and its five share buttons in the inflated layout,
 * wiring each button to its handler through a debouncing click listener, and undoes all of it in
 * unbind. Every view stored in the constructor is cleared in unbind, so the two must change
 * together. A missing or wrongly typed required view makes the constructor throw.
 */
package com.welbebex.core.ui.group.create;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class PublicGroupShareDialog_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private PublicGroupShareDialog mTarget;
    private View copyButtonView;
    private View otherButtonView;
    private View emailButtonView;
    private View whatsappButtonView;
    private View facebookButtonView;

    public PublicGroupShareDialog_ViewBinding(final PublicGroupShareDialog target, View source) {
        super(target, source);
        this.mTarget = target;
        // The description string names the field in the exception thrown when the view is missing
        // or of the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, ViewIds.message, "field 'mMessage'", TextView.class);
        View view = Utils.findRequiredView(source, ViewIds.copyButton, "method 'onCopyToClipboard'");
        this.copyButtonView = view;
        // The debouncing listener ignores a repeat click until the previous one has been handled,
        // so a double tap does not start two share intents.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyToClipboard(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.otherButton, "method 'onOther'");
        this.otherButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOther(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.emailButton, "method 'onEmail'");
        this.emailButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmail(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.whatsappButton, "method 'onWhatsapp'");
        this.whatsappButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhatsapp(p0);
            }
        });
        view = Utils.findRequiredView(source, ViewIds.facebookButton, "method 'onFacebook'");
        this.facebookButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebook(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublicGroupShareDialog target = this.mTarget;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.mTitle = null;
        target.mMessage = null;
        // Removing the listeners drops the views' references to the target activity.
        this.copyButtonView.setOnClickListener(null);
        this.copyButtonView = null;
        this.otherButtonView.setOnClickListener(null);
        this.otherButtonView = null;
        this.emailButtonView.setOnClickListener(null);
        this.emailButtonView = null;
        this.whatsappButtonView.setOnClickListener(null);
        this.whatsappButtonView = null;
        this.facebookButtonView.setOnClickListener(null);
        this.facebookButtonView = null;
        // The base binding is released last, after this class's views.
        super.unbind();
    }
}
