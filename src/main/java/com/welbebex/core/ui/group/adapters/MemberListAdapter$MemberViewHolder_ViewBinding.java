/*
 * Wires the views of one MemberListAdapter.MemberViewHolder. The constructor looks up each of the
 * holder's six view fields under the given source view and assigns it, and unbind later clears
 * them all. findRequiredViewAsType throws when an id is missing or the view has another type, and
 * names the field in its message.
 */
package com.welbebex.core.ui.group.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.view.GroupMemberView;
import com.welbebex.core.ui.views.PbTextView;

public class MemberListAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private MemberListAdapter.MemberViewHolder target;

  public MemberListAdapter$MemberViewHolder_ViewBinding(MemberListAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, ViewIds.member_name, "field 'mName'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, ViewIds.member_subtitle, "field 'mSubtitle'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, ViewIds.member_money, "field 'mMoney'", PbTextView.class);
    target.mMember = Utils.findRequiredViewAsType(source, ViewIds.group_member_view, "field 'mMember'", GroupMemberView.class);
    target.mReminderButton = Utils.findRequiredViewAsType(source, ViewIds.member_reminder_button, "field 'mReminderButton'", ImageView.class);
    target.mListItem = Utils.findRequiredViewAsType(source, ViewIds.member_list_item, "field 'mListItem'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MemberListAdapter.MemberViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder keeps no link to the holder.
    this.target = null;

    target.mName = null;
    target.mSubtitle = null;
    target.mMoney = null;
    target.mMember = null;
    target.mReminderButton = null;
    target.mListItem = null;
  }
}
