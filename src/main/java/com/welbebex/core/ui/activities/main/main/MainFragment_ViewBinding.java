/*
 * Binds `MainFragment`'s three view fields from the inflated layout by id, and sets them back to
 * null on unbind so the fragment drops its references to those views.
 */
package com.welbebex.core.ui.activities.main.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view is of a different class, so
    // the layout must match the field types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRecyclerViewSwipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipeRefreshLayout, "field 'mSwipeRecyclerViewSwipeRefreshLayout'", RecyclerViewSwipeRefreshLayout.class);
    target.mSystemMessageView = Utils.findRequiredView(source, ViewIds.systemMessageView, "field 'mSystemMessageView'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second `unbind` throws because the first one cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRecyclerViewSwipeRefreshLayout = null;
    target.mSystemMessageView = null;
  }
}
