/*
 * Binds GroupsActivity's views by id from the source view and wires its two click handlers, and
 * unbind undoes all of it. Every lookup is a required one, so a missing id fails in the
 * constructor instead of leaving a null field. The floating button is both a field and a click
 * target, while the create-group button is only a click target. Both views are kept here so their
 * listeners can be removed later. unbind can run once; a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.activities.main;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GroupsActivity_ViewBinding extends BaseActivity_ViewBinding {
	private GroupsActivity target;

	private View fabView;
	private View groupButtonView;

	public GroupsActivity_ViewBinding(GroupsActivity target, View source) {
		// super binds the base activity's views before this class assigns its own fields.
		super(target, source);
		this.target = target;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, ViewIds.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.refresh_layout, "field 'mRefreshLayout'", RecyclerViewSwipeRefreshLayout.class);
		target.mSearchView = Utils.findRequiredViewAsType(source, ViewIds.search_view, "field 'mSearchView'", MaterialSearchView.class);
		target.mSearchProgress = Utils.findRequiredViewAsType(source, ViewIds.search_progress, "field 'mSearchProgress'", ProgressBar.class);
		target.mAppBarLayout = Utils.findRequiredViewAsType(source, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
		target.mEmptyStateView = Utils.findRequiredView(source, ViewIds.empty_state_view, "field 'mEmptyStateView'");
		target.mEmptyAssetView = Utils.findRequiredViewAsType(source, ViewIds.empty_asset_view, "field 'mEmptyAssetView'", ImageView.class);
		// The same View is cast into mFabNew and given the click listener, so the field and the
		// click target are one object.
		View view = Utils.findRequiredView(source, ViewIds.fab_new, "field 'mFabNew' and method 'onCreateGroupFab'");
		target.mFabNew = Utils.castView(view, ViewIds.fab_new, "field 'mFabNew'", FloatingActionButton.class);
		fabView = view;
		// DebouncingOnClickListener filters rapid repeated taps before calling the activity's
		// handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onCreateGroupFab();
			}
		});
		target.mLoaderRelativeLayout = Utils.findRequiredViewAsType(source, ViewIds.loader_layout, "field 'mLoaderRelativeLayout'", RelativeLayout.class);
		view = Utils.findRequiredView(source, ViewIds.create_group_button, "method 'onCreateGroupBtn'");
		groupButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onCreateGroupBtn();
			}
		});
	}

	/**
	 * target is cleared first, so a repeated call takes the exception branch. Both kept views lose
	 * their listeners so they no longer call into the activity, and super.unbind runs last.
	 */
	@Override
	public void unbind() {
		GroupsActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.mRecyclerView = null;
			target.mRefreshLayout = null;
			target.mSearchView = null;
			target.mSearchProgress = null;
			target.mAppBarLayout = null;
			target.mEmptyStateView = null;
			target.mEmptyAssetView = null;
			target.mFabNew = null;
			target.mLoaderRelativeLayout = null;
			this.fabView.setOnClickListener(null);
			this.fabView = null;
			this.groupButtonView.setOnClickListener(null);
			this.groupButtonView = null;
			super.unbind();
		}
	}
}
