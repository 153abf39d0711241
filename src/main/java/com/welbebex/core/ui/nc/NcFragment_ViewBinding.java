/*
 * Looks up NcFragment's empty-state view and list view by id when binding, and sets both to null
 * on unbind. A missing view makes the lookup throw at bind time rather than later. Calling unbind
 * twice throws IllegalStateException.
 */
package com.welbebex.core.ui.nc;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class NcFragment_ViewBinding implements Unbinder {
  private NcFragment target;

  public NcFragment_ViewBinding(NcFragment target, View source) {
    this.target = target;

    target.mEmptyStateView = Utils.findRequiredView(source, ViewIds.empty_state_view, "field 'mEmptyStateView'");
    target.mListView = Utils.findRequiredViewAsType(source, ViewIds.list_view, "field 'mListView'", ListView.class);
  }

  @Override public void unbind() {
    NcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyStateView = null;
    target.mListView = null;
  }
}
