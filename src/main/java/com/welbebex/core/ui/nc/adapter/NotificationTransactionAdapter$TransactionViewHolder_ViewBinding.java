/*
 * Binds TransactionViewHolder's seven view fields to a transaction row and clears them on unbind.
 */
package com.welbebex.core.ui.nc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class NotificationTransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  private NotificationTransactionAdapter.TransactionViewHolder target;

  /**
   * All lookups are required and type-checked. A missing id, or a view of the wrong class, makes
   * binding throw with the field name in the message, so layout changes show up when a row is
   * first inflated.
   */
  public NotificationTransactionAdapter$TransactionViewHolder_ViewBinding(NotificationTransactionAdapter.TransactionViewHolder target,
      View source) {
    this.target = target;

    // The sign indicator is bound as AppCompatImageView, so the row layout must supply that class
    // or a subclass.
    target.mMinusPlus = Utils.findRequiredViewAsType(source, ViewIds.minus_plus, "field 'mMinusPlus'", AppCompatImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, ViewIds.icon, "field 'mIcon'", ImageView.class);
    target.mArchived = Utils.findRequiredViewAsType(source, ViewIds.archived_icon, "field 'mArchived'", ImageView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, ViewIds.group_title, "field 'groupTitle'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, ViewIds.text, "field 'text'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, ViewIds.date, "field 'date'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.amount, "field 'mAmount'", TextView.class);
  }

  /**
   * After the first call target is null, so a repeated unbind throws IllegalStateException.
   * Nulling the fields stops the holder from referencing the row's views.
   */
  @Override public void unbind() {
    NotificationTransactionAdapter.TransactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMinusPlus = null;
    target.mIcon = null;
    target.mArchived = null;
    target.groupTitle = null;
    target.text = null;
    target.date = null;
    target.mAmount = null;
  }
}
