/*
 * Looks up the six child views of a PayOptionCardView by id: description, action, payment
 * progress, amount, subtitle and title. Each is checked to be of the expected type and stored in
 * the matching card field. unbind() clears those same fields so the card stops holding its views.
 * The constructor does the lookup once. unbind may run only once, because a repeated call finds
 * the target already cleared and throws.
 */
package com.welbebex.core.ui.group.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbProgress;
import com.welbebex.core.ui.views.PbTextView;

/**
 * Class acts Pay Option Card View ViewBinding.
 *
 */
public class PayOptionCardView_ViewBinding implements Unbinder {
    private PayOptionCardView target;

    public PayOptionCardView_ViewBinding(PayOptionCardView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // field name string appears in that failure message.
        target.mDescription = Utils.findRequiredViewAsType(source, ViewIds.pay_option_description, "field 'mDescription'", PbTextView.class);
        target.mAction = Utils.findRequiredViewAsType(source, ViewIds.pay_option_action, "field 'mAction'", PbTextView.class);
        target.mPaymentProgress = Utils.findRequiredViewAsType(source, ViewIds.pay_option_payment_progress, "field 'mPaymentProgress'", PbProgress.class);
        target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.pay_option_amount, "field 'mAmount'", AmountTextView2.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.pay_option_subtitle, "field 'mSubtitle'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.pay_option_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PayOptionCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a second unbind call throw at the check above.
        this.target = null;

        target.mDescription = null;
        target.mAction = null;
        target.mPaymentProgress = null;
        target.mAmount = null;
        target.mSubtitle = null;
        target.mTitle = null;
    }
}
