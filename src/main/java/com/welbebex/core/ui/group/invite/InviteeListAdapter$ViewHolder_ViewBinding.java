/*
 * Fills an InviteeListAdapter.ViewHolder's name, number, avatar and delete views from a row view.
 * Each lookup fails if the view is missing or has the wrong type. unbind clears the four fields
 * and may be called only once.
 */
package com.welbebex.core.ui.group.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class InviteeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteeListAdapter.ViewHolder holder;

  public InviteeListAdapter$ViewHolder_ViewBinding(InviteeListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mName = Utils.findRequiredViewAsType(source, ViewIds.inviteeName, "field 'mName'", TextView.class);
    holder.mNumber = Utils.findRequiredViewAsType(source, ViewIds.inviteeNumber, "field 'mNumber'", TextView.class);
    holder.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.inviteeAvatar, "field 'mAvatar'", ImageView.class);
    holder.mDelete = Utils.findRequiredViewAsType(source, ViewIds.inviteeDelete, "field 'mDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteeListAdapter.ViewHolder holder = this.holder;
    // Nulling holder before clearing the fields makes any later unbind call throw instead of
    // running twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mName = null;
    holder.mNumber = null;
    holder.mAvatar = null;
    holder.mDelete = null;
  }
}
