/*
 * Loads a group's feed items and shows them in a chat list, either as a full feed or as a short
 * embedded preview. create and createPreview put the "embedded_preview" and "filter" arguments,
 * and onFragmentReady copies them into embedded and filter. updateUI calls loadItemsAsync, which
 * runs loadFeedItems through BackgroundExecutor.execute2 and then posts to mHandler to hide the
 * progress bar and pass the list to displayItems. addItem appends to the adapter that chatAdapter
 * unwraps and then scrolls to the bottom.
 */
package com.welbebex.core.ui.group.chat

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import com.welbebex.core.db.room.AppDatabaseHelper
import com.welbebex.core.types.paygroup.FeedItem
import com.welbebex.core.types.paygroup.PayGroup
import com.welbebex.core.ui.group.adapters.HeaderFooterAdapter
import com.welbebex.core.ui.group.base.BaseGroupActivity
import com.welbebex.core.ui.group.base.BaseGroupFragment
import com.welbebex.core.ui.group.chat.GroupChatActivity.FeedFilter
import com.welbebex.core.ui.group.p2p.P2PGroupActivity
import com.welbebex.core.utils.dimens.BackgroundExecutor
import java.util.ArrayList

class GroupChatFragment : BaseGroupFragment() {

    @JvmField
    var embedded = false
    @JvmField
    var filter: FeedFilter? = null

    override fun getLayoutRes() = LayoutIds.fragment_group_chat

    override fun onFragmentReady(bundle: Bundle?) {
        val args = arguments
        // Without arguments, embedded stays false and filter stays null.
        if (args != null) {
            embedded = args.getBoolean("embedded_preview", false)
            filter = args.getSerializable("filter") as FeedFilter?
        }

        // The !! throws if the layout has no group_chat_rv.
        requireView().findViewById<ChatRecyclerView>(ViewIds.group_chat_rv)!!.attachActivity(baseActivity)

        if (embedded) {
            val recyclerView = requireView().findViewById<ChatRecyclerView>(ViewIds.group_chat_rv)!!
            recyclerView.isNestedScrollingEnabled = false
        }
    }

    override fun updateUI() {
        loadItemsAsync()
    }
    /**
     * Only GroupChatActivity applies the filter. The other two branches read all items for
     * groupId2 from feedItemDao, and only the last branch trims for the preview.
     */
    private fun loadFeedItems(filter: FeedFilter?): ArrayList<FeedItem?> {
        return when (activity) {
            is GroupChatActivity -> {
                val groupChatActivity = activity as? GroupChatActivity
                groupChatActivity?.getFilteredItems(filter)?: ArrayList()
            }
            is P2PGroupActivity -> {
                val groupDao = AppDatabaseHelper.getDatabase().feedItemDao()
                ArrayList(groupDao.getFeedItemsSync(groupId2) ?: ArrayList())
            }
            else -> {
                val groupDao = AppDatabaseHelper.getDatabase().feedItemDao()
                var items = ArrayList(
                    groupDao.getFeedItemsSync(groupId2) ?: ArrayList()
                )
                // An embedded preview shows at most the last five unread items
                val max =  (payGroup?.badgeCount?.toLong() ?: 0L).coerceAtMost(5).toInt()
                // With badgeCount 3 and 10 items, max is 3 and indices 7 to 9 are kept. A
                // badgeCount of 12 caps at 5. A null payGroup or badgeCount gives max 0, so an
                // embedded preview keeps nothing.
                if (embedded && items.size > max) {
                    items = ArrayList<FeedItem?>(
                        items.subList(items.size - max, items.size)
                    )
                }
                items
           }
        }
    }
    private fun displayItems(items: ArrayList<FeedItem?>?) {
        val view = this.view?.findViewById<ChatRecyclerView>(ViewIds.group_chat_rv)
        // The third argument is true only for the full, non-embedded feed.
        view?.setItems(baseActivity as BaseGroupActivity, items, !embedded,
            false, null
        )
    }

    fun addItem(group: PayGroup?, item: FeedItem?) {
        val adapter: ChatRecyclerAdapter? = chatAdapter
        // If no chat adapter is found, nothing is added, but the list still scrolls.
        adapter?.addItem(group, item)

        val recyclerView = requireView().findViewById<ChatRecyclerView>(ViewIds.group_chat_rv)!!
        recyclerView.scrollToBottom()
    }

    val chatAdapter: ChatRecyclerAdapter?
        get() {
            val recyclerView = requireView().findViewById<ChatRecyclerView>(ViewIds.group_chat_rv)!!
            val adapter = recyclerView.adapter
            // A HeaderFooterAdapter is unwrapped. The cast throws if the wrapped adapter is not a
            // ChatRecyclerAdapter.
            return when (adapter) {
                is ChatRecyclerAdapter -> {
                    adapter
                }
                is HeaderFooterAdapter -> {
                    (adapter).wrappedAdapter as ChatRecyclerAdapter
                }
                else -> {
                    null
                }
            }
        }

    fun loadItemsAsync() {
        BackgroundExecutor.execute2{
            val items = loadFeedItems(filter)
            // If mHandler is null, the loaded items are dropped. The view?. calls skip the update
            // when the view is gone by the time the post runs.
            mHandler?.post{
                view?.findViewById<ProgressBar>(ViewIds.group_chat_progress)?.visibility = View.GONE
                displayItems(items)
            }
        }
    }

    companion object {

        fun create(filter: FeedFilter?): GroupChatFragment {
            val fragment = GroupChatFragment()
            val args = Bundle()
            args.putBoolean("embedded_preview", false)
            args.putSerializable("filter", filter)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun createPreview(): GroupChatFragment {
            val fragment = GroupChatFragment()
            val args = Bundle()
            args.putBoolean("embedded_preview", true)
            args.putSerializable("filter", FeedFilter.ALL)
            fragment.arguments = args
            return fragment
        }
    }
}
