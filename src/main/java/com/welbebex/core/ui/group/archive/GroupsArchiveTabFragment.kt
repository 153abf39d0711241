/*
 * Shows one filter's slice of the archive in a list, or an empty-state image when the slice has no
 * items. newInstance stores the filter in the arguments and onFragmentReady reads it back. After
 * each load, the activity calls onUpdateAdapter, which pulls the slice through getGroupsForFilter.
 */
package com.welbebex.core.ui.group.archive

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import com.welbebex.core.image.ImageLoaderProvider
import com.welbebex.core.kit.WelbeBexAssets
import com.welbebex.core.ui.activities.main.MainActionHandler
import com.welbebex.core.ui.activities.main.MainFeedAdapter
import com.welbebex.core.ui.activities.main.groups.HomeListBase
import com.welbebex.core.ui.base.BaseFragment

class GroupsArchiveTabFragment : BaseFragment() {
    private var filter: GroupsArchiveActivity.Filter2? = null
    private var adapter: MainFeedAdapter? = null

    companion object Factory {
        /**
         * The filter travels as a Serializable under the "filter" key, which onFragmentReady reads
         * with the same key.
         */
        fun newInstance(filter: GroupsArchiveActivity.Filter2): GroupsArchiveTabFragment {
            val fragment = GroupsArchiveTabFragment()

            val args = Bundle()
            args.putSerializable("filter", filter)
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.fragment_groups_archive_tab
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        val args = arguments
        // The filter is read only on a fresh start. When savedInstanceState is present, it stays
        // null and onUpdateAdapter does nothing.
        if (savedInstanceState == null && args != null) {
            filter = args.getSerializable("filter") as GroupsArchiveActivity.Filter2?
        }
    }

    fun onUpdateAdapter() {
        // The first call builds the adapter and attaches it with a linear layout manager; later
        // calls only replace its items.
        filter?.let { filter ->
            val activity = baseActivity as GroupsArchiveActivity
            val groups: HomeListBase? = activity.getGroupsForFilter(filter)
            adapter?.let { adapter ->
                adapter.updateItems(groups)
            } ?: run {
                adapter = MainFeedAdapter(baseActivity, groups, null, MainActionHandler(baseActivity, null), false)
                requireView().findViewById<RecyclerView>(ViewIds.archive_fragment_rv).layoutManager =
                    object : LinearLayoutManager(baseActivity) {
                        override fun supportsPredictiveItemAnimations(): Boolean {
                            return true
                        }
                    }
                requireView().findViewById<RecyclerView>(ViewIds.archive_fragment_rv).adapter = adapter
            }
            // A null slice counts as zero items and shows the empty state.
            updateEmptyState(groups?.itemCount ?: 0)
        }
    }

    private fun updateEmptyState(itemCount: Int) {
        // With zero items, the list is hidden, the empty scroll view is shown and the empty-groups
        // asset is loaded into its image. Otherwise the list is shown and the empty view is gone.
        if (itemCount == 0) {
            requireView().findViewById<ScrollView>(ViewIds.empty_sv).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.archive_fragment_rv).visibility = View.GONE
            ImageLoaderProvider.getInstance()
                .loadResourceId(WelbeBexAssets.getAsset("asset_empty_groups"), requireView().findViewById<ImageView>(ViewIds.asset_img))
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.archive_fragment_rv).visibility = View.VISIBLE
            requireView().findViewById<ScrollView>(ViewIds.empty_sv).visibility = View.GONE
        }
    }
}
