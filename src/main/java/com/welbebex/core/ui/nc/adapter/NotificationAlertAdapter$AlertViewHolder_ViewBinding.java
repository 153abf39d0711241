/*
 * Fills AlertViewHolder's six view fields from a row view and clears them on unbind.
 */
package com.welbebex.core.ui.nc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class NotificationAlertAdapter$AlertViewHolder_ViewBinding implements Unbinder {
  private NotificationAlertAdapter.AlertViewHolder target;

  /**
   * Every lookup is required. If the inflated row lacks any of these ids, binding throws and names
   * the field in the message, so layout mismatches appear the first time a row is inflated.
   */
  public NotificationAlertAdapter$AlertViewHolder_ViewBinding(NotificationAlertAdapter.AlertViewHolder target, View source) {
    this.target = target;

    target.groupTitle = Utils.findRequiredViewAsType(source, ViewIds.group_title, "field 'groupTitle'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, ViewIds.text, "field 'text'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, ViewIds.date, "field 'date'", TextView.class);
    // The bold indicator is bound as a plain View because the adapter only shows or hides it.
    target.boldInd = Utils.findRequiredView(source, ViewIds.bold_indicator, "field 'boldInd'");
    target.mIcon = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'mIcon'", ImageView.class);
    target.mArchived = Utils.findRequiredViewAsType(source, ViewIds.archived_icon, "field 'mArchived'", ImageView.class);
  }

  /**
   * target is cleared first, so a second unbind throws instead of silently nulling the fields
   * again.
   */
  @Override public void unbind() {
    NotificationAlertAdapter.AlertViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitle = null;
    target.text = null;
    target.date = null;
    target.boldInd = null;
    target.mIcon = null;
    target.mArchived = null;
  }
}
