/*
 * Drives the home screen: five list sections and a help-actions view are filled from HomeViewModel
 * LiveData, and their click streams are turned into analytics events and screen launches. Each
 * data observer follows the same sequence. It sets the section's items, stops the pull-to-refresh
 * spinner, recolours the section backgrounds and marks its part as received on the view model,
 * then calls processViewModelState. When isAllDataReceived is true, processViewModelState hides
 * the host's progress bar, starts the daily message once and resets the view model's flags.
 * Pull-to-refresh and several events only enqueue a sync, and new data comes back through the same
 * observers.
 */
package com.welbebex.core.home2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welbebex.core.ColorRes
import com.welbebex.core.WelbebexCoreApp
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.home.HomeNavigator
import com.welbebex.core.integrity.SignatureErrorReporter
import com.welbebex.core.prefs.UserPrefs
import com.welbebex.core.types.PbNotification
import com.welbebex.core.types.limits.DonationCategory
import com.welbebex.core.types.paygroup.PayGroup
import com.welbebex.core.ui.activities.MainActivity
import com.welbebex.core.ui.activities.main.GroupsActivity
import com.welbebex.core.ui.activities.main.items.PendingRow
import com.welbebex.core.ui.activities.main.items.SystemMessageItem
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.ui.charity.CharityCategoryActivity
import com.welbebex.core.ui.group.GroupActivityV3
import com.welbebex.core.ui.group.p2p.P2PGroupActivity
import com.welbebex.core.ui.group.p2p.dialogs.PaymentP2PTransactionActivity
import com.welbebex.core.ui.group.p2p.dialogs.RequestP2PTransactionActivity
import com.welbebex.core.ui.sync2.trigger.SyncTrigger
import com.welbebex.core.ui.tour.OnBoardingActivity
import com.welbebex.core.ui.transactions.payment.PaymentActivity
import com.welbebex.core.ui.transactions.payment.merchant.DonationPaymentActivity
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity
import com.welbebex.core.ui.userbalance.UserTransactionsActivity
import com.welbebex.core.ui.views.homepage.HelpOption
import com.welbebex.core.ui.views.homepage.HomeOtherActionsView
import com.welbebex.core.ui.views.homepage.HomeSectionView
import com.welbebex.core.ui.views.homepage.HomeSectionView.ClickType
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.ext.actions.SupportContactHelper
import com.welbebex.core.utils.limits.LimitsRepository
import timber.log.Timber
import org.json.JSONObject

/**
 * Registers itself as the swipe layout's refresh listener in setupSwipeRefresh, so a pull gesture
 * ends up in onRefresh.
 */
class HomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    override fun getLayoutRes(): Int {
        return LayoutIds.fragment_home
    }

    /**
     * Assigned in onActivityCreated and read by onSyncDone, so it must be set before any sync
     * callback reaches this fragment, or the lateinit access throws.
     */
    private lateinit var viewModel : HomeViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping the provider to the fragment keeps one HomeViewModel for the fragment's
        // lifetime, so received flags and data outlive view recreation.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        // Items are set before the backgrounds are recomputed, because updateSectionBackgrounds
        // reads each section's current visibility.
        viewModel.getPendingItems().observe(viewLifecycleOwner) { items: List<PendingRow> ->
            requireView().findViewById<HomeSectionView>(ViewIds.pending_items_view)!!.items = items
            // The counter shows the row count, so three pending rows display 3.
            requireView().findViewById<HomeSectionView>(ViewIds.pending_items_view)!!.setCounter(items.size)
            stopRefreshing()
            updateSectionBackgrounds()

            // Marking before processViewModelState lets this call already count the pending
            // section toward isAllDataReceived.
            viewModel.markPendingReceived()
            processViewModelState(viewModel)
        }

        viewModel.memberList.observe(viewLifecycleOwner) { items: List<Any?> ->
            requireView().findViewById<HomeSectionView>(ViewIds.marketing_view)!!.items = items
            stopRefreshing()
            updateSectionBackgrounds()

            viewModel.markMarketingReceived()
            processViewModelState(viewModel)
        }

        // Both notification streams feed the same handler, so either one can refresh the history
        // section.
        viewModel.liveNotifications.observe(viewLifecycleOwner) { notificationsList: List<PbNotification> ->
            updateHomeSections(viewModel, notificationsList)
        }
        viewModel.notificationEvents.observe(viewLifecycleOwner) { holderList: List<PbNotification> ->
            updateHomeSections(viewModel,holderList)
        }
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            requireView().findViewById<HomeSectionView>(ViewIds.groups_view)!!.items = groups
            stopRefreshing()
            updateSectionBackgrounds()

            viewModel.markGroupsReceived()
            processViewModelState(viewModel)
        }
        viewModel.donationCategories.observe(viewLifecycleOwner) { categories ->
            requireView().findViewById<HomeSectionView>(ViewIds.associations_view)!!.items = categories
            stopRefreshing()
            updateSectionBackgrounds()

            viewModel.markAssociationsReceived()
            processViewModelState(viewModel)
        }

        // Marketing banner clicks pick an action by the message type of the clicked
        // SystemMessageItem.
        requireView().findViewById<HomeSectionView>(ViewIds.marketing_view)!!.clickListenerObservable.observe(viewLifecycleOwner) { homeSectionViewClickType ->
            when (homeSectionViewClickType.type) {
                ClickType.ITEM -> {
                    val mainActivity = activity as? MainActivity
                    if (mainActivity != null) {
                        // Any other item type or a missing message gives null, which matches none
                        // of the names below and ends in the last branch.
                        val title = (homeSectionViewClickType.item as? SystemMessageItem)?.message?.type
                        if (title.equals("New User")) {
                            Timber.d("New User")
                        } else if (title.equals("Tokenization")) {
                            mainActivity.openWalletSetup("Home screen Banner")
                        } else if (title.equals("PayLink")) {
                            mainActivity.onPayLinkClicked()
                        } else {
                            Timber.d("global value")
                        }
                    }
                }
                // A positive-button click only shows a short toast and opens nothing.
                ClickType.POSITIVE_BTN -> Toast.makeText(context, "let you know item positive clicked", Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }

        // Pending-rows section: sub-item, row and button clicks each lead to a different handler.
        requireView().findViewById<HomeSectionView>(ViewIds.pending_items_view)!!.clickListenerObservable.observe(viewLifecycleOwner) { homeSectionViewClickType ->
            when (homeSectionViewClickType.type) {
                // The history-chat analytics event is sent before the row opens, whatever the
                // row's action.
                ClickType.SUB_ITEM -> {
                    val feedItem = JSONObject()
                    feedItem.put("Entry Point", "HP Pending Component")
                    AnalyticsTracker.trackEvent(activity as BaseActivity, feedItem, AnalyticsEvent.MyHistoryViewChatScreen)

                    val feedItem1 = homeSectionViewClickType.item as? PendingRow
                    if (feedItem1 != null) {
                        openFeedItem(feedItem1)
                    }
                }

                // A tap on the row body is routed by the row's action in dispatchFeedItem.
                ClickType.MAIN_ITEM -> {
                    val feedItem2 = homeSectionViewClickType.item as? PendingRow
                    if (feedItem2 != null) {
                        dispatchFeedItem(feedItem2)
                    }
                }

                // The row's button opens the feed for reward rows and hands every other non-null
                // row to the view model.
                ClickType.MAIN_BTN -> {
                    val feedItem3 = homeSectionViewClickType.item as? PendingRow
                    val actionenum = feedItem3?.getAction()
                    if (actionenum != null) {
                        when (actionenum) {
                            PendingRow.ACTIONENUM.VIEW_REWARD -> {
                                openFeedItem(feedItem3)
                                // Returning from the lambda here keeps reward rows away from
                                // onPendingItemClicked.
                                return@observe
                            }
                            else -> {}
                        }
                    }
                    if (feedItem3 != null) {
                        viewModel.onPendingItemClicked(feedItem3)
                    }
                }
                else -> {}
            }
        }
        // When the view model selects a group, that group's notification is cleared and a sync is
        // queued so the lists reload.
        viewModel.getSelectedGroup().observe(viewLifecycleOwner) { group ->
            val host = activity as? BaseActivity
            if (host != null) {
                host.clearNotificationForGroup(group.id)
                SyncTrigger.enqueueSync(host)
            }
        }

        // Chooses a P2P screen for a group feed event from the feed type and the P2P limits
        // config.
        viewModel.groupFeedEvent.observe(viewLifecycleOwner) { event ->
            val repository = LimitsRepository.getLimits(WelbebexCoreApp.getApp())
            // The config is looked up by the group's friend phone number, and it may be absent.
            val p2POConfigData = repository.getP2PConfigData(event.group.friendPhoneNumP2P)
            // With avoid-auto-cancel set, only refund feeds open a screen; every other type,
            // p2pRequest included, does nothing in this branch.
            if (p2POConfigData != null && p2POConfigData.isAvoidAutoCancel) {
                if (event.feed.viewType == "refund") {
                    val host = activity as? BaseActivity
                    if (host != null) {
                        host.startActivity(P2PGroupActivity.createIntent(host, event.group.id, event.feed.id, 0))
                    }
                }
            } else if (event.feed.isType("p2pRequest")) {
                val host = activity as? BaseActivity
                if (host != null) {
                    RequestP2PTransactionActivity.start(host, event.group.id, event.feed.id, ViewIds.request2P2P, BaseNewPayActivity.StartScreen.HOME)
                }
            } else if (event.feed.isType("trans")) {
                val host = activity as? BaseActivity
                if (host != null) {
                    PaymentP2PTransactionActivity.start(host, event.group.id, event.feed.id, ViewIds.payment2P2P)
                }
            }
        }

        // The history section's sub-item and link button both open the user's transaction list.
        requireView().findViewById<HomeSectionView>(ViewIds.last_activities_view)!!.clickListenerObservable.observe(viewLifecycleOwner) { homeSectionViewClickType ->
            when (homeSectionViewClickType.type) {
                ClickType.SUB_ITEM, ClickType.MAIN_BTN -> {
                    val activity2 = activity as? BaseActivity
                    if (activity2 != null) {

                        val feedItem = JSONObject()
                        // Only the entry-point label differs between the two click types, so
                        // analytics can tell them apart.
                        feedItem.put("Entry Point", if (homeSectionViewClickType.type == ClickType.MAIN_BTN) "HP History link" else "HP History component")
                        AnalyticsTracker.trackEvent(activity as BaseActivity, feedItem, AnalyticsEvent.MyHistoryViewScreen)

                        UserTransactionsActivity.start(activity2)
                    }
                }
                else -> {}
            }
        }

        // Groups section: the add button opens the full group list, and a group row opens that
        // group's screen.
        requireView().findViewById<HomeSectionView>(ViewIds.groups_view)!!.clickListenerObservable.observe(viewLifecycleOwner) { homeSectionViewClickType ->
            when (homeSectionViewClickType.type) {
                ClickType.ADD_NEW -> {
                    val activity2 = activity as? BaseActivity
                    if (activity2 != null) {

                        val feedItem = JSONObject()
                        feedItem.put("Entry Point", "HP")
                        AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.NewHpViewAllGroupsScreen)

                        startActivity(GroupsActivity.createIntent(activity2))
                    }
                }

                ClickType.ITEM -> {
                    val group = homeSectionViewClickType.item as? PayGroup
                    if (group != null) {
                        val activity2 = activity as? BaseActivity
                        if (activity2 != null) {

                            val feedItem = JSONObject()
                            feedItem.put("Entry Point", "HP Groups component")
                            AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.NewHpViewSpecificGroupScreen)

                            GroupActivityV3.start(activity2, group.id, null)
                        }
                    }
                }
                else -> {}
            }
        }

        // Associations section: the add button opens the charity categories, and a category row
        // starts a donation to it.
        requireView().findViewById<HomeSectionView>(ViewIds.associations_view)!!.clickListenerObservable.observe(viewLifecycleOwner) { homeSectionViewClickType ->
            when (homeSectionViewClickType.type) {
                ClickType.ADD_NEW -> {
                    val activity2 = activity as? BaseActivity
                    if (activity2 != null) {

                        val feedItem = JSONObject()
                        feedItem.put("Entry Point", "HP Association component")
                        AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.DonateHp)

                        CharityCategoryActivity.launch(activity2)
                    }
                }

                ClickType.ITEM -> {
                    val category = homeSectionViewClickType.item as? DonationCategory
                    if (category != null) {
                        val phoneNumber = category.phoneNumber
                        val name = category.title ?: ""
                        val activity2 = activity as? BaseActivity
                        if (activity2 != null) {

                            val feedItem = JSONObject()
                            feedItem.put("Entry Point", "HP Association component")
                            feedItem.put("Association Name", category.eng ?: "")
                            AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.NewHpViewSpecificAssociation)

                            // The donation starts with amount 0.0 on the category's phone number,
                            // title and id, with a missing title passed as an empty string.
                            DonationPaymentActivity.startDonation(activity2, phoneNumber, 0.0, BaseNewPayActivity.StartScreen.HOME, null, false, name, category.id)
                        }
                    }
                }
                else -> {}
            }
        }

        // Help menu options each send their own analytics event, then open the FAQ, a support
        // email or the onboarding tour.
        requireView().findViewById<HomeOtherActionsView>(ViewIds.other_actions_view)!!.menuClickObservable.observe(viewLifecycleOwner) { option ->
            val feedItem = JSONObject()
            // One JSON object with the same entry point serves whichever option is chosen.
            feedItem.put("Entry Point", "HP Other actions")
            if (option != null) {
                val activity2: BaseActivity?
                when (option) {
                    HelpOption.QUESTIONS_AND_ANSWERS -> {
                        activity2 = activity as? BaseActivity
                        if (activity2 != null) {

                            AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.NewHpClicksFAQ)

                            activity2.onFAQ(null)
                        }
                    }
                    HelpOption.CONTACT_SUPPORT -> {
                        activity2 = activity as? BaseActivity
                        if (activity2 != null) {

                            AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.NewHpClickContactSupport)

                            SupportContactHelper.emailSupport(activity2)
                        }
                    }
                    HelpOption.APP_TOUR -> {
                        activity2 = activity as? BaseActivity
                        if (activity2 != null) {
                            AnalyticsTracker.trackEvent(activity2, feedItem, AnalyticsEvent.NewHpStartPayBoxTour)
                            OnBoardingActivity.start(activity2)
                        }
                    }
                }
            }
        }

        // View-model errors go to the signature error reporter, which needs a BaseActivity host.
        viewModel.errors.observe(viewLifecycleOwner) { error ->
            val checkit = activity as? BaseActivity
            if (checkit != null) {
                SignatureErrorReporter.reportSignatureError(error, checkit)
            }
        }

        // On a repository error, the home data is reloaded by a queued sync and a
        // donation-category refresh, and the error's title and message resources are shown in a
        // dialog.
        viewModel.repositoryEvent.observe(viewLifecycleOwner) { networkError ->
            val checkit = activity as? BaseActivity
            if (checkit != null) {
                val checkit2 = activity as? BaseActivity
                if (checkit2 != null) {
                    SyncTrigger.enqueueSync(checkit2)
                }
                viewModel.refreshDonationCategories()
                ErrorDialog.showErrorDialog(checkit, networkError.titleRes, networkError.msgRes)
            }
        }

        (requireView().findViewById<HomeOtherActionsView>(ViewIds.other_actions_view)).setActions(listOf(HelpOption.QUESTIONS_AND_ANSWERS,
                HelpOption.CONTACT_SUPPORT,
                HelpOption.APP_TOUR))

        // LiveData delivers to these observers only once the view lifecycle is started, so this
        // reset runs before any of them sees a value.
        viewModel.resetState()

        setupSwipeRefresh()
        // Colours the sections once right away, before any data observer has run.
        updateSectionBackgrounds()
    }

    /**
     * The shown mark is tied to the fragment's lifetime, not its view, and onDestroy clears it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        HomeNavigator.markHomeShown()
    }

    override fun onDestroy() {
        HomeNavigator.clearHomeShown()

        super.onDestroy()
    }

    /**
     * A finished sync re-runs state handling only when all sections are already marked received.
     */
    override fun onSyncDone() {
        if (viewModel.isAllDataReceived) {
            processViewModelState(viewModel)
        }
    }

    /**
     * Nothing to do here; the home screen does all setup in onActivityCreated.
     */
    override fun onFragmentReady(args: Bundle?) {
    }

    /**
     * The spinner keeps turning until a data observer calls stopRefreshing; without a context, no
     * sync is queued.
     */
    override fun onRefresh() {
        context?.let { SyncTrigger.enqueueSync(it) }
    }


    /**
     * Acts only once every section has reported, then clears the flags so the next round of data
     * must report again.
     */
    private fun processViewModelState(viewModel: HomeViewModel) {
        if (viewModel.isAllDataReceived) {

            //Hide progress bar
            val checkit = activity as? MainActivity
            if (checkit != null) {
                checkit.hideProgressBar()
            }

            // isTokenizationPending works as a done flag: once set, later rounds skip initDailyMsg
            // unless something else sets it back to false.
            if (!viewModel.isTokenizationPending) {

                val mainActivity = activity as? MainActivity
                mainActivity?.initDailyMsg()

                viewModel.isTokenizationPending = true
            }

            // Reset runs only inside the all-received branch, so partial rounds keep their
            // received marks.
            viewModel.resetFlags()
        }
    }

    private fun setupSwipeRefresh() {
        val swipeRefreshLayout: SwipeRefreshLayout = requireView().findViewById(ViewIds.home_swipe_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    companion object {
        /**
         * Factory for the host activity; the fragment takes no arguments.
         */
        fun create(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Opens a group from a pending row, and the screen depends on membership and group kind.
     */
    private fun openGroupFromFeed(row: PendingRow) {
        val host = activity as? BaseActivity
        if (host != null) {
            val group = row.groupRequired
            if (group != null) {
                // Non-attending members and non-P2P attendees both get the group's pay screen,
                // with the flag passed as false or true.
                if (group.isParticipance(group.getCurrentMember(), "attending")) {
                    if (group.isP2PGroup) {
                        val feedItem = row.getFeedItem()
                        if (feedItem != null) {
                            val viewType = feedItem.viewType
                            // A P2P feed with a view type opens only when that type is refund; one
                            // with no view type opens the group at that feed.
                            if (viewType != null) {
                                if (viewType == "refund") {
                                    host.startActivity(P2PGroupActivity.createIntent(host, group.id, feedItem.id, 0))
                                }
                            } else {
                                P2PGroupActivity.start(host, group.id, null, null, feedItem.id)
                            }
                        }
                    } else {
                        GroupActivityV3.startWithPayScreen(host, group.id, null, true, BaseNewPayActivity.StartScreen.HOME)
                    }
                } else {
                    GroupActivityV3.startWithPayScreen(host, group.id, null, false, BaseNewPayActivity.StartScreen.HOME)
                }
            }
        }
    }

    /**
     * Opens the group behind a pending row, at the row's feed entry for P2P groups.
     */
    private fun openFeedItem(row: PendingRow) {
        val host = activity as? BaseActivity
        if (host != null) {
            val group = row.groupRequired
            if (group != null) {
                val item = row.getFeedItem()
                // Refund rows also log a refund transaction-start event before the screen opens.
                if (item?.viewType == "refund"){
                    val feedItem = JSONObject()
                    feedItem.put("Entry Point", "HP")
                    feedItem.put("Transaction Type", "Refund")
                    AnalyticsTracker.trackEvent(activity as BaseActivity, feedItem, AnalyticsEvent.TransactionsStartTransaction)
                }

                // A P2P row without a feed item opens nothing; other groups open without a feed
                // target.
                if (group.isP2PGroup) {
                    val feedItem = row.getFeedItem()
                    if (feedItem != null) {
                        host.startActivity(P2PGroupActivity.createIntent(host, group.id, feedItem.id, 0))
                    }
                } else {
                    GroupActivityV3.start(host, group.id, null)
                }
            }
        }
    }

    /**
     * Starts a P2P payment to the group's friend number for the feed's requested amount.
     */
    private fun openPaymentRequest(row: PendingRow) {
        val feedItem = row.getFeedItem()
        if (feedItem != null) {
            val group = row.groupRequired
            if (group != null) {
                // Only feed type p2pRequest is sent as a request; any other type is sent as a
                // plain payment.
                val isRequest = feedItem.feedType == "p2pRequest"
                val host = activity as? BaseActivity
                if (host != null) {
                    PaymentActivity.startP2PPayment(host,
                            group.friendPhoneNumP2P,
                            feedItem.requestAmount,
                            BaseNewPayActivity.StartScreen.HOME,
                            feedItem.id,
                            false,
                            isRequest,
                            false)
                }
            }
        }
    }

    /**
     * Maps a row action to its screen: OPEN_PAY to payment, VIEW_REWARD to the feed, and three
     * actions to the group; other actions do nothing.
     */
    private fun dispatchFeedItem(row: PendingRow) {
        when (row.getAction()) {
            PendingRow.ACTIONENUM.OPEN_PAY -> openPaymentRequest(row)
            PendingRow.ACTIONENUM.VIEW_REWARD -> openFeedItem(row)
            PendingRow.ACTIONENUM.VIEW_TRANS, PendingRow.ACTIONENUM.REMOVE, PendingRow.ACTIONENUM.SHOW_GROUP -> openGroupFromFeed(row)
            else -> {}
        }
    }

    /**
     * Called by each data observer, so whichever section arrives first ends the refresh spinner.
     */
    private fun stopRefreshing() {
        val swipeRefreshLayout: SwipeRefreshLayout = requireView().findViewById(ViewIds.home_swipe_layout)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Fills the history section from notifications, but only while the last-three-transactions
     * preference is set; otherwise the call changes nothing.
     */
    private fun updateHomeSections(viewModel: HomeViewModel, holderList: List<PbNotification>) {
        if (UserPrefs.isLast3TranSaved()) {
            (requireView().findViewById<HomeSectionView>(ViewIds.last_activities_view)).setItems(holderList)
            stopRefreshing()
            updateSectionBackgrounds()

            val homeSectionLast3Tran = (requireView().findViewById<HomeSectionView>(ViewIds.associations_view))

            // It is the associations section's visibility that decides whether the feed is
            // refreshed here.
            if (homeSectionLast3Tran.visibility != View.VISIBLE) {
                viewModel.refreshFeed()
            }
            // Counts the history section as received only on the path where its items were set.
            viewModel.markLast3TransactionsReceived()
            processViewModelState(viewModel)
        }
    }

    // Alternates the two section backgrounds over the visible sections, top to bottom.
    private fun updateSectionBackgrounds() {
        // Visibility is read fresh on each call, since data observers may have shown or hidden
        // sections.
        val isFirstVisible = (requireView().findViewById<HomeSectionView>(ViewIds.pending_items_view)!!.visibility == View.VISIBLE)
        val isSecondVisible = (requireView().findViewById<HomeSectionView>(ViewIds.marketing_view)!!.visibility == View.VISIBLE)
        val isThirdVisible = (requireView().findViewById<HomeSectionView>(ViewIds.last_activities_view)!!.visibility == View.VISIBLE)
        val isFourthVisible = (requireView().findViewById<HomeSectionView>(ViewIds.groups_view)!!.visibility == View.VISIBLE)
        val isFifthVisible = (requireView().findViewById<HomeSectionView>(ViewIds.associations_view)!!.visibility == View.VISIBLE)

        // -1 means no colour was chosen, which the later steps read as a hidden section.
        var firstBackgroundRes = -1
        var secondBackgroundRes = -1
        var thirdBackgroundRes = -1
        var fourthBackgroundRes = -1
        var fifthBackgroundRes = -1

        if (isFirstVisible) {
            firstBackgroundRes = ColorRes.sectionA
            (requireView().findViewById<HomeSectionView>(ViewIds.pending_items_view)).setBackground(firstBackgroundRes)
        }

        if (isSecondVisible) {
            // The marketing section gets sectionA when it is the top visible section and sectionB
            // when the pending section is shown above it.
            secondBackgroundRes = ColorRes.sectionA
            if (firstBackgroundRes != -1) {
                secondBackgroundRes = ColorRes.sectionB
            }
            (requireView().findViewById<HomeSectionView>(ViewIds.marketing_view)).setBackground(secondBackgroundRes)
        }

        if (isThirdVisible) {
            thirdBackgroundRes = ColorRes.sectionB
            // The history section defaults to sectionB and flips to sectionA only when marketing
            // above it used sectionB.
            if (secondBackgroundRes == thirdBackgroundRes) {
                thirdBackgroundRes = ColorRes.sectionA
            }
            (requireView().findViewById<HomeSectionView>(ViewIds.last_activities_view)).setBackground(thirdBackgroundRes)
        }

        if (isFourthVisible) {
            fourthBackgroundRes = ColorRes.sectionA
            // With all sections visible, the order is A, B, A, then groups flips from A to B.
            if (thirdBackgroundRes == fourthBackgroundRes) {
                fourthBackgroundRes = ColorRes.sectionB
            }
            (requireView().findViewById<HomeSectionView>(ViewIds.groups_view)).setBackground(fourthBackgroundRes)
        }

        if (isFifthVisible) {
            fifthBackgroundRes = ColorRes.sectionB
            // Continuing that trace, associations flips from B to A, so five visible sections run
            // A, B, A, B, A.
            if (fourthBackgroundRes == fifthBackgroundRes) {
                fifthBackgroundRes = ColorRes.sectionA
            } else if (fourthBackgroundRes != ColorRes.sectionA) {
                fifthBackgroundRes = thirdBackgroundRes
            }
            (requireView().findViewById<HomeSectionView>(ViewIds.associations_view)).setBackground(fifthBackgroundRes)
        }

        // The help view takes the colour opposite associations, so it gets B after the trace
        // above; with associations hidden it follows groups, and failing that the history colour.
        var otherActionsBackgroundRes = thirdBackgroundRes
        if (fifthBackgroundRes == ColorRes.sectionA) {
            otherActionsBackgroundRes = ColorRes.sectionB
        } else if (fifthBackgroundRes == ColorRes.sectionB) {
            otherActionsBackgroundRes = ColorRes.sectionA
        } else if (fifthBackgroundRes == -1 && fourthBackgroundRes != -1) {
            otherActionsBackgroundRes = fourthBackgroundRes
        }
        (requireView().findViewById<HomeOtherActionsView>(ViewIds.other_actions_view)).setBackground(otherActionsBackgroundRes)
    }

}
