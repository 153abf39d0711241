/*
 * Image view that stays invisible until a member is set, then shows a payment status icon.
 */
package com.welbebex.core.ui.views.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;

public class PaymentStatusIconView extends AppCompatImageView {


    public PaymentStatusIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        hideIcon();
    }

    public void hideIcon() {
        // INVISIBLE keeps the view's space in the layout, so surrounding views do not move when
        // the icon appears.
        setVisibility(INVISIBLE);
    }

    public void setPayGroupMember(PayGroupMember payGroupMember) {
        // Paid takes precedence over paying cash; anything else shows the unpaid icon.
        if (payGroupMember.hasPaid()) {
            setImageResource(DrawableIds.paidStatus);
        } else if (payGroupMember.getPayingCash()) {
            setImageResource(DrawableIds.payingCashStatus);
        } else {
            setImageResource(DrawableIds.unpaidStatus);
        }
        setVisibility(VISIBLE);
    }

    public void setPayGroupMember(PofMember pofMember) {
        // Every PofMember gets the same icon, whatever its state.
        setImageResource(DrawableIds.pofMemberStatus);
        setVisibility(VISIBLE);
    }
}
