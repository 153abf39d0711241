package com.welbebex.core.ui.group.create.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

/**
 * Binds the avatar, name and clear views of MemberViewHolder by id when constructed and clears
 * them again in unbind. findRequiredViewAsType fails at bind time if a view is missing or has a
 * different type.
 */
public class SelectedContactsAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private SelectedContactsAdapter.MemberViewHolder target;

  public SelectedContactsAdapter$MemberViewHolder_ViewBinding(SelectedContactsAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.selected_contact_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, ViewIds.selected_contact_name, "field 'mName'", TextView.class);
    target.mClear = Utils.findRequiredViewAsType(source, ViewIds.selected_contact_clear, "field 'mClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedContactsAdapter.MemberViewHolder target = this.target;
    // Clearing target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mClear = null;
  }
}
