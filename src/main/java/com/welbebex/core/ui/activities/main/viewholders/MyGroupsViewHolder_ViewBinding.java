/*
 * Binds the group strip and title fields and wires the title's click to onTitleClicked; unbind
 * nulls the fields and removes that click listener.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.view.GroupsRecyclerStrip;

public class MyGroupsViewHolder_ViewBinding implements Unbinder {
  private MyGroupsViewHolder target;

  private View titleView;

  public MyGroupsViewHolder_ViewBinding(final MyGroupsViewHolder target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, ViewIds.groups_recycler, "field 'mRecycler'", GroupsRecyclerStrip.class);
    View view;
    // One lookup serves both the field and the click method, so its error text names both.
    view = Utils.findRequiredView(source, ViewIds.my_groups_title, "field 'mTitle' and method 'onTitleClicked'");
    target.mTitle = Utils.castView(view, ViewIds.my_groups_title, "field 'mTitle'", TextView.class);
    // Kept so unbind can detach the listener after the target reference is cleared.
    titleView = view;
    // The debouncing listener drops rapid repeat taps before they reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyGroupsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTitle = null;

    // Without this the title view would keep a listener that still refers to the holder.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
