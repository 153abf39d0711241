/*
 * Binds HomeFragment's recycler view and refresh layout from the inflated view by ID, failing at
 * once if either view is missing or has the wrong type. unbind clears both fields and the stored
 * target, so the fragment no longer points at the views. A second unbind throws
 * IllegalStateException.
 */
package com.welbebex.core.ui.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.activities.main.main.MainRecyclerView;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
	private HomeFragment target;

	public HomeFragment_ViewBinding(HomeFragment target, View source) {
		this.target = target;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.homeRecyclerView, "field 'mRecyclerView'", MainRecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.homeRefreshLayout, "field 'mRefreshLayout'", RecyclerViewSwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		HomeFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		target.mRecyclerView = null;
		target.mRefreshLayout = null;
	}
}
