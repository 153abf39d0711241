/*
 * Connects a BaseContactListFragment to its layout. It looks up the list, empty view and progress
 * bar, which must exist, and the swipe layout, which may be absent, and stores them in the
 * fragment's fields. It also routes clicks on the request button to onRequestToAllowPermissions.
 * unbind undoes all of this and may be called only once.
 */
package com.welbebex.core.ui.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;

public class BaseContactListFragment_ViewBinding implements Unbinder {
  private BaseContactListFragment target;

  private View permissionButton;

  public BaseContactListFragment_ViewBinding(final BaseContactListFragment fragment, View source) {
    target = fragment;

    // findRequiredViewAsType throws IllegalStateException when the view is missing or of another
    // type, naming the field in the message.
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mEmpty = Utils.findRequiredViewAsType(source, ViewIds.empty_view, "field 'mEmpty'", ViewGroup.class);
    fragment.mLoadingProgressBar = Utils.findRequiredViewAsType(source, ViewIds.loading_progress_bar, "field 'mLoadingProgressBar'", ProgressBar.class);
    // The optional lookup returns null when the view is absent, which is why the fragment
    // null-checks this field.
    fragment.mSwipeRecyclerViewSwipeRefreshLayout = Utils.findOptionalViewAsType(source, ViewIds.swipe_refresh_layout, "field 'mSwipeRecyclerViewSwipeRefreshLayout'", RecyclerViewSwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, ViewIds.request_permission_button, "method 'onRequestToAllowPermissions'");
    permissionButton = view;
    // The debouncing listener drops rapid repeat clicks, so one permission request goes out per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onRequestToAllowPermissions();
      }
    });
  }

  @Override
  public void unbind() {
    BaseContactListFragment target = this.target;
    // A second unbind throws because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmpty = null;
    target.mLoadingProgressBar = null;
    target.mSwipeRecyclerViewSwipeRefreshLayout = null;

    // The button is kept only so that its listener can be removed here.
    permissionButton.setOnClickListener(null);
    permissionButton = null;
  }
}
