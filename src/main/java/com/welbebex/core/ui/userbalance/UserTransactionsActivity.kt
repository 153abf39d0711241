/*
 * Shows transaction history as tabbed pages, filled from the local notification database and
 * narrowed by a month filter and a free-text search. Each historyResult emission creates a
 * CachedValue loader. Resume, refresh and query changes call startLoad, loadValue builds the
 * per-tab lists, and onLoadFinished stores them and pushes them into every page fragment. The
 * search bar, the loader callbacks and the pages share the query field, the spinner position and
 * transactionLists. showLoading puts up loading icons before a load, and resetAppBarIcons clears
 * them once it finishes.
 */
package com.welbebex.core.ui.userbalance

import timber.log.Timber
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.config.FeatureConfigLoader
import com.welbebex.core.db.room.AppDatabaseHelper
import com.welbebex.core.db.room.dao.PbNotificationDao
import com.welbebex.core.exception.exceptions.NullGroupException
import com.welbebex.core.feedback.CachedValue
import com.welbebex.core.home.nav.FragmentNavigator
import com.welbebex.core.home.nav.FragmentTag
import com.welbebex.core.prefs.AppStatePrefs
import com.welbebex.core.prefs.MiscPrefs
import com.welbebex.core.types.PbNotification
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.sync2.trigger.SyncTrigger
import com.welbebex.core.ui.transactions.details.ActionCallback
import com.welbebex.core.ui.views.swiperefresh.RecyclerViewSwipeRefreshLayout
import com.welbebex.core.utils.ext.actions.GroupRepository
import com.welbebex.core.utils.ext.text.equalsNullable
import com.welbebex.core.utils.device.KeyboardUtils
import com.welbebex.core.utils.executors.AppExecutors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.base.Predicate
import com.google.common.collect.Collections2
import org.joda.time.DateTime
import org.json.JSONObject
import java.util.HashMap

/**
 * Acts as its own CachedValue loader, and as its own click listener, which handles only the banner
 * dismiss button.
 */
class UserTransactionsActivity : BaseActivity(), ActionCallback, CachedValue.Loader<TransactionLists?>,
    View.OnClickListener {

    private lateinit var viewModel: UserBalanceViewModel

    /**
     * Tab to open on first load. It is set from the "selected_tab" extra and saved across state
     * restores, and setupPager resets it to -1 once applied.
     */
    @JvmField
    var selectedTab: Int = 0
    private var pagerAdapter: TransactionPagerAdapter? = null
    private var monthlyFilterAdapter: FilterAdapter? = null

    /**
     * Set after the first loadValue has attached group titles, so that pass over all notifications
     * runs once per activity instance.
     */
    private var titlesLoaded = false
    /**
     * Current search text, which searchNotifications filters by. It stays null until the first
     * applyQuery with a different value.
     */
    private var query: String? = null
    /**
     * Registered in setupPager, then unregistered and cleared in onDestroy. It is nullable so the
     * destroy path can drop it.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Points pull-to-refresh at the selected page's list and logs which filter was chosen.
            // Positions matching none of the three filter values log an empty label.
            pagerAdapter?.getFragmentAt(position)?.let { fragment ->
                val recyclerViewSwipeRefreshLayout =
                    findCachedViewById<RecyclerViewSwipeRefreshLayout>(R.id.transactions_refreshLayout)
                recyclerViewSwipeRefreshLayout.setView(fragment.transactionsView)
                val option = JSONObject()
                option.put(
                    "Filter Option",
                    when (position) {
                        TransactionPagerAdapter.FilterType.ALL.value -> "All"
                        TransactionPagerAdapter.FilterType.SENT.value -> "Outcome"
                        TransactionPagerAdapter.FilterType.RECEIVED.value -> "Income"
                        else -> ""
                    }
                )
                AnalyticsTracker.trackEvent(this@UserTransactionsActivity, option, AnalyticsEvent.MyHistoryFilter)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Pull to refresh is only allowed while the pager is idle
            findCachedViewById<RecyclerViewSwipeRefreshLayout?>(R.id.transactions_refreshLayout)?.isEnabled =
                state == ViewPager2.SCROLL_STATE_IDLE
        }
    }

    /**
     * Null until the first historyResult emission, so the safe calls skip any startLoad before
     * that.
     */
    private var loader: CachedValue<TransactionLists?>? = null
    /**
     * Latest loaded lists, replaced in onLoadFinished. getTransactionsFor falls back to an empty
     * list while this is null.
     */
    private var transactionLists: TransactionLists? = null

    /**
     * Read by updateAppBarExpanded and the refresh callback. 0 means the app bar is fully
     * expanded, and minus the total scroll range means fully collapsed.
     */
    private var verticalOffset: Int = 0
    /**
     * Its sign decides whether a partially collapsed app bar snaps open (positive) or closed (zero
     * or negative).
     */
    private var scrollDirection: Int = 0
    /**
     * Created lazily on the first lookup in findCachedViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Last query whose result count was spoken, so repeated loads of the same query stay silent.
     */
    private var announcedQuery: String = ""

    /**
     * Month filter row. -1 means none picked yet, and loadValue then uses the adapter's first
     * item.
     */
    @JvmField
    var selectedSpinnerPosition = -1

    /**
     * Returns the view for id from a per-activity cache and calls findViewById only on a miss. The
     * cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * where the result is used. A null lookup is stored but still counts as a miss next time.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedViewById(@IdRes id: Int): T {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_transactions
    }

    companion object {
        @JvmStatic
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, UserTransactionsActivity::class.java))
        }

        /**
         * Opens on the given tab position, which initExtras reads back. The plain start overload
         * leaves the ALL tab.
         */
        @JvmStatic
        fun start(activity: Context, tab: Int) {
            val intent = Intent(activity, UserTransactionsActivity::class.java)
            intent.putExtra("selected_tab", tab)
            activity.startActivity(intent)
        }
    }

    fun getTransactionContainer(): CoordinatorLayout {
        return findCachedViewById(R.id.transaction_main_container)
    }

    /**
     * Returns the loaded list for a filter. It returns a new empty list when nothing has loaded
     * yet or the filter has no list, so callers never get null.
     */
    fun getTransactionsFor(filter: TransactionPagerAdapter.FilterType): List<PbNotification> {
        val lists: TransactionLists? = transactionLists
        if (lists != null) {
            val transactions = lists.getTransactions(filter)
            if (transactions != null) {
                return transactions
            }
        }
        return ArrayList()
    }

    /**
     * Snaps a half-collapsed app bar to an end state. With a scroll range of 200, offsets 0 and
     * -200 are already settled and left alone. At -80 the bar expands if scrollDirection is
     * positive and collapses otherwise.
     */
    fun updateAppBarExpanded() {
        if (verticalOffset != 0 && verticalOffset != (findCachedViewById<AppBarLayout>(R.id.appbar)).totalScrollRange * -1) {
            (findCachedViewById<AppBarLayout>(R.id.appbar)).setExpanded(scrollDirection > 0, true)
        }
    }

    private fun setupPager() {
        pagerAdapter = TransactionPagerAdapter(this)
        (findCachedViewById<ViewPager2>(R.id.transactions_vp)).adapter = pagerAdapter
        val viewPager = findCachedViewById<ViewPager2>(R.id.transactions_vp)

        // Keeps up to three pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 3
        pageChangeCallback?.let { callback ->
            val pager = findCachedViewById<ViewPager2>(R.id.transactions_vp)
            pager.registerOnPageChangeCallback(callback)
        }
        // -1 marks the tab as already applied, so a restored -1 from saved state skips the jump.
        if (this.selectedTab != -1) {
            findCachedViewById<ViewPager2>(R.id.transactions_vp).setCurrentItem(selectedTab, true)
            selectedTab = -1 // the requested tab is only applied on first load
        }
        // Binds tab titles and spoken labels to pager positions. attach needs the adapter already
        // set above.
        val mediator = TabLayoutMediator(
            findCachedViewById<TabLayout>(R.id.tabs),
            findCachedViewById<ViewPager2>(R.id.transactions_vp),
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, i: Int ->
                tab.setText(getTabTitle(i))
                // Spoken label is the title, the tab word, the 1-based position and the page
                // count, so position 0 reads as tab 1.
                tab.contentDescription =
                    (getTabTitle(i) + " " + getString(R.string.accessibility_tab) + (i + 1) + " " + getString(
                        R.string.accessibility_item_of
                    ) + " " + pagerAdapter?.itemCount)
            })
        mediator.attach()
    }

    /**
     * Maps a pager position to its localized title. Positions matching no filter value get an
     * empty string.
     */
    private fun getTabTitle(i: Int): String {
        var title = ""
        if (i == TransactionPagerAdapter.FilterType.ALL.value) {
            title = getString(R.string.my_hstry_tabar_all)
        } else if (i == TransactionPagerAdapter.FilterType.SENT.value) {
            title = getString(R.string.my_hstry_tabar_outcome)
        } else if (i == TransactionPagerAdapter.FilterType.RECEIVED.value) {
            title = getString(R.string.my_hstry_tabar_income)
        }
        return title
    }

    /**
     * Order matters: the pager and search bar are wired before historyResult is observed, because
     * each emission starts a load whose results go to the pager fragments and the search view.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        showLoading()
        (findCachedViewById<ProgressBar>(R.id.transactions_vp_spinner)).visibility = View.VISIBLE
        viewModel = ViewModelProvider(this).get(UserBalanceViewModel::class.java)
        monthlyFilterAdapter = FilterAdapter(this)
        setupPager()
        (findCachedViewById<RecyclerViewSwipeRefreshLayout>(R.id.transactions_refreshLayout)).setColorSchemeResources(R.color.colorPrimary)
        (findCachedViewById<RecyclerViewSwipeRefreshLayout>(R.id.transactions_refreshLayout)).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull down to refresh
                SyncTrigger.enqueueSync(mApp)
            }
        })
        (findCachedViewById<RecyclerViewSwipeRefreshLayout>(R.id.transactions_refreshLayout)).setListener(object :
            RecyclerViewSwipeRefreshLayout.RecyclerSwipeCallback {
            // Pull-to-refresh is offered only while verticalOffset is 0. The pager callback
            // separately disables the layout during swipes.
            override fun isEnabled(): Boolean {
                return verticalOffset == 0
            }
        })
        setupSearchBar()
        // Every emission replaces the loader and reloads. A false result still loads, showing
        // whatever the local database holds.
        viewModel.historyResult.observe(this, Observer<Boolean> { dataIsReady ->
            loader = CachedValue(this, this) // (Re)create the loader
            onRefreshActivity()
            if (dataIsReady) {
                Timber.i("All good")
            } else {
                Timber.i("something went wrong - display anyway from db as at offline stat")
            }
        })

        // tokenization banner control
        if (AppStatePrefs.isBannerDismissed() || !MiscPrefs.isTokenizationCardAvailable()) {
            (findCachedViewById<CardView>(R.id.banner_container_cv)).visibility = View.GONE
        } else {
            (findCachedViewById<CardView>(R.id.banner_container_cv)).visibility = View.VISIBLE
        }
        (findCachedViewById<ImageView>(R.id.buttonDismiss)).setOnClickListener(this)
    }

    /**
     * Unregisters the pager callback before calling super, then drops the reference.
     */
    override fun onDestroy() {
        pageChangeCallback?.let { callback ->
            val pager = findCachedViewById<ViewPager2>(R.id.transactions_vp)
            pager.unregisterOnPageChangeCallback(callback)
        }
        pageChangeCallback = null
        super.onDestroy()
    }

    override fun shouldPollInActivity(): Boolean {
        return true
    }

    override fun shouldBeLoggedInForActivity(): Boolean {
        return true
    }

    /**
     * Every resume reloads through updateUI, so returning to the screen reruns the database query.
     */
    override fun onResume() {
        super.onResume()
        updateUI()
    }

    override fun onRefreshActivity() {
        super.onRefreshActivity()
        updateUI()
    }

    /**
     * Paired with resetAppBarIcons: the app bar spinner replaces the search icon until
     * onLoadFinished runs.
     */
    private fun showLoading() {
        (findCachedViewById<ProgressBar>(R.id.transactions_appbar_spinner)).visibility = View.VISIBLE
        (findCachedViewById<ImageView>(R.id.search_appbar_icon)).visibility = View.INVISIBLE
    }

    /**
     * Undoes showLoading and also hides the pager spinner shown in onCreated, so that spinner
     * shows only until the first load finishes.
     */
    private fun resetAppBarIcons() {
        (findCachedViewById<ImageView>(R.id.search_appbar_icon)).visibility = View.VISIBLE
        (findCachedViewById<ProgressBar>(R.id.transactions_appbar_spinner)).visibility = View.INVISIBLE
        (findCachedViewById<ProgressBar>(R.id.transactions_vp_spinner)).visibility = View.GONE
    }

    /**
     * The search icon opens the search view, text changes and submits go to applyQuery, and the
     * dismiss icon either closes search or goes back.
     */
    private fun setupSearchBar() {
        showLoading()
        (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).visibility = View.INVISIBLE
        (findCachedViewById<ImageView>(R.id.search_appbar_icon)).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).performAccessibilityAction(
                    AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                    null
                )
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).announceForAccessibility(this@UserTransactionsActivity.getString(R.string.search_opened_announcement))
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).setIconifiedByDefault(false)
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).isFocusable = true
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).isIconified = false
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).requestFocusFromTouch()
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).background =
                    resources.getDrawable(R.drawable.search_view_background)
                (findCachedViewById<TextView>(R.id.transactions_appbar_title)).visibility = View.INVISIBLE
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).visibility = View.VISIBLE
                revealSearchShow()
            }
        })
        (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                applyQuery(query)
                KeyboardUtils.hideKeyboard(findCachedViewById<SearchView>(R.id.transactions_appbar_search))

                // ANALYTICS
                if (query.length > 3) {
                    // Submits are logged only for terms of four or more characters.
                    val option = JSONObject()
                    option.put("Search Term", query)
                    AnalyticsTracker.trackEvent(this@UserTransactionsActivity, option, AnalyticsEvent.MyHistorySubmitSearch)
                }
                return true
            }

            // Every keystroke calls applyQuery, which ignores text equal to the current query.
            override fun onQueryTextChange(newText: String): Boolean {
                applyQuery(newText)
                return true
            }
        })
        val ivDismiss = findCachedViewById<ImageView>(R.id.iv_dismiss)
        ivDismiss.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With search open, dismiss closes it and clears the query. With search closed, it
                // acts as back.
                if ((findCachedViewById<SearchView>(R.id.transactions_appbar_search)).isShown) {
                    (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).background =
                        resources.getDrawable(R.drawable.search_view_background)
                    revealSearchHide()
                    (findCachedViewById<TextView>(R.id.transactions_appbar_title)).visibility = View.VISIBLE
                    // Reloads only if the stored query differs from the empty string, since
                    // applyQuery skips an equal value.
                    applyQuery("")
                } else {
                    onBackPressed()
                }
            }
        })
    }

    /**
     * Central entry for query changes. A new value shows the loading icons, is stored, and starts
     * a reload that reads it. An equal value does nothing.
     */
    private fun applyQuery(q: String) {
        if (!equalsNullable(query, q)) {
            showLoading()
            query = q
            loader?.startLoad()
        }
    }

    /**
     * Stops any pull-to-refresh spinner and reloads. Before the first historyResult emission the
     * loader is null, so only the spinner is stopped.
     */
    private fun updateUI() {
        (findCachedViewById<RecyclerViewSwipeRefreshLayout>(R.id.transactions_refreshLayout)).isRefreshing = false
        loader?.startLoad()
    }

    /**
     * When this method is called, [CachedValue.getValue] will return a new value
     */
    override fun onLoadFinished() {
        transactionLists = loader?.value
        // Each fragment gets its own index and a flag for whether a non-empty search is active. A
        // null query counts as no search.
        pagerAdapter?.let { adapter ->
            for (i in 0 until adapter.itemCount) {
                val fragment: TransactionsFragment? = adapter.getFragmentAt(i)
                fragment?.updateTransactions(i, (query?.length ?: 0) > 0)
            }
        }
        // Only here does the search icon return and the spinners hide, ending the showLoading
        // state from applyQuery or onCreated.
        resetAppBarIcons()
    }

    /**
     * Supplies the current search to the loader, with an empty string for no search.
     */
    override fun getQuery(): String {
        return query ?: ""
    }

    /**
     * Runs the search within the given time bounds, and loadValue passes null for both when no
     * month applies. Besides the raw query, it passes each localized label with its "[X]"
     * placeholder removed. For each such label L it also passes the query with L removed, so a
     * query of L followed by a name is also passed as just the name. A null query sends null as
     * the raw search and an empty string for each stripped form.
     */
    private fun searchNotifications(start: Long?, end: Long?): List<PbNotification> {
        val dao: PbNotificationDao = AppDatabaseHelper.getDatabase().pbNotificationDao()
        val search = query
        return dao.getNotificationsOrTransactionsAndSearch(
            start,
            end,
            search,
            getString(R.string.my_hstry_withdraw_to_credit_card),
            getString(R.string.my_hstry_withdraw_to_bank_account),
            getString(R.string.my_history_withdraw_to_bank),
            getString(R.string.my_hstry_abort_withdraw_to_bank),
            getString(R.string.my_hstry_trans_pay_lbl).replace("[X]", ""),
            search?.replace(getString(R.string.my_hstry_trans_pay_lbl).replace("[X]", ""), "") ?: "",
            getString(R.string.my_hstry_trans_pay_group_lbl).replace("[X]", ""),
            search?.replace(getString(R.string.my_hstry_trans_pay_group_lbl).replace("[X]", ""), "") ?: "",
            getString(R.string.my_hstry_trans_receive_lbl).replace("[X]", ""),
            search?.replace(getString(R.string.my_hstry_trans_receive_lbl).replace("[X]", ""), "") ?: "",
            getString(R.string.my_history_trans_group_redeem_lbl).replace("[X]", ""),
            search?.replace(getString(R.string.my_history_trans_group_redeem_lbl).replace("[X]", ""), "") ?: "",
            getString(R.string.my_hstry_trans_cancel_tile_abort_lbl).replace("[X]", ""),
            search?.replace(getString(R.string.my_hstry_trans_cancel_tile_abort_lbl).replace("[X]", ""), "") ?: ""
        )
    }

    /**
     * Builds the four tab lists for the current query and month filter. The announcement check
     * compares the parameter query with announcedQuery, while the search itself reads the field
     * through searchNotifications.
     */
    @Suppress("UNCHECKED_CAST")
    override fun loadValue(query: String): TransactionLists {
        Timber.d("Starting transactions query with ${this.query}")
        val startTime = System.currentTimeMillis()
        // First load only: attaches group titles to notifications that have a group id, keeps
        // those for which setGroupTitle returns true, and hands them to the disk executor without
        // waiting.
        if (!titlesLoaded) {
            val list = ArrayList<PbNotification>()
            val notifications: List<PbNotification> =
                AppDatabaseHelper.getDatabase().pbNotificationDao().getNotificationsOrTransactionsSync(true)
            for (i in 0 until notifications.size) {
                val notification = notifications[i]
                val groupId: String? = notification.groupId
                if (groupId != null) {
                    // A NullGroupException leaves that notification out of the saved list.
                    try {
                        val title: String? = GroupRepository.getGroupTitleById(mApp, groupId)

                        if (notification.setGroupTitle(title)) {
                            list.add(notification)
                        }
                    } catch (e: NullGroupException) {
                        // No group
                    }
                }
            }
            AppExecutors.getInstance().diskIO().execute(NotificationSaver(list))
            Timber.d("Ended transactions titles (in " + (System.currentTimeMillis() - startTime) + "ms TOTAL)")
            titlesLoaded = true
        }
        var source = ArrayList<PbNotification>()
        // Without the filter adapter no query runs and every tab comes out empty.
        monthlyFilterAdapter?.let { adapter ->
            val item = if (selectedSpinnerPosition == -1) adapter.getItem(0) else adapter.getItem(selectedSpinnerPosition)
            val monthlyFilter = item.value
            // Values of 0 or more count months back from the current one. Negative values search
            // the whole history.
            if (monthlyFilter > -1) {
                val now = DateTime.now()
                // Start is midnight on the first day of the current month.
                var start: DateTime = now.withTime(0, 0, 0, 0).withDayOfMonth(1)
                val end: DateTime
                // 0 gives month to date. n > 0 gives the calendar month n months back: 2 runs from
                // the first of the month two months ago to the first of the month after that.
                if (monthlyFilter == 0) {
                    end = DateTime(now)
                } else {
                    start = start.minusMonths(monthlyFilter)
                    end = start.plusMonths(1)
                }
                Timber.d("Monthly Filter: ${start.toString("MM/dd/yyyy")} - ${end.toString("MM/dd/yyyy")}")
                source = searchNotifications(start.millis, end.millis) as ArrayList<PbNotification>
            } else {
                Timber.d("Monthly Filter: ALL")
                source = searchNotifications(null, null) as ArrayList<PbNotification>
            }
        }

        // Guava filtered views over source rather than copies, so they reflect source's current
        // contents.
        val sent = Collections2.filter(source, SentTabFilter)
        val received = Collections2.filter(source, ReceivedTabFilter)
        val balance = Collections2.filter(source, BalanceTabFilter)
        val all = Collections2.filter(source, AllTabFilter)

        // Cleanup
        val result: TransactionLists = TransactionLists(all, sent, received, balance)
        // clear() on a Guava filtered view removes the matching elements from source itself.
        all.clear()
        sent.clear()
        received.clear()
        balance.clear()
        val endTime = System.currentTimeMillis()
        Timber.d("Ended transactions query with " + this.query + " (in " + (endTime - startTime) + "ms TOTAL)")

        // Accessibility announcement of the search result
        val announcementStringRef = if (result.getCount() > 0)
            // The count replaces the "[X]" placeholder, so 5 results puts 5 in its place.
            baseContext.resources.getString(
                R.string.accessibility_contact_search
            ).replace("[X]", result.getCount().toString(), false)
        else
            baseContext.resources.getString(R.string.accessibility_no_results)
        // Speaks only when the query differs from the last announced one. announcedQuery starts
        // empty, so a first load with an empty query is silent.
        if (query != announcedQuery) {
            announcedQuery = query ?: ""
            findCachedViewById<SearchView>(R.id.transactions_appbar_search).announceForAccessibility(announcementStringRef)
        }
        return result
    }

    /**
     * Shrinks the search view in a circle centred on the search icon, from the view's width down
     * to 0 over 300 ms. When the animation ends, it hides the view and clears its text without
     * submitting.
     */
    private fun revealSearchHide() {
        val v = findCachedViewById<SearchView>(R.id.transactions_appbar_search)
        val cx = ((findCachedViewById<ImageView>(R.id.search_appbar_icon)).right + (findCachedViewById<ImageView>(R.id.search_appbar_icon)).left) / 2
        val cy = ((findCachedViewById<ImageView>(R.id.search_appbar_icon)).top + (findCachedViewById<ImageView>(R.id.search_appbar_icon)).bottom) / 2
        var finalRadius = (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).width.toFloat()
        val anim: Animator = ViewAnimationUtils.createCircularReveal(v, cx, cy, finalRadius, 0F)
        anim.duration = 300
        anim.start()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Executed when hiding is complete
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).visibility = View.INVISIBLE
                (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).setQuery("", false)
                // Detaches this listener once hiding is done, so the finished animator drops its
                // reference to it.
                anim.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Grows the search view from radius 0 to its own width around the same centre as
     * revealSearchHide. The click handler has already made the view visible.
     */
    private fun revealSearchShow() {
        val v = findCachedViewById<SearchView>(R.id.transactions_appbar_search)
        val cx = ((findCachedViewById<ImageView>(R.id.search_appbar_icon)).right + (findCachedViewById<ImageView>(R.id.search_appbar_icon)).left) / 2
        val cy = ((findCachedViewById<ImageView>(R.id.search_appbar_icon)).top + (findCachedViewById<ImageView>(R.id.search_appbar_icon)).bottom) / 2
        var finalRadius = (findCachedViewById<SearchView>(R.id.transactions_appbar_search)).width.toFloat()
        val anim: Animator = ViewAnimationUtils.createCircularReveal(v, cx, cy, 0F, finalRadius)
        anim.duration = 300
        anim.start()
    }

    /**
     * Called through ActionCallback and only hides the keyboard.
     */
    override fun onAction() {
        KeyboardUtils.hideKeyboard(findCachedViewById<SearchView>(R.id.transactions_appbar_search))
    }

    /**
     * Gated by the balance activity switch in the loaded feature configuration.
     */
    override fun isFeatureEnabled(): Boolean {
        return FeatureConfigLoader.sConfiguration.balanceActivity.isEnabled
    }

    /**
     * A missing extra falls back to the ALL tab position.
     */
    override fun initExtras(extras: Bundle) {
        super.initExtras(extras)
        selectedTab = extras.getInt("selected_tab", TransactionPagerAdapter.FilterType.ALL.value)
    }

    /**
     * When the top fragment carries a known tag, back pops only the transaction details entry and
     * does nothing for other tags. Otherwise the activity handles back normally.
     */
    override fun onBackPressed() {
        val currentFragmentName = FragmentNavigator.currentFragmentName(this)
        if (currentFragmentName != null && FragmentNavigator.isFragmentTag(currentFragmentName) == true) {
            if (FragmentTag.valueOf(currentFragmentName) == FragmentTag.TRANSACTION_DETAILS) {
                fragmentManager.popBackStack()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Handles only the banner dismiss button. The stored flag keeps the banner hidden whenever
     * onCreated runs later.
     */
    override fun onClick(v: View?) {
        if (v == findCachedViewById<ImageView>(R.id.buttonDismiss)) {
            (findCachedViewById<CardView>(R.id.banner_container_cv)).visibility = View.GONE
            AppStatePrefs.setBannerDismissed(true)
        }
    }

    /**
     * Saves the titled notifications, passing the DAO a copy of the list rather than the list
     * itself.
     */
    internal class NotificationSaver(private val list: MutableList<PbNotification>) : Runnable {
        override fun run() {
            AppDatabaseHelper.getDatabase().pbNotificationDao().saveNotifications(ArrayList(list), false)
        }
    }

    /**
     * The four tab predicates delegate to PbNotification and treat a null element as not matching.
     */
    object SentTabFilter : Predicate<PbNotification?> {
        override fun apply(n: PbNotification?): Boolean {
            return n?.isForSentTab() ?: false
        }
    }

    object ReceivedTabFilter : Predicate<PbNotification?> {
        override fun apply(n: PbNotification?): Boolean {
            return n?.isForReceivedTab() ?: false
        }
    }

    object BalanceTabFilter : Predicate<PbNotification?> {
        override fun apply(n: PbNotification?): Boolean {
            return n?.isForBalanceTab() ?: false
        }
    }

    object AllTabFilter : Predicate<PbNotification?> {
        override fun apply(n: PbNotification?): Boolean {
            return n?.isForAllTab() ?: false
        }
    }
}
