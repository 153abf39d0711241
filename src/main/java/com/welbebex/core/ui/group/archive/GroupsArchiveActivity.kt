/*
 * Shows archived home-list entries in three filtered tabs, with a search box that narrows them.
 * Search callbacks trim the text and pass it to applyQuery, which stores it in query and asks the
 * CachedValue loader to load again. The loader reads query back through getQuery and fetches from
 * ArchiveGroupLoader. When a load finishes, the result goes into groups and each tab fragment is
 * told to refresh, reading its entry through getGroupsForFilter. Loads also start on resume and on
 * refresh.
 */
package com.welbebex.core.ui.group.archive

import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.welbebex.core.LayoutIds
import com.welbebex.core.MenuIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.feedback.CachedValue
import com.welbebex.core.ui.activities.main.groups.HomeList
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.views.PayBoxSearchView
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.dimens.AccessibilityUtils
import com.welbebex.core.utils.dimens.DensityUtils
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.device.KeyboardUtils
import com.google.android.material.tabs.TabLayoutMediator

class GroupsArchiveActivity : BaseActivity(), com.miguelcatalan.materialsearchview.MaterialSearchView.OnQueryTextListener, com.miguelcatalan.materialsearchview.MaterialSearchView.SearchViewListener {
    /**
     * Each value is both a tab position and an index into the loaded groups array, so ALL, GROUPS
     * and P2P must stay at 0, 1 and 2.
     */
    enum class Filter2 constructor(val value: Int) {
        ALL(0), GROUPS(1), P2P(2);
    }

    private var dataLoader: CachedValue<Array<HomeList>>? = null
    private var archiveAdapter: GroupsArchiveAdapter? = null
    private var query: String? = null
    private var loadingDialog: Dialog? = null
    private var groups = emptyArray<HomeList>()

    /**
     * Holds the last query whose result count was announced. Because it starts empty, a load for
     * an empty query is not announced until another query has been used.
     */
    private var lastQuery: String = ""

    private fun initLoader() {
        dataLoader = CachedValue(this, object : CachedValue.Loader<Array<HomeList>> {
            override fun getQuery(): String? {
                return StringUtils.trimWhitespace(this@GroupsArchiveActivity.query)
            }

            override fun loadValue(query: String): Array<HomeList> {
                val cs = ArchiveGroupLoader.getArchiveGroups(this@GroupsArchiveActivity, query)

                // The count is announced only when the query changed, so reloads on resume or
                // refresh with the same query stay silent.
                if (query != lastQuery) {
                    lastQuery = query
                    AccessibilityUtils.announceCount(cs.size, findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view), baseContext)
                }
                return cs

            }


            override fun onLoadFinished() {
                hideProgress()

                // A null value becomes an empty array, which leaves getGroupsForFilter no entry
                // for any filter.
                groups = dataLoader?.value ?: emptyArray()
                archiveAdapter?.let { adapter ->
                    for (i in 0 until adapter.itemCount) {
                        val frag = adapter.getTabFragment(i)
                        frag?.onUpdateAdapter()
                    }
                }
                loadingDialog?.dismiss()
            }

        })
    }

    override fun onCreated(bundle: Bundle?) {
        // The dialog is shown before anything loads and dismissed in onLoadFinished.
        // setupViewPager runs before initLoader so that the adapter exists when a load finishes.
        loadingDialog = DialogFactory.showProgressDialog(this)
        findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view).setOnSearchViewListener(this)
        findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view).setOnQueryTextListener(this)
        setupViewPager()
        initLoader()
        setTitle(StringIds2.groups_archive_title)
    }

    /**
     * Maps pager positions 0, 1 and 2 to the Filter2 titles; any other position gets an empty
     * title.
     */
    private fun getTabTitle(position: Int): CharSequence {
        return when (position) {
            Filter2.ALL.value -> getString(StringIds2.groups_archive_tab_all)
            Filter2.GROUPS.value -> getString(StringIds2.groups_archive_tab_groups)
            Filter2.P2P.value -> getString(StringIds2.groups_archive_tab_p2p)
            else -> ""
        }
    }

    private fun setupViewPager() {
        archiveAdapter = GroupsArchiveAdapter(this)
        val viewPager = findViewById<ViewPager2>(ViewIds.group_archive_vp)
        viewPager.adapter = archiveAdapter

        // connect tabs layout with view pager
        findViewById<ViewPager2>(ViewIds.group_archive_vp).offscreenPageLimit = 2
        // Tab titles come from getTabTitle by position. The offscreen limit of 2 set just above
        // keeps pages within two of the current one alive, which with three pages covers all of
        // them.
        TabLayoutMediator(findViewById(ViewIds.group_archive_tabs),
            findViewById(ViewIds.group_archive_vp),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.setText(getTabTitle(position))
            }).attach()
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_groups_archive
    }

    override fun onSearchViewShown() {
        findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view).setHint(getString(StringIds2.search_hint))
    }

    /**
     * Closing the search clears the query, which starts a load of the unfiltered archive if a
     * query was set.
     */
    override fun onSearchViewClosed() {
        applyQuery(null)
    }

    /**
     * The submitted text is trimmed like typed text, then the keyboard is hidden.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        applyQuery(StringUtils.trimWhitespace(query))
        KeyboardUtils.hideKeyboard(findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view))
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        applyQuery(StringUtils.trimWhitespace(newText))
        return true
    }

    fun hideProgress() {
        // Views are not touched once the activity is finishing, since a load can end after that.
        if (isFinishing) {
            return
        }
        findViewById<ProgressBar>(ViewIds.group_archive_search_pb).visibility = View.INVISIBLE
    }

    private fun applyQuery(newQuery: String?) {
        // Nothing happens when the query is unchanged. For example, typing a trailing space after
        // "ab" trims back to "ab" and starts no load.
        if (!StringUtils.equalsNullable(query, newQuery)) {
            val progress = findViewById<ProgressBar>(ViewIds.group_archive_search_pb)
            // leave room around the progress indicator while a query is entered
            val parent = progress.parent as FrameLayout
            // A non-empty query pads the progress bar's FrameLayout by 32 density-scaled units on
            // both sides; an empty or null query removes the padding.
            if (!StringUtils.isEmptyOrNull(newQuery)) {
                val extraWidth = DensityUtils.scaleByDensityDpi(32F, mApp).toInt()
                parent.setPadding(extraWidth, 0, extraWidth, 0)
            } else {
                parent.setPadding(0, 0, 0, 0)
            }
            // The spinner appears only while the search view is open, and hideProgress hides it
            // again when the load finishes.
            if (findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view).isSearchOpen()) {
                findViewById<ProgressBar>(ViewIds.group_archive_search_pb).visibility = View.VISIBLE
            }
            query = newQuery
            // query must be set first, because the loader reads it back through getQuery.
            dataLoader?.submitQuery()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val searchViewControlsMenuInflater = menuInflater
        searchViewControlsMenuInflater.inflate(MenuIds.menu_groups_archive, menu)
        findViewById<PayBoxSearchView>(ViewIds.group_archive_search_view)?.setMenuItem(menu.findItem(ViewIds.action_search))
        return true
    }

    override fun shouldPollInActivity(): Boolean {
        return false
    }

    override fun shouldBeLoggedInForActivity(): Boolean {
        return true
    }

    override fun onDestroy() {
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * Indexes the last loaded array by the filter's value, so the array needs at least
     * filter.value + 1 entries. Before the first load finishes, groups is empty.
     */
    fun getGroupsForFilter(filter: Filter2): HomeList {
        return groups[filter.value]
    }

    override fun onRefreshActivity() {
        super.onRefreshActivity()
        dataLoader?.startLoad()
    }

    override fun onResume() {
        super.onResume()
        // Starts a load on every resume, including the first one after onCreated.
        dataLoader?.startLoad()
    }

}
