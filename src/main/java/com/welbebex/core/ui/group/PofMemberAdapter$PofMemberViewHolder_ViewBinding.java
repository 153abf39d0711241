/*
 * Fills the nine view fields of a PofMember row holder from a source view and clears them again,
 * under ButterKnife's Unbinder contract. The constructor finds each view by its ViewIds id and
 * casts it to the field's type. If any id is missing from the row layout, or a view has a
 * different type, the Utils call throws an exception that names the field, and the later fields
 * stay unset. unbind drops the target reference and then nulls all nine fields. It may run once; a
 * second call throws IllegalStateException because the target is already null.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.MemberBalanceTextView;
import com.welbebex.core.ui.views.group.PaymentStatusIconView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PofMemberAdapter$PofMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private PofMemberAdapter$PofMemberViewHolder target;

  public PofMemberAdapter$PofMemberViewHolder_ViewBinding(PofMemberAdapter$PofMemberViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, ViewIds.memberName, "field 'mName'", TextView.class);
    // mManager uses the memberSubtitle id, the same id mStatus uses in the horizontal holder's
    // binding.
    target.mManager = Utils.findRequiredViewAsType(source, ViewIds.memberSubtitle, "field 'mManager'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, ViewIds.memberBalance, "field 'mMoney'", MemberBalanceTextView.class);
    target.mInvite = Utils.findRequiredViewAsType(source, ViewIds.invite, "field 'mInvite'", TextView.class);
    target.mInviteCard = Utils.findRequiredViewAsType(source, ViewIds.inviteCard, "field 'mInviteCard'", CardView.class);
    target.mImage = Utils.findRequiredViewAsType(source, ViewIds.memberAvatar, "field 'mImage'", CircleImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, ViewIds.memberBackground, "field 'mBackground'", ViewGroup.class);
    target.mShouldPay = Utils.findRequiredViewAsType(source, ViewIds.paymentStatusIcon, "field 'mShouldPay'", PaymentStatusIconView.class);
    // mFooter is a plain View, so no type is passed and no cast is checked.
    target.mFooter = Utils.findRequiredView(source, ViewIds.footer, "field 'mFooter'");
  }

  @Override
  public void unbind() {
    PofMemberAdapter$PofMemberViewHolder target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as cleared even if a later step fails.
    this.target = null;

    // Nulls each field the constructor set, so the row keeps no references to its views.
    target.mName = null;
    target.mManager = null;
    target.mMoney = null;
    target.mInvite = null;
    target.mInviteCard = null;
    target.mImage = null;
    target.mBackground = null;
    target.mShouldPay = null;
    target.mFooter = null;
  }
}
