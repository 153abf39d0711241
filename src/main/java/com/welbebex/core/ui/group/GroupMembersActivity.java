/*
 * Shows a group's members in three pager tabs (everyone, paid, not paid), with search filtering,
 * pull-to-refresh sync and a remind-all action for managers. onCreated wires the views and creates
 * a CachedValue loader: loadValue builds sorted paid and unpaid lists from GroupRepository,
 * filtered by visibility and the current query, and onLoadFinished stores the result in
 * membersData, refreshes every pager fragment and updates the remind-all button. updateUI and
 * applyQuery both restart that loader, so every UI refresh or query change rebuilds the lists.
 * Fragments read their data back through getQuery and getMembersForTab, and views are looked up
 * through findCachedView, which memoizes findViewById.
 */
package com.welbebex.core.ui.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.feedback.CachedValue;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.types.paygroup.PofMember;
import com.welbebex.core.ui.group.adapters.stableid.StableIdentity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.chat.GroupChatActivity;
import com.welbebex.core.ui.group.members.MembersData;
import com.welbebex.core.ui.group.notify.ReminderNotifier;
import com.welbebex.core.ui.sync2.persist.SyncSession;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.BadgeView;
import com.welbebex.core.ui.views.PayBoxSearchView;
import com.welbebex.core.ui.views.PbTextContainerView;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.dimens.AccessibilityUtils;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.welbebex.core.utils.sort.MemberSortUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that lists members of a group in all, paid and not paid tabs.
 */
public final class GroupMembersActivity extends BaseGroupActivity
		implements com.miguelcatalan.materialsearchview.MaterialSearchView.OnQueryTextListener, com.miguelcatalan.materialsearchview.MaterialSearchView.SearchViewListener, View.OnClickListener {

	/**
	 * The only Launcher instance, since its constructor is private; the static start and
	 * startWithTab helpers at the end delegate to it.
	 */
	public static final Launcher launcher = new Launcher();
	/**
	 * Query whose result count was last announced for accessibility; starting empty means a load
	 * with an empty query announces nothing.
	 */
	private String lastQuery = "";

	@Override
	protected int getLayoutId() {
		return LayoutIds.activity_group_members;
	}

	/**
	 * True between onSearchViewShown and onSearchViewClosed; while set, the remind-all button and
	 * footer stay hidden.
	 */
	private boolean searchActive;

	private MenuItem searchMenuItem;

	/**
	 * Each value equals its pager position, and getTabTitle and the gotoTab jump compare positions
	 * against getValue, so reordering the constants changes which page each tab names.
	 */
	public enum Tab {
		ALL(0),
		PAID(1),
		NOT_PAID(2);
		private final int mValue;

		Tab(int value) {
			mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}

	public static final class Launcher {

		private Launcher() {
		}

		public void start(Context context, String groupId) {
			Intent intent = new Intent(context, GroupMembersActivity.class);
			intent.putExtra("groupId", groupId);
			context.startActivity(intent);
		}

		/**
		 * The flag is stored as "gotoTab"; onCreated reads it and moves the pager to the PAID page
		 * when it is true.
		 */
		public void startWithTab(Context context, String groupId, boolean launchPaidTab) {
			Intent intent = new Intent(context, GroupMembersActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("gotoTab", launchPaidTab);
			context.startActivity(intent);
		}
	}

	/**
	 * Registered in setupViewPager and unregistered then nulled in onDestroy, which is why both
	 * places check it for null.
	 */
	private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
		// Pull-to-refresh is only enabled while the pager is idle
		@Override
		public void onPageScrollStateChanged(int state) {
			// 0 is ViewPager2.SCROLL_STATE_IDLE, so any drag or settle disables the refresh layout
			// until the pager stops.
			updateRefreshEnabled(state == 0);
		}

		// Re-apply the current filter when a page is selected
		@Override
		public void onPageSelected(int position) {
			// Re-passing the stored query pushes it to every fragment again and restarts the
			// loader.
			applyQuery(getQuery());
		}
	};

	private void updateRefreshEnabled(boolean enabled) {
		if (findCachedView(ViewIds.refreshLayout) != null) {
			SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.refreshLayout);
			refreshLayout.setEnabled(enabled);
		}

	}

	/**
	 * Positions outside 0 to 2 get an empty title.
	 */
	private String getTabTitle(int position) {
		if (position == Tab.ALL.getValue()) {
			return getString(StringIds2.group_members_everyone);
		} else if (position == Tab.PAID.getValue()) {
			return getString(StringIds2.group_members_paid);
		} else if (position == Tab.NOT_PAID.getValue()) {
			return getString(StringIds2.group_members_not_paid);
		}
		return "";
	}

	private GroupPagerAdapter pagerAdapter;

	private CachedValue<MembersData> membersLoader;

	private MembersData membersData;

	private void sendRemindersToUnpaid() {
		if (this.membersData == null) {
			return;
		}


		// count is the size of the whole item list before filtering, so it includes the current
		// user and entries that are not PayGroupMember, and may exceed the number of phones that
		// receive a reminder.
		ArrayList<StableIdentity> unpaidMembers = membersData.getItems();
		int count = unpaidMembers.size();
		ArrayList<String> phoneList = new ArrayList<>(count);
		for (StableIdentity item : unpaidMembers) {
			// Don't send a reminder to ourselves
			if (item instanceof PayGroupMember) {
				PayGroupMember member = (PayGroupMember) item;
				if (!member.isMe()) {
					phoneList.add(member.phoneNum);
				}
			}
		}
		ReminderNotifier.remindAllMembers(GroupMembersActivity.this, getGroupId(), phoneList, false);

		// Show re-invite dialog for members that have not yet signed up
		ArrayList<PayGroupMember> unregMembers = new ArrayList<>();
		// Unregistered members are taken from a fresh repository copy of all members, not from the
		// loaded and possibly filtered list.
		ArrayList<PayGroupMember> membersCopy = GroupRepository.getMembersCopy(getGroupId());
		for (PayGroupMember member : membersCopy) {
			if (member.isUnregistered()) {
				unregMembers.add(member);
			}
		}

		String message = getString(StringIds2.message_x_reminder_sent);
		// Replace with number of messages
		message = message.replace("[X]", FormatUtils.intToString(count));
		// With unregistered members the reminder text plus a second sentence go into the reinvite
		// dialog instead of a snackbar; for example 5 items and 2 unregistered fill the two "[X]"
		// placeholders with 5 and 2.
		if (unregMembers.size() > 0) {
			String reinviteMessage = getString(StringIds2.message_x_invitees_didnt_join);
			message += " " + reinviteMessage.replace("[X]", FormatUtils.intToString(unregMembers.size()));
			GroupActions.showReinviteDialog(this, this.getPayGroup(), message, unregMembers, null);
		} else {
			View view = findViewById(ViewIds.snackbar_anchor);
			// Duration 0 is Snackbar.LENGTH_LONG.
			Snackbar.make(view, message, 0).show();
		}
	}

	/**
	 * Sets click listener on remind all button.
	 */
	private void setupRemindAllButton() {
		// Clicks reach onClick, which matches the view against the same cached button before
		// sending reminders.
		PbTextContainerView remindAllButton = (PbTextContainerView) findCachedView(ViewIds.group_members_remind_all);
		remindAllButton.setOnClickListener(this);
	}

	/**
	 * Sets view pager and tab adapter.
	 */
	private void setupViewPager() {
		this.pagerAdapter = new GroupPagerAdapter(this);

		final ViewPager2 viewPager = (ViewPager2) findCachedView(ViewIds.group_members_vp);
		viewPager.setAdapter(this.pagerAdapter);
		// A limit of 2 keeps both neighbours of any page, so with three tabs every page stays
		// created while the activity lives.
		viewPager.setOffscreenPageLimit(2);
		if (this.pageChangeListener != null) viewPager.registerOnPageChangeCallback(this.pageChangeListener);

		TabLayout tabLayout = (TabLayout) findCachedView(ViewIds.group_members_tabs);
		TabLayoutMediator tabLayoutMediator =
				new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
					String tabTitle = getTabTitle(position);
					tab.setText(tabTitle);
					// Builds title, index label, 1-based position, count label and the adapter's
					// item count; for position 1 of three pages this reads as the paid title, the
					// index label directly followed by 2, then the count label and 3.
					tab.setContentDescription(
							tabTitle + " " +
							getString(StringIds2.tab_index_label) + (position + 1) + " " +
							getString(StringIds2.tab_count_label) + " " +
							(pagerAdapter != null ? Integer.valueOf(pagerAdapter.getItemCount()) : null));
				});
		tabLayoutMediator.attach();
	}

	/**
	 * Refreshes data for all fragments.
	 */
	private void refreshFragmentsUi() {
		// Called from onLoadFinished, which can run before the adapter exists; fragments the
		// adapter has not created yet are skipped.
		if (this.pagerAdapter == null) {
			return;
		}

		int itemCount = this.pagerAdapter.getItemCount();
		for (int position = 0; position < itemCount; position++) {
			MemberListFragment fragment = pagerAdapter.getFragmentAt(position);
			if (fragment != null) {
				fragment.hideProgress();
				fragment.updateUI();
			}
		}
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		super.onCreated(savedInstanceState);

		SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findCachedView(ViewIds.refreshLayout);
		swipeView.setColorSchemeResources(ColorRes.refresh_indicator);

		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Only enqueues a sync; the spinner is stopped later by updateUI or by onResume
				// when no sync session is active.
				SyncTrigger.enqueueSync(mApp);
			}
		});

		final PayBoxSearchView searchView = (PayBoxSearchView) findCachedView(ViewIds.search_view);
		searchView.setOnSearchViewListener(this);
		searchView.setOnQueryTextListener(this);

		// Tracked only on first creation, not when the activity is recreated from saved state.
		if (savedInstanceState == null) {
			AnalyticsTracker.track(GroupMembersActivity.this, AnalyticsEvent.ShowMemberList);
		}

		// Must run before the gotoTab jump below so the pager already has its adapter.
		setupViewPager();

		// The loader's getQuery supplies the trimmed current query; loadValue builds the lists for
		// the query it is given, and onLoadFinished publishes the result.
		membersLoader = new CachedValue<>(this, new CachedValue.Loader<MembersData>() {

			@Override
			public String getQuery() {
				return StringUtils.trimWhitespace(GroupMembersActivity.this.getQuery());
			}

			@Override
			public MembersData loadValue(String query) {
				final String groupId = getGroupId();

				// main members list
				ArrayList<PayGroupMember> payGroupMembers =
						GroupRepository.getMembersCopy(groupId);
				ArrayList<PofMember> pofMembers = GroupRepository.getPofMembers2(groupId);

				ArrayList<StableIdentity> paidMembers = new ArrayList<>();
				ArrayList<StableIdentity> unpaidMembers = new ArrayList<>();

				// Members are hidden from users who are not managers
				boolean showAllMembers = !(getPayGroup().meta.isHiddenMembers() &&
						!getPayGroup().isManager(SessionManager.getUid(), SessionManager.getPhoneNum()));

				for (int index = 0; index < payGroupMembers.size(); index++) {

					PayGroupMember payGroupMember = payGroupMembers.get(index);
					boolean isManger = getPayGroup().isManager(
							payGroupMember.id, payGroupMember.phoneNum);
					boolean visible = payGroupMember.isMe() || isManger;
					if (!showAllMembers && !visible) {
						continue;
					}

					// Managers count as paid in a split-bill group when the limits enable split
					// bills, whatever isPaid(0) reports.
					boolean addManagerToPaidByV3Group = isManger &&
							getPayGroup().isSplitBill() && getLimits().isEnableSplitBill();
					boolean addToPaidList = addManagerToPaidByV3Group ||
							payGroupMember.isPaid(0);

					if (addToPaidList) {
						// An empty query keeps every member; otherwise only members passing
						// isQueryMatch are kept.
						if (TextUtils.isEmpty(query)) {
							paidMembers.add(payGroupMember);
						} else if (payGroupMember.isQueryMatch(query)) {
							paidMembers.add(payGroupMember);
						}
					} else if (!payGroupMember.isPartiStatus("kicked")) {
						if (TextUtils.isEmpty(query)) {
							unpaidMembers.add(payGroupMember);
						} else if (payGroupMember.isQueryMatch(query)) {
							unpaidMembers.add(payGroupMember);
						}
					}
				}


				// add pof members to paid list
				if (showAllMembers) {
					// Pof members are added without the query filter.
					paidMembers.addAll(pofMembers);
				}

				if (paidMembers.size() > 0) {
					// The sort returns a list that replaces the local one; empty lists skip
					// sorting.
					paidMembers = MemberSortUtil.sortPaid(paidMembers);
				}

				if (unpaidMembers.size() > 0) {
					unpaidMembers = MemberSortUtil.sortNotPaid(unpaidMembers);
				}

				MembersData membersData = new MembersData(
						GroupMembersActivity.this,
						paidMembers,
						unpaidMembers,
						isManager(SessionManager.getPhoneNum()),
						getPayGroup().meta.isHiddenPayAmounts());

				int memberCount = paidMembers.size() + unpaidMembers.size();

				// announce the query results if something changed
				if (!query.equals(lastQuery)) {
					lastQuery = query;
					AccessibilityUtils.announceCount(memberCount,
							(PayBoxSearchView) findCachedView(ViewIds.search_view),
							getBaseContext());
				}


				return membersData;
			}

			@Override
			public void onLoadFinished() {
				// The loader field is checked because the callback may run before the assignment
				// has completed.
				membersData = (membersLoader == null) ? null : membersLoader.getValue();

				refreshFragmentsUi();
				updateRemindAllVisibility();
			}
		});

		// If extras set, we should launch into the paid tab
		if (getExtras() != null &&
				getExtras().getBoolean("gotoTab", false)) {
			ViewPager2 viewPager = (ViewPager2) findCachedView(ViewIds.group_members_vp);
			// Jumps to the paid page with a smooth scroll when the launch intent asked for it.
			viewPager.setCurrentItem(Tab.PAID.getValue(), true);
		}

		setupRemindAllButton();
	}

	@Override
	protected void onDestroy() {
		if (this.pageChangeListener != null) {
			ViewPager2 viewPager = (ViewPager2) findCachedView(ViewIds.group_members_vp);
			// Unregistered before nulling the field so the pager keeps no reference to this
			// callback.
			viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
		}
		this.pageChangeListener = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Home goes through onBackPressed, so an open search view is closed first instead of
			// leaving.
			onBackPressed();
			return true;
		} else if (itemId == ViewIds.action_chat) {
			GroupChatActivity.LAUNCHER.launch(this, getPayGroup());
			return true;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (this.getPayGroup() == null) {
			// Returning false keeps the menu from being shown while no group is loaded.
			return false;
		}

		// update group badge
		MenuItem chatItem = menu.findItem(ViewIds.action_chat);
		// The badge lives inside the chat item's action view, which is why that view's click
		// listener is set in onCreateOptionsMenu.
		View chatView = chatItem.getActionView().findViewById(ViewIds.feed_badge);
		((BadgeView) chatView).setPayGroup(getPayGroup());

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Stop a refresh spinner that is still showing while no sync session is active
		if (!SyncSession.isSessionActive()) {
			SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findCachedView(ViewIds.refreshLayout);
			if (swipeView.isRefreshing()) {
				swipeView.setRefreshing(false);
			}
		}
	}

	@Override
	protected void onUpClicked() {
		final Intent upIntent = new Intent(this, GroupActivityV3.class);
		upIntent.putExtra("groupId", getGroupId());

		// When NavUtils asks for a new task or the intent carries any action, a fresh back stack
		// is built from the group screen's parents; otherwise the activity returns to the existing
		// group screen.
		if (NavUtils.shouldUpRecreateTask(this, upIntent) ||
				(getIntent().getAction() != null)) {
			// cycle through to root
			TaskStackBuilder mTaskStackBuilder = TaskStackBuilder.create(this);
			mTaskStackBuilder.addNextIntentWithParentStack(upIntent);
			mTaskStackBuilder.startActivities();
		} else {
			NavUtils.navigateUpTo(this, upIntent);
		}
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
	public void updateUI() {
		// Stops the refresh spinner and restarts the loader, so every UI update rebuilds the
		// member lists.
		super.updateUI();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(
					GroupRepository.getGroupTitle(GroupMembersActivity.this, getPayGroup()));
		}

		if (findCachedView(ViewIds.refreshLayout) != null) {
			SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findCachedView(ViewIds.refreshLayout);
			swipeView.setRefreshing(false);
		}

		if (membersLoader != null) {
			membersLoader.startLoad();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the remind-all button is registered with this listener.
		if (view.equals(findCachedView(ViewIds.group_members_remind_all))) {
			sendRemindersToUnpaid();
		}
	}

	@Override
	protected void initExtras(Bundle extras) {
		super.initExtras(extras);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(MenuIds.menu_group_members, menu);

		searchMenuItem = menu.findItem(ViewIds.action_search);

		PayBoxSearchView searchView = (PayBoxSearchView) findCachedView(ViewIds.search_view);
		if (searchView != null) {
			searchView.setMenuItem(searchMenuItem);
		}

		MenuItem chatItem = menu.findItem(ViewIds.action_chat);
		// Routes taps on the custom chat action view through onOptionsItemSelected, which then
		// opens the group chat.
		chatItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(chatItem));

		return true;
	}

	// Search view opened
	@Override
	public void onSearchViewShown() {
		searchActive = true;
		updateRemindAllVisibility();
		PayBoxSearchView searchView = (PayBoxSearchView) findCachedView(ViewIds.search_view);
		searchView.setHint(getString(StringIds2.search_members_hint));

		// 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, moving screen-reader focus to
		// the search view before the hint is announced.
		searchView.performAccessibilityAction(64, null);
		searchView.announceForAccessibility(getString(StringIds2.search_members_hint));
	}

	// Search view closed
	@Override
	public void onSearchViewClosed() {
		searchActive = false;
		updateRemindAllVisibility();
		// Null clears the filter in every fragment and reloads the unfiltered lists.
		applyQuery(null);
	}

	/**
	 * Shows remind all only when search is not active, user is a group manager and there are
	 * at least two members.
	 * <p>
	 * If hidden then hides also the footer.
	 */
	private void updateRemindAllVisibility() {
		// A missing result counts as an empty list, so the button stays hidden until data loads; a
		// manager with a single member also gets GONE.
		ArrayList<StableIdentity> members = (membersData == null) ? new ArrayList<>() : membersData.getItems();

		final int visibility = (!searchActive
				&& isManager(SessionManager.getPhoneNum())
				&& members.size() >= 2) ? View.VISIBLE : View.GONE;

		// Posted through runOnUiThread so the views are changed on the main thread whichever
		// thread calls this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((PbTextContainerView) findCachedView(ViewIds.group_members_remind_all)).setVisibility(visibility);
				findCachedView(ViewIds.group_members_footer).setVisibility(visibility);
			}
		});
	}

	/**
	 * Updates all fragments with query filter.
	 *
	 * @param query search filter, or null to clear it
	 */
	private void applyQuery(String query) {
		// Stores the query before the adapter check so getQuery reflects it even before the pager
		// exists.
		searchQuery = query;

		if (pagerAdapter == null) {
			return;
		}

		int itemCount = pagerAdapter.getItemCount();
		for (int position = 0; position < itemCount; position++) {
			MemberListFragment fragment = pagerAdapter.getFragmentAt(position);
			if (fragment != null) {
				fragment.applySearchQuery(searchQuery);
			}
		}

		// Restart is needed because filtering happens inside loadValue, not in the fragments
		// alone.
		if (membersLoader != null) {
			// force search load (search happens on load)
			membersLoader.startLoad();
		}
	}

	private String searchQuery;

	// Search query text changed
	@Override
	public boolean onQueryTextChange(String newText) {
		// applyQuery overwrites this raw text with the trimmed one right after, so searchQuery
		// ends up trimmed.
		searchQuery = newText;
		applyQuery(StringUtils.trimWhitespace(newText));
		return true;
	}

	// Search query submitted
	@Override
	public boolean onQueryTextSubmit(String query) {
		applyQuery(StringUtils.trimWhitespace(query));
		KeyboardUtils.hideKeyboard((PayBoxSearchView) findCachedView(ViewIds.search_view));
		return true;
	}

	@Override
	public void onBackPressed() {
		com.miguelcatalan.materialsearchview.MaterialSearchView searchView = (com.miguelcatalan.materialsearchview.MaterialSearchView) findCachedView(ViewIds.search_view);
		// Back first closes an open search, which leads to onSearchViewClosed clearing the filter.
		if (searchView.isSearchOpen()) {
			((PayBoxSearchView) searchView).closeSearch();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Null before any search and again after the search view closes.
	 */
	public String getQuery() {
		return searchQuery;
	}

	public ArrayList<StableIdentity> getMembersForTab(Tab tab) {
		// Returns an empty list before the first load finishes.
		return (membersData != null) ? membersData.getItemsForTab(tab) : new ArrayList<>();
	}

	private HashMap viewCache;

	/**
	 * Keys are boxed view ids; a missing view is stored as null, so the next call looks it up
	 * again instead of caching the miss.
	 */
	public View findCachedView(int i) {
		if (viewCache == null) viewCache = new HashMap();
		View view = (View) viewCache.get(i);
		if (view == null) {
			view = findViewById(i);
			viewCache.put(i, view);
		}
		return view;
	}

	public static void start(Context context, String s) {
		GroupMembersActivity.launcher.start(context, s);
	}

	public static void startWithTab(Context context, String s,
			boolean z) {
		GroupMembersActivity.launcher.startWithTab(context, s, z);
	}
}
