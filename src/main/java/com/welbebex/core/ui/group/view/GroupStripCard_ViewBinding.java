/*
 * Binds the seven child-view fields of GroupStripCard to views in the given root by id, and nulls
 * them on unbind. Every lookup is required and checked against the expected type, so a missing or
 * mismatched view fails during binding.
 */
package com.welbebex.core.ui.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbTextView;

public class GroupStripCard_ViewBinding implements Unbinder {
  private GroupStripCard target;

  public GroupStripCard_ViewBinding(GroupStripCard target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a lookup fails.
    target.mImage = Utils.findRequiredViewAsType(source, ViewIds.groupStripImage, "field 'mImage'", ImageView.class);
    target.mMyGroupTag = Utils.findRequiredViewAsType(source, ViewIds.groupStripMyGroupTag, "field 'mMyGroupTag'", PbTextView.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, ViewIds.groupStripAmount, "field 'mAmountView'", AmountTextView2.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.groupStripTitle, "field 'mTitle'", PbTextView.class);
    // The field name keeps this spelling because it must match the field declared in
    // GroupStripCard.
    target.archiveNotAvialableLayout = Utils.findRequiredViewAsType(source, ViewIds.archiveNotAvailableLayout, "field 'archiveNotAvialableLayout'", LinearLayout.class);
    target.archiveGif = Utils.findRequiredViewAsType(source, ViewIds.archiveGif, "field 'archiveGif'", ImageView.class);
    target.archivePng = Utils.findRequiredViewAsType(source, ViewIds.archivePng, "field 'archivePng'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupStripCard target = this.target;
    // Throws on a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the card's references to its children once unbound.
    target.mImage = null;
    target.mMyGroupTag = null;
    target.mAmountView = null;
    target.mTitle = null;
    target.archiveNotAvialableLayout = null;
    target.archiveGif = null;
    target.archivePng = null;
  }
}
