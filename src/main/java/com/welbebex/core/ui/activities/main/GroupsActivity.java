/*
 * Shows the home list in a RecyclerView with search, swipe-to-refresh and an empty state. A
 * CachedValue wraps HomeListFactory.buildList. onResume and onRefreshActivity call startLoad, and
 * changes to the search text call submitQuery. Each finished load hides the search progress and
 * pushes the list into MainFeedAdapter through refreshGroups. Swipe refresh only enqueues a sync
 * and is turned off while a sync session is active. The views are bound by
 * GroupsActivity_ViewBinding, and both create buttons open CategorySelectorActivity.
 */
package com.welbebex.core.ui.activities.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import butterknife.OnClick;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.feedback.CachedValue;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.archive.GroupsArchiveActivity;
import com.welbebex.core.ui.group.create.categories.CategorySelectorActivity;
import com.welbebex.core.ui.activities.main.groups.HomeList;
import com.welbebex.core.ui.activities.main.groups.HomeListBase;
import com.welbebex.core.ui.activities.main.groups.HomeListFactory;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GroupsActivity extends BaseActivity implements MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener {

	@BindView(ViewIds.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(ViewIds.refresh_layout)
	RecyclerViewSwipeRefreshLayout mRefreshLayout;
	@BindView(ViewIds.search_view)
	MaterialSearchView mSearchView;
	@BindView(ViewIds.search_progress)
	ProgressBar mSearchProgress;
	@BindView(ViewIds.appBarLayout)
	AppBarLayout mAppBarLayout;
	@BindView(ViewIds.empty_state_view)
	View mEmptyStateView;
	@BindView(ViewIds.empty_asset_view)
	ImageView mEmptyAssetView;
	@BindView(ViewIds.fab_new)
	FloatingActionButton mFabNew;
	@BindView(ViewIds.loader_layout)
	RelativeLayout mLoaderRelativeLayout;

	/**
	 * The current search text, set to null when the search view closes. Each new text is compared
	 * with it so that unchanged text does not reload.
	 */
	private String query;
	/**
	 * The last query whose result count was announced. It starts empty, so a load with an empty
	 * query is not announced until a different query has been.
	 */
	private String lastQuery = "";
	/**
	 * Created on the first refresh and reused for every later one.
	 */
	private MainFeedAdapter adapter;
	/**
	 * Set in onCreated; updateUI and applySearchQuery both dereference it.
	 */
	private CachedValue<HomeList> loader;

	public static Intent createIntent(Context context) {
		return new Intent(context, GroupsActivity.class);
	}

	private void openArchive() {
		startActivity(new Intent(this, GroupsArchiveActivity.class));
	}

	/**
	 * Shows the loaded home list in the recycler view, creating the adapter on first use.
	 */
	private void refreshGroups() {
		// A NullPointerException anywhere in this block is logged to Crashlytics with its message
		// instead of crashing, and the screen keeps what it showed before.
		try {
			HomeListBase requestListBase = loader.getValue();


			if (adapter == null) {
				adapter = new MainFeedAdapter(this, requestListBase, null, new MainActionHandler(this, null), false);
				// The layout manager is set only together with the first adapter. Predictive item
				// animations are turned on so that updateItems changes can animate.
				mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()) {
					@Override
					public boolean supportsPredictiveItemAnimations() {
						return true;
					}
				});
				mRecyclerView.setAdapter(adapter);
			} else {
				adapter.updateItems(requestListBase);
			}


			// Update visibility/availability of swipe view or empty text instructions
			updateEmptyState(requestListBase.getItemCount());

		} catch (NullPointerException e) {
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.log("null pointer at GroupsActivity line -> 326" + e.getMessage());
		}
	}


	/**
	 * A count of zero shows the empty view, the loader layout and the empty-groups image, and
	 * hides the list. Any other count shows the list and hides the loader layout and the empty
	 * view. The new-group button is hidden in both branches.
	 */
	private void updateEmptyState(int count) {
		if (count == 0) {
			mEmptyStateView.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			mFabNew.setVisibility(View.GONE);
			mLoaderRelativeLayout.setVisibility(View.VISIBLE);
			ImageLoaderProvider.getInstance().loadImage(WelbeBexAssets.getAsset("asset_empty_groups"), mEmptyAssetView);
		} else {
			mLoaderRelativeLayout.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			mEmptyStateView.setVisibility(View.GONE);
			mFabNew.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates the current search query to a new provided one, and kicks off a loader load if needed
	 *
	 * @param queryFromCaller The returned string from the search view
	 */
	private void applySearchQuery(String queryFromCaller) {
		// Nothing happens when the text equals the current query, so repeated change events for
		// the same text do not resubmit.
		if (!StringUtils.equalsNullable(query, queryFromCaller)) {
			FrameLayout progressParent = (FrameLayout) mSearchProgress.getParent();
			if (!StringUtils.isEmptyOrNull(queryFromCaller)) {
				// A non-empty query pads the progress bar's parent by 32 density-scaled units on
				// the left and right; an empty or null query removes the padding.
				int horzPadding = (int) DensityUtils.scaleByDensityDpi(32.0F, mApp);
				progressParent.setPadding(horzPadding, 0, horzPadding, 0);
			} else {
				progressParent.setPadding(0, 0, 0, 0);
			}
			// The progress bar appears only while search is open; onLoadFinished hides it again.
			if (mSearchView.isSearchOpen()) {
				mSearchProgress.setVisibility(View.VISIBLE);
			}

			// The field is updated before submitQuery so that the loader's getQuery sees the new
			// text.
			query = queryFromCaller;
			loader.submitQuery();
		}
	}


	/**
	 * Starts a load with the current query; the result arrives in onLoadFinished.
	 */
	private void updateUI() {
		loader.startLoad();
	}


	@Override
	public void onSearchViewClosed() {
		// Closing search sets the query to null, which reloads the unfiltered list if a query was
		// set.
		applySearchQuery(null);
	}

	@Override
	public void onSearchViewShown() {
		mSearchView.setHint(getString(StringIds2.search_hint));
		// Collapses the app bar with animation so the search view has room.
		mAppBarLayout.setExpanded(false, true);
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Trimming first means text that differs only in outer whitespace counts as the same query
		// and does not reload.
		query = StringUtils.trimWhitespace(query);
		applySearchQuery(query);
		return true;
	}


	@Override
	public boolean onQueryTextSubmit(String query) {
		// Same as onQueryTextChange but also hides the keyboard.
		query = StringUtils.trimWhitespace(query);
		applySearchQuery(query);

		KeyboardUtils.hideKeyboard(mSearchView);
		return true;
	}


	public void hideSearchProgress() {
		// A load can finish while the activity is finishing; in that case the progress bar is left
		// alone.
		if (isFinishing()) {
			return;
		}
		mSearchProgress.setVisibility(View.INVISIBLE);
	}


	@Override
	protected int getLayoutId() {
		return LayoutIds.activity_groups;
	}

	@Override
	public boolean shouldBeLoggedInForActivity() {
		return true;
	}

	@Override
	public boolean shouldPollInActivity() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open search; only the next back leaves the screen.
		if (mSearchView.isSearchOpen()) {
			mSearchView.closeSearch();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The empty-state button and the floating button both start group creation at category
	 * selection.
	 */
	@OnClick(ViewIds.create_group_button)
	public void onCreateGroupBtn() {
		CategorySelectorActivity.launch(this);
	}

	@OnClick(ViewIds.fab_new)
	public void onCreateGroupFab() {
		CategorySelectorActivity.launch(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.menu_groups, menu);
		// Handing the search menu item to the search view lets tapping that item open search; the
		// hookup is skipped if the view is not bound.
		if (mSearchView != null) {
			mSearchView.setMenuItem(menu.findItem(ViewIds.menu_search));
		}

		return true;
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		// The loader layout stays visible until the first load lets updateEmptyState choose
		// between the list and the empty state.
		mLoaderRelativeLayout.setVisibility(View.VISIBLE);
		mSearchView.setOnSearchViewListener(this);
		mSearchView.setOnQueryTextListener(this);
		loader = new CachedValue<>(this, new CachedValue.Loader<HomeList>() {
			@Override
			public void onLoadFinished() {
				hideSearchProgress();
				refreshGroups();
			}

			@Override
			public String getQuery() {
				return StringUtils.trimWhitespace(query);
			}

			@Override
			public HomeList loadValue(String query) {
				HomeList homeList = HomeListFactory.buildList(getBaseContext(), query);
				if (!query.equals(lastQuery)) {
					lastQuery = query;
					final int count = homeList.countRequests();
					AccessibilityUtils.announceCount(count, mRecyclerView, getBaseContext());
				}
				return homeList;
			}
		});

		mRefreshLayout.setColorSchemeResources(ColorRes.refresh_color);
		mRefreshLayout.setView(mRecyclerView);
		mRefreshLayout.setListener(new RecyclerViewSwipeRefreshLayout.RecyclerSwipeCallback() {
			@Override
			public boolean isEnabled() {
				return !SyncSession.isSessionActive();
			}
		});
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Pulling does not load directly; the list is reloaded by updateUI from onResume
				// or onRefreshActivity.
				SyncTrigger.enqueueSync(mApp);

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The archive item opens the archive and still falls through to super, whose result is
		// returned.
		if (item.getItemId() == ViewIds.menu_archive) {
			openArchive();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

	}


	/**
	 * Reloads the list and stops the swipe spinner. setRefreshing(false) runs right after
	 * startLoad is called, not after the load ends.
	 */
	@Override
	public void onRefreshActivity() {
		super.onRefreshActivity();
		updateUI();
		mRefreshLayout.setRefreshing(false);

	}

	/**
	 * Reloads on every resume, so the list is current again after coming back from the archive or
	 * group creation.
	 */
	@Override
	public void onResume() {
		super.onResume();

		updateUI();
		mRefreshLayout.setRefreshing(false);

	}
}
