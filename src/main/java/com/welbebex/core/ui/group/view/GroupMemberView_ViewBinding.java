/*
 * Wires the five child-view fields of GroupMemberView to views found by id in the given root, and
 * clears them again on unbind. Each lookup is required and typed, so a missing or wrongly typed
 * child fails at bind time rather than on first use.
 */
package com.welbebex.core.ui.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberView_ViewBinding implements Unbinder {
  private GroupMemberView target;

  /**
   * Labels such as "field 'mTitle'" name the field in the error raised when a view is absent.
   */
  public GroupMemberView_ViewBinding(GroupMemberView target, View source) {
    this.target = target;

    target.mDisplayName = Utils.findRequiredViewAsType(source, ViewIds.memberDisplayName, "field 'mDisplayName'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.memberTitle, "field 'mTitle'", TextView.class);
    target.mMemberIcon = Utils.findRequiredViewAsType(source, ViewIds.memberIcon, "field 'mMemberIcon'", CircleImageView.class);
    target.mCurrency = Utils.findRequiredViewAsType(source, ViewIds.memberCurrency, "field 'mCurrency'", AppCompatImageView.class);
    target.mCurrencyBackground = Utils.findRequiredViewAsType(source, ViewIds.memberCurrencyBackground, "field 'mCurrencyBackground'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    GroupMemberView target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which marks the binding as spent.
    this.target = null;

    target.mDisplayName = null;
    target.mTitle = null;
    target.mMemberIcon = null;
    target.mCurrency = null;
    target.mCurrencyBackground = null;
  }
}
