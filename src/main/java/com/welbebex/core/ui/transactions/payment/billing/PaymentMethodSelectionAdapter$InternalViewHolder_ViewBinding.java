/*
 * Fills the seven view fields of the payment adapter's row holder from a root view and clears them
 * again in unbind. The constructor looks up each view by its id with ButterKnife's required
 * lookup. That lookup fails when a view is absent or has another type, and the quoted field name
 * is used in its error. The instance keeps its target only until unbind, so each binding can be
 * released once.
 */
package com.welbebex.core.ui.transactions.payment.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class PaymentMethodSelectionAdapter$InternalViewHolder_ViewBinding implements Unbinder
{
    private PaymentMethodSelectionAdapter.InternalViewHolder target;

    public PaymentMethodSelectionAdapter$InternalViewHolder_ViewBinding(PaymentMethodSelectionAdapter.InternalViewHolder target, View source)
    {
        this.target = target;

        // Each lookup must succeed before the next runs, so a layout lacking any of these ids
        // stops the holder from being built.
        target.mMethod = Utils.findRequiredViewAsType(source, ViewIds.method, "field 'mMethod'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
        target.mRadioButton = Utils.findRequiredViewAsType(source, ViewIds.radioButton, "field 'mRadioButton'", AppCompatRadioButton.class);
        target.mPayTitle = Utils.findRequiredViewAsType(source, ViewIds.payTitle, "field 'mPayTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.subtitle, "field 'mSubtitle'", TextView.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, ViewIds.iconImageView, "field 'mIconImageView'", ImageView.class);
        // The divider is stored as a plain View, so only its presence is checked, not its class.
        target.mDivider = Utils.findRequiredView(source, ViewIds.divider, "field 'mDivider'");
    }

    @Override
    public void unbind()
    {
        PaymentMethodSelectionAdapter.InternalViewHolder target = this.target;
        // Nulling the target before clearing the fields makes a second unbind call throw instead
        // of silently passing.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMethod = null;
        target.mTitle = null;
        target.mRadioButton = null;
        target.mPayTitle = null;
        target.mSubtitle = null;
        target.mIconImageView = null;
        target.mDivider = null;
    }
}
