/*
 * Shows one filtered list of transactions in a RecyclerView and forwards detail requests to the
 * host activity. newInstance puts the filter into the arguments, and onFragmentReady reads it back
 * and builds a NotificationsController over the list. updateTransactions later asks the host
 * UserTransactionsActivity for the items matching that filter and hands them to the controller
 * along with the loader view. While resumed, a scroll listener tells the host to update its app
 * bar each time scrolling stops.
 */
package com.welbebex.core.ui.userbalance

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import com.welbebex.core.image.ImageLoaderProvider
import com.welbebex.core.kit.WelbeBexAssets
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.ui.transactions.details.ActionCallback
import com.welbebex.core.ui.userbalance.notifications.NotificationsController

class TransactionsFragment : BaseFragment(), NotificationsController.DetailsCallback {

    companion object {
        /**
         * The filter may be null; it is stored under the "filter" key that onFragmentReady reads
         * back.
         */
        fun newInstance(filter: TransactionPagerAdapter.FilterType?): Fragment {
            return TransactionsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("filter", filter)
                }
            }
        }
    }

    /**
     * Created in onFragmentReady; until then updateTransactions does nothing.
     */
    private var adapter: NotificationsController? = null

    private var callback: ActionCallback? = null

    var filter: TransactionPagerAdapter.FilterType? = null

    override fun getLayoutRes(): Int {
        return LayoutIds.fragment_transactions
    }

    /**
     * The host context must implement ActionCallback, otherwise attaching fails with a
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = try {
            context as ActionCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("${'$'}context must implement fragment callback")
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        val args = arguments
        // Arguments are read only on a first creation, when there is no saved state.
        if (savedInstanceState == null && args != null) {
            filter = args.getSerializable("filter") as TransactionPagerAdapter.FilterType?
        }

        adapter = NotificationsController(baseActivity, getTransactionsView(), this)

        ImageLoaderProvider.getInstance().loadResourceId(
            WelbeBexAssets.getAsset("asset_empty_transactions"),
            requireView().findViewById(ViewIds.transactions_fragment_empty_img)
        )
    }

    override fun onPause() {
        getTransactionsView().removeOnScrollListener(scrollListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so the listener is attached only while the fragment
        // is resumed and never twice.
        getTransactionsView().addOnScrollListener(scrollListener)
    }

    override fun onDetailsRequested() {
        callback?.onAction()
    }

    /**
     * requireView throws if called before the view exists or after it is destroyed.
     */
    fun getTransactionsView(): RecyclerView {
        return requireView().findViewById(ViewIds.transactions_fragment_rv)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Notify the activity once scrolling has stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                transactionsActivity.updateAppBarExpanded()
            }
        }
    }

    /**
     * Cast on every access, so the host must be a UserTransactionsActivity or a ClassCastException
     * is thrown.
     */
    private val transactionsActivity: UserTransactionsActivity
        get() = baseActivity as UserTransactionsActivity

    /**
     * Reads the nullable view, so the list and loader passed on may be null when the view is gone.
     */
    fun updateTransactions(limit: Int, ignoreAnimation: Boolean) {
        adapter?.apply {
            val rootView = this@TransactionsFragment.view
            val rv = rootView?.findViewById<RecyclerView>(ViewIds.transactions_fragment_rv)
            val loader = rootView?.findViewById<LinearLayout>(ViewIds.transactions_fragment_loader)
            val items = transactionsActivity.getTransactionsFor(filter)
            showNotifications(
                baseActivity, rv, loader, items, limit, ignoreAnimation
            )
        }
    }
}
