/*
 * Butter Knife binding for the member row holder. The constructor looks up seven row views by id
 * and assigns each to the holder's field, and unbind sets them back to null. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type
 * and puts the quoted field name in the message. unbind works once; a second call throws.
 */
package com.welbebex.core.ui.transactions.redeem.selection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class RedeemGroupMemberSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards; that null is how a repeated
     * unbind is detected.
     */
    private RedeemGroupMemberSelectionAdapter.ViewHolder target;

    public RedeemGroupMemberSelectionAdapter$ViewHolder_ViewBinding(RedeemGroupMemberSelectionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mRipple = Utils.findRequiredViewAsType(source, ViewIds.memberRipple, "field 'mRipple'", FrameLayout.class);
        target.mName = Utils.findRequiredViewAsType(source, ViewIds.memberName, "field 'mName'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.memberSubtitle, "field 'mSubtitle'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.memberAmount, "field 'mAmount'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.memberAvatar, "field 'mAvatar'", ImageView.class);
        target.mSelect = Utils.findRequiredViewAsType(source, ViewIds.selectButton, "field 'mSelect'", TextView.class);
        target.mCardSelect = Utils.findRequiredViewAsType(source, ViewIds.selectCard, "field 'mCardSelect'", CardView.class);
    }

    @Override
    public void unbind() {
        RedeemGroupMemberSelectionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRipple = null;
        target.mName = null;
        target.mSubtitle = null;
        target.mAmount = null;
        target.mAvatar = null;
        target.mSelect = null;
        target.mCardSelect = null;
    }
}
