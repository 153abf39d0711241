/*
 * Fills the view fields of the radio payment holder from a root view and clears them in unbind,
 * matching the row holder binding. Each view is found by id through ButterKnife's required lookup.
 * A missing view, or one of another class, raises an error naming the quoted field. The divider is
 * only checked for presence. The binding keeps its target until unbind, which can succeed once.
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

public class RadioPaymentMethodAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private RadioPaymentMethodAdapter$ViewHolder target;

    public RadioPaymentMethodAdapter$ViewHolder_ViewBinding(RadioPaymentMethodAdapter$ViewHolder target, View source)
    {
        this.target = target;

        // The lookups run in field order. A layout missing an earlier id fails before the later
        // fields are filled.
        target.mMethod = Utils.findRequiredViewAsType(source, ViewIds.method, "field 'mMethod'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
        target.mRadioButton = Utils.findRequiredViewAsType(source, ViewIds.radioButton, "field 'mRadioButton'", AppCompatRadioButton.class);
        target.mPayTitle = Utils.findRequiredViewAsType(source, ViewIds.payTitle, "field 'mPayTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.subtitle, "field 'mSubtitle'", TextView.class);
        target.mIconImageView = Utils.findRequiredViewAsType(source, ViewIds.iconImageView, "field 'mIconImageView'", ImageView.class);
        target.mDivider = Utils.findRequiredView(source, ViewIds.divider, "field 'mDivider'");
    }

    @Override
    public void unbind()
    {
        RadioPaymentMethodAdapter$ViewHolder target = this.target;
        // The target is nulled before its fields, so calling unbind twice throws instead of
        // clearing an already released holder.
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
