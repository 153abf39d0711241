/*
 * Fills the view fields of a horizontal member view holder from a source view and clears them
 * again, under ButterKnife's Unbinder contract. The constructor looks up each field by its ViewIds
 * id. The Utils lookups throw an exception that names the field when a view is missing or has the
 * wrong type. unbind may run only once: a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.group.PaymentStatusIconView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalMemberAdapter$HorizMemberViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; null after unbind, which is how a repeated unbind is detected.
   */
  private HorizontalMemberAdapter$HorizMemberViewHolder target;

  public HorizontalMemberAdapter$HorizMemberViewHolder_ViewBinding(HorizontalMemberAdapter$HorizMemberViewHolder target,
      View source) {
    this.target = target;

    // mItem is a plain View, so it needs only the lookup without a type cast.
    target.mItem = Utils.findRequiredView(source, ViewIds.memberItem, "field 'mItem'");
    target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.memberAvatar, "field 'mAvatar'", CircleImageView.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, ViewIds.paymentStatusIcon, "field 'mStatusIcon'", PaymentStatusIconView.class);
    target.mName = Utils.findRequiredViewAsType(source, ViewIds.memberName, "field 'mName'", TextView.class);
    // mStatus reads the memberSubtitle view, the same id that mManager in the PofMember binding
    // uses.
    target.mStatus = Utils.findRequiredViewAsType(source, ViewIds.memberSubtitle, "field 'mStatus'", TextView.class);
    target.mMoreMembers = Utils.findRequiredViewAsType(source, ViewIds.moreMembers, "field 'mMoreMembers'", TextView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, ViewIds.avatarCircle, "field 'mCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    HorizontalMemberAdapter$HorizMemberViewHolder target = this.target;
    // Throws on the second unbind call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a failure below leaves the binding
    // marked as cleared.
    this.target = null;

    // Nulls every field the constructor set, so the holder keeps no references to the views.
    target.mItem = null;
    target.mAvatar = null;
    target.mStatusIcon = null;
    target.mName = null;
    target.mStatus = null;
    target.mMoreMembers = null;
    target.mCircle = null;
  }
}
