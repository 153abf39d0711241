/*
 * Fills a list row holder's avatar, name, status and amount fields from the row view, and nulls
 * them again in unbind, which throws if called twice. No listeners or parent binding are involved.
 */
package com.welbebex.core.ui.transactions.redeem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedeemReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedeemReviewAdapter.ViewHolder target;

  public RedeemReviewAdapter$ViewHolder_ViewBinding(RedeemReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another class, and the
    // message names the field.
    target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.avatarImage, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, ViewIds.nameText, "field 'mName'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, ViewIds.statusText, "field 'mText'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.amountText, "field 'mAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemReviewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mText = null;
    target.mAmount = null;
  }
}
