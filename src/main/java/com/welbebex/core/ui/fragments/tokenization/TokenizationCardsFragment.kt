/*
 * Shows the wallet's Active and Locked cards in a snapping carousel and lets the user make the
 * centered card the default, remove it, or start adding a new card. A WalletViewModel scoped to
 * the activity sends wallet states through WalletResultObserver. Success states refill the
 * CardsAdapter, scroll to the first card and refresh the star and label for that card, while error
 * states end add-card attempts. Removal runs from a confirmation dialog through deleteCard to
 * DeleteListener, which flags the card in WalletInfo, drops it from the adapter and may set
 * pendingDefaultPrompt, which the next wallet state turns into a dialog. Screen entry and the
 * set-default flow also record wallet events and analytics through trackFlowEvent, which is keyed
 * by FlowEvent.
 */
package com.welbebex.core.ui.fragments.tokenization

import com.welbebex.core.types.CreditCardKt
import timber.log.Timber

import android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.welvivik.CardsAdapter
import com.welbebex.core.types.EventData
import com.welbebex.core.types.EventName
import com.welbebex.core.types.EventOrigin
import com.welbebex.core.types.EventStatus
import com.welbebex.core.types.WalletInfo
import com.welbebex.core.types.WalletResult
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.Resource.WelvivikState
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.limits.LimitsRepository
import com.welbebex.core.utils.payment.PaymentMethodUi
import com.welbebex.core.ui.validation.WalletViewModel
import fr.welvivik.sdk.exception.WalletValidationException

import org.json.JSONObject

import java.util.Calendar

class TokenizationCardsFragment : BaseTokenizationFragment() {

    companion object FACTORY {

        /**
         * Stores hostName under the "Entry Point" key, which trackFlowEvent reads back as the
         * SCREEN_DISPLAY value; a null hostName is reported as "".
         */
        fun newInstance(hostName: String?): TokenizationCardsFragment {
            val fragment = TokenizationCardsFragment()
            val args = Bundle().apply {
                putString("Entry Point", hostName)
            }
            fragment.arguments = args
            return fragment
        }

    }

    private var flowState : FlowEvent = FlowEvent.CARD_REMOVED
    private lateinit var viewModel: WalletViewModel
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Stays null until setupRecyclerView runs, and until then findCenteredCard returns null.
     * PagerSnapHelper settles on one item, so its snap view is the card the user sees centered.
     */
    private var snapHelper: androidx.recyclerview.widget.PagerSnapHelper? = null
    /**
     * Set only by updatePendingScroll after a default card is removed while other cards remain. It
     * is cleared when refreshPendingPrompt or showSetDefaultPrompt shows the new-default dialog.
     */
    private var pendingDefaultPrompt = false

    /**
     * Each value selects the analytics group, value and event in trackFlowEvent.
     */
    private enum class FlowEvent {
        START_TOK_FLOW, SCREEN_DISPLAY, POPUP_CHOOSE_DEFAULT, DEFAULT_CHOSED, CARD_REMOVED
    }

    /**
     * Shared by the star image and the label. It acts only when a centered card exists and is not
     * already the default, so tapping the default card does nothing.
     */
    inner class CardClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            val centeredCard = findCenteredCard()
           if(centeredCard != null) {
                Timber.d("CARD_DEBUG" + centeredCard.lastDigits + " " + centeredCard.status + " " + centeredCard.bin)
                if (!CreditCardKt.isDefault(centeredCard)) {
                    confirmDeleteCard(centeredCard)
                    // v is passed so that trackFlowEvent can tell whether the star or the label
                    // was tapped.
                    trackFlowEvent(v,null,FlowEvent.POPUP_CHOOSE_DEFAULT)
                }
            }
        }

    }

    /**
     * With a default card present, tells the user which card is now default by putting its last
     * digits into the message through replaceTagX, scrolls back to the first card and cancels the
     * running wallet operation. With no default card, it only resets the view model.
     */
    private fun showSetDefaultPrompt() {
        val defaultCard = WelvivikWalletManagement.INSTANCE.getDefaultCard()
        if (defaultCard != null) {
            pendingDefaultPrompt = false
            val title = getString(R.string.tokenization_new_default_title)
            val desc = context?.resources?.getString(R.string.tokenization_new_default_message)?.let { StringUtils.replaceTagX(it, defaultCard.lastDigits) }
            val dialog = MessageDialogFragment.createDialog(activity, title, desc, getString(R.string.tokenization_new_default_button), null, null, null, null)
            dialog.show(childFragmentManager, null)
            view?.findViewById<RecyclerView>(R.id.tokenization_cards_rv)?.scrollToPosition(0)
            viewModel.cancelWalletOperation()
        } else {
            viewModel.reset()
        }
    }

    /**
     * Despite the name, the confirm action makes the card the default. It also asks for the issuer
     * name, which the errorMessage observer set up in onActivityCreated then sends as a
     * DEFAULT_CHOSED analytics event.
     */
    private fun confirmDeleteCard(card: fr.welvivik.sdk.card.Card) {
        val dialog = MessageDialogFragment.createDialog(activity, getString(R.string.tokenization_set_default_title), getString(R.string.tokenization_set_default_message), getString(R.string.tokenization_set_default_confirm), getString(R.string.tokenization_set_default_cancel), null, {
            WelvivikWalletManagement.INSTANCE.setDefaultCard(card.id, null)
            flowState = FlowEvent.DEFAULT_CHOSED
            viewModel.fetchIssuerName(requireContext(), card)
            val currentActivity = activity
            // The set-default event is recorded only when fr.welvivik.sdk.nfc.NfcHelper.f returns false for
            // the activity. The same guarded pair also runs in onActivityCreated.
            if (currentActivity != null && !fr.welvivik.sdk.nfc.NfcHelper.isDefaultPaymentService(currentActivity)) {
                recordSetDefaultEvent()
                fr.welvivik.sdk.nfc.NfcHelper.requestDefaultService(currentActivity)
            }
        }, null)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Receives only ERROR-status results from WalletResultObserver. An existing card and an add
     * error both hide the cards layout before the general error is shown, and any other state is
     * ignored.
     */
    private fun handleAddCardResult(state: Resource<WalletResult>) {
        when (state.welvivikState) {
            WelvivikState.ADD_CARD_SUCCESS -> replaceFragment(TokenizationInfoFragment.factory.create(), true, null)
            WelvivikState.CARD_ALREADY_EXISTS -> {
                hideCardsLayout()
                showGeneralError(activity as BaseActivity, false)
            }
            WelvivikState.ADD_CARD_ERROR -> {
                hideCardsLayout()
                showGeneralError(activity as BaseActivity, false)
            }
            else -> {}
        }
    }

    /**
     * Flags every entry in WalletInfo.single.cards whose cardId matches, so both deleted flags
     * stay in step. A null list is a no-op.
     */
    private fun markCardDeleted(card: fr.welvivik.sdk.card.Card) {
        val cards =  WalletInfo.single.cards
        if (cards != null) {
            for (currCard in cards) {
                if (card.id == currCard.cardId) {
                    currCard.cardDeleted = true;
                    currCard.isDeleted = true;
                }
            }
        }
    }

    /**
     * wasDefault is null only when no card was found. deleteCard builds this listener only for a
     * non-null card, so from there it is always set.
     */
    inner class DeleteListener(private val card: fr.welvivik.sdk.card.Card, private val fromPopup: Boolean, private val wasDefault: Boolean?) : fr.welvivik.sdk.WelvivikListener {
        /**
         * Handles the success path. The view model reset and updatePendingScroll run before
         * removeCard, so the item count they see still includes the removed card: with 2 cards and
         * the default removed, the count is 2 and the prompt is queued.
         */
        override fun onStarted() {
            Timber.d("onSuccess")
            if (wasDefault != null) {
                viewModel.reset()
                updatePendingScroll(fromPopup, wasDefault)
            }
            markCardDeleted(card)
            recordCardDeleted(EventStatus.success, null, card.id)
            val cardsAdapter = getCardAdapter()
            val cardsList = requireView().findViewById<RecyclerView>(R.id.tokenization_cards_rv)
            val layoutManager = cardsList.layoutManager
            if (layoutManager != null) {
                val snapHelper = this@TokenizationCardsFragment.snapHelper
                if (snapHelper != null) {
                    // The card is removed at the currently snapped position, which is the centered
                    // card the user chose to remove.
                    val centerView = snapHelper.findSnapView(layoutManager)
                    if (centerView != null && cardsAdapter != null) {

                        val currentPosition = layoutManager.getPosition(centerView)
                        cardsAdapter.removeCard(card,currentPosition)

                    }
                }
            }
        }

        /**
         * Records the failure with the error message, then reloads the wallets so the list matches
         * the wallet again.
         */
        override fun onFailed(welvivikError: fr.welvivik.sdk.WelvivikError?) {
            recordCardDeleted(EventStatus.failure, welvivikError?.message, card.id)
            Timber.e("onError: $welvivikError")
            viewModel.refreshWallets()
        }

    }

    /**
     * Statuses other than SUCCESS and ERROR, such as a loading state, are ignored.
     */
    inner class WalletResultObserver : Observer<Resource<WalletResult>> {
        override fun onChanged(state: Resource<WalletResult>) {
            when (state.status) {
                Resource.Status.SUCCESS -> handleWalletState(state)
                Resource.Status.ERROR -> handleAddCardResult(state)
                else -> {}
            }
        }
    }

    /**
     * Does nothing when no limits are stored. When adding is switched off, only an info dialog is
     * shown.
     */
    private fun onAddNewCard() {
        val limits = LimitsRepository.getLimits(activity)
        if (limits != null) {
            if (!limits.tokenizationAddNewCardActive) {
                MessageDialogFragment.createDialog(
                    activity,
                    getString(R.string.tokenization_add_card_disabled_title),
                    getString(R.string.tokenization_add_card_disabled_message),
                    getString(R.string.tokenization_add_card_disabled_button),
                    null,
                    null,
                    null,
                    null
                ).show(childFragmentManager, null)

            } else {
                activity?.let {
                    if (PaymentMethodUi.isDeviceSecured(it)) {
                        // The terms screen opens only from the success callback, but
                        // START_TOK_FLOW is tracked as soon as the call is made.
                        WelvivikWalletManagement.INSTANCE.startWelvivikScreen(activity, { replaceFragment(TokenizationTermsFragment.newInstance(), true, null) }, {})
                        trackFlowEvent(null,null,FlowEvent.START_TOK_FLOW)
                    } else {
                        // Adding a card needs a device lock screen, so offer to set one up
                        val dialog = MessageDialogFragment.createDialog(activity,
                            getString(R.string.tokenization_lock_screen_title),
                            getString(R.string.tokenization_lock_screen_message),
                            getString(R.string.tokenization_lock_screen_button), null, null, {
                            val intent = Intent(ACTION_SET_NEW_PASSWORD)
                            startActivity(intent)
                        }, null)
                        dialog.show(childFragmentManager, null)
                    }
                }
            }
        }
    }

    /**
     * A null result, a null card list and an empty list all show the empty state.
     */
    private fun handleLoadedCards(state: Resource<WalletResult>) {
        val data =  state.data
        val cards = data?.cards
        if (cards != null && !cards.isEmpty()) {
            showCards(cards)
        } else {
            showEmptyState()
        }
    }

     override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so every fragment of the same activity shares this view model
        // and its live data.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        viewModel.initCreation()
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a later view does not get duplicate callbacks.
        viewModel.walletResult.observe(viewLifecycleOwner, WalletResultObserver())
        // Only a non-empty string is tracked. The value fetched by fetchIssuerName is reported as
        // the card vendor.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer<String> { issuerName ->
            if (!issuerName.isEmpty()) {
                trackFlowEvent(null,issuerName, FlowEvent.DEFAULT_CHOSED)
            }
        })
        WelvivikWalletManagement.INSTANCE.connect()
        val currentActivity = activity
        if (currentActivity != null && !fr.welvivik.sdk.nfc.NfcHelper.isDefaultPaymentService(currentActivity)) {
            recordSetDefaultEvent()
            fr.welvivik.sdk.nfc.NfcHelper.requestDefaultService(currentActivity)
        }
        WelvivikWalletManagement.INSTANCE.setDefaultForActiveCards()
        // Runs last, so the "# of Tokenized Cards" count is read after the wallet setup calls
        // above.
        trackFlowEvent(null,null,FlowEvent.SCREEN_DISPLAY)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back always finishes the whole activity instead of popping this fragment.
        activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = activity?.finish() ?: Unit
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tokenization_cards, container, false)
    }

    /**
     * Clears the selection held in the shared view model and asks for a card refresh, whose result
     * comes back through WalletResultObserver.
     */
    override fun onResume() {
        super.onResume()
        viewModel.active = false
        viewModel.selectedWallet = null
        WelvivikWalletManagement.INSTANCE.refreshCards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onActivityCreated starts observing, so mLayoutManager and snapHelper are set
        // before any wallet state can reach showCards or findCenteredCard.
        setupRecyclerView()
        setupClickListeners()
    }

    /**
     * All three success branches refresh the UI for position 0 after the scroll, because the
     * adapter lists the default card first. Cards are loaded before getCardAt(0), so the lookup
     * sees the new list.
     */
    private fun handleWalletState(state: Resource<WalletResult>) {
        when (state.welvivikState) {
            WelvivikState.WALLET_INITIALIZED -> {
                viewModel.disconnect()
                refreshPendingPrompt()
                handleLoadedCards(state)
                view?.findViewById<RecyclerView>(R.id.tokenization_cards_rv)?.scrollToPosition(0)
                val defaultCard = getCardAdapter()?.getCardAt(0)
                updateDefaultCardUi(defaultCard)
            }
            WelvivikState.GET_CARDS_SUCCESS -> {
                handleLoadedCards(state)
                refreshPendingPrompt()
                view?.findViewById<RecyclerView>(R.id.tokenization_cards_rv)?.scrollToPosition(0)
                val defaultCard = getCardAdapter()?.getCardAt(0)
                updateDefaultCardUi(defaultCard)
            }
            WelvivikState.DELETE_CARD_SUCCESS -> {
                refreshPendingPrompt()
                // After a removal, the adapter moves the new default card to the front before
                // position 0 is read.
                getCardAdapter()?.promoteDefaultCard()
                view?.findViewById<RecyclerView>(R.id.tokenization_cards_rv)?.scrollToPosition(0)
                val defaultCard = getCardAdapter()?.getCardAt(0)
                updateDefaultCardUi(defaultCard)
            }
            WelvivikState.WALLET_INITIALIZED_ERROR -> activity?.let { showGeneralError(it, true) }
            else -> {}
        }
    }

    /**
     * The prompt waits until the wallet reports a default card. If none exists yet, the flag stays
     * set for the next wallet state.
     */
    private fun refreshPendingPrompt() {
        if (pendingDefaultPrompt && WelvivikWalletManagement.INSTANCE.getDefaultCard() != null) {
            pendingDefaultPrompt = false
            showSetDefaultPrompt()
        }
    }

    /**
     * fromPopup is true only from the last-card dialog. With no centered card, only
     * fetchIssuerName runs, and it receives null.
     */
    private fun deleteCard(fromPopup: Boolean) {
        try {

            val currentCard = findCenteredCard()
            flowState = FlowEvent.CARD_REMOVED
            viewModel.fetchIssuerName(requireContext(), currentCard)
            currentCard?.id?.let { cardId ->
            recordCardDeleted(EventStatus.initiallize, null, cardId)
            }
            val wasDefaultCard = (currentCard?.let { CreditCardKt.isDefault(it) })
            currentCard?.activate(requireContext(), DeleteListener(currentCard, fromPopup, wasDefaultCard))
         }catch (e:WalletValidationException){
            viewModel.refreshWallets()
            Timber.e("catch WalletValidationException: $e")
        }
    }

    /**
     * Returns null when there is no view or the list has no adapter.
     */
    private fun getCardAdapter(): CardsAdapter? =
        view?.findViewById<RecyclerView>(R.id.tokenization_cards_rv)?.adapter as CardsAdapter?

    private fun findCenteredCard(): fr.welvivik.sdk.card.Card? {
        val cardsAdapter = getCardAdapter()
        val cardsList = requireView().findViewById<RecyclerView>(R.id.tokenization_cards_rv)
        val layoutManager = cardsList.layoutManager ?: return null
        val snapHelper = this@TokenizationCardsFragment.snapHelper ?: return null
        val centerView = snapHelper.findSnapView(layoutManager) ?: return null
        return cardsAdapter?.getCardAt(layoutManager.getPosition(centerView))
    }

    /**
     * Queues the new-default prompt only when the removed card was the default, more than one card
     * was listed before removal, and the removal did not come from the last-card dialog.
     */
    private fun updatePendingScroll(fromPopup: Boolean, wasDefault: Boolean) {
        val cardsList = requireView().findViewById<RecyclerView>(R.id.tokenization_cards_rv)
        val adapter = cardsList.adapter ?: return
        if (!wasDefault) return
        if (adapter.itemCount > 1 && !fromPopup) {
            pendingDefaultPrompt = true
        }
    }

    /**
     * Sends one key and value per event: START_TOK_FLOW and SCREEN_DISPLAY use "Entry Point",
     * CARD_REMOVED and DEFAULT_CHOSED use "Card Vendor" with errorMessage as the value, and
     * POPUP_CHOOSE_DEFAULT uses "CTA Options".
     */
    private fun trackFlowEvent(v : View?, errorMessage: String?,  event : FlowEvent){
        val analyticsMetaDataGroup = when(event){
            FlowEvent.START_TOK_FLOW -> "Entry Point"
            FlowEvent.SCREEN_DISPLAY -> "Entry Point"
            FlowEvent.CARD_REMOVED, FlowEvent.DEFAULT_CHOSED -> "Card Vendor"
            FlowEvent.POPUP_CHOOSE_DEFAULT -> "CTA Options"
        }
        val analyticsMetaDataValue = when(event){
            FlowEvent.START_TOK_FLOW -> "Managing Wallet Section"
            FlowEvent.SCREEN_DISPLAY -> arguments?.getString("Entry Point")?:""
            FlowEvent.CARD_REMOVED, FlowEvent.DEFAULT_CHOSED -> errorMessage
            // Compares the clicked view with the two views of the current layout. A null v or any
            // other view gives "".
            FlowEvent.POPUP_CHOOSE_DEFAULT -> when (v) {
                view?.findViewById<ImageView>(R.id.tokenization_default_card_cb) -> "Star Image"
                view?.findViewById<TextView>(R.id.tokenization_default_card_tv) -> "Text Button"
                else -> ""
            }

        }
        val analyticsEvent = when(event){
            FlowEvent.START_TOK_FLOW -> AnalyticsEvent.TokenizationStartFlow
            FlowEvent.SCREEN_DISPLAY -> AnalyticsEvent.TokenizationViewManagingWalletSection
            FlowEvent.POPUP_CHOOSE_DEFAULT -> AnalyticsEvent.TokenizationOpenSetDefaultPopUp
            FlowEvent.DEFAULT_CHOSED -> AnalyticsEvent.TokenizationSetCardAsDefault
            FlowEvent.CARD_REMOVED -> AnalyticsEvent.TokenizationRemoveCard
        }
        var jsonObj = JSONObject()
        jsonObj.put(analyticsMetaDataGroup, analyticsMetaDataValue);
        // Only the screen-display event also carries the wallet count.
        if(event == FlowEvent.SCREEN_DISPLAY)
            jsonObj.put("# of Tokenized Cards", viewModel.getWalletCount());
        // The cast assumes the host activity is a BaseActivity.
        AnalyticsTracker.trackEvent(activity as BaseActivity, jsonObj, analyticsEvent)
    }

    private fun hideCardsLayout(){
        val cardsLayout = requireView().findViewById<ConstraintLayout>(R.id.cards_layout)
        cardsLayout.visibility = View.GONE
    }

    private fun setupClickListeners() {
        // Each view gets its own listener instance, but both open the same flow.
        requireView().findViewById<ImageView>(R.id.tokenization_default_card_cb).setOnClickListener(CardClickListener())
        requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).setOnClickListener(CardClickListener())
        view?.findViewById<TextView>(R.id.tokenization_remove_card_tv)?.setOnClickListener { checkCardCountForRemoval() }
        view?.findViewById<Button>(R.id.tokenization_add_card_btn)?.setOnClickListener { onAddNewCard() }
        view?.findViewById<ImageView>(R.id.tokenization_close_iv)?.setOnClickListener { activity?.finish() }
    }

    private fun showEmptyState() {
        view?.findViewById<ConstraintLayout>(R.id.cards_layout)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.empty_cards_layout)?.visibility = View.VISIBLE
    }

    /**
     * A null adapter or any count except exactly 1 leads to the multi-card dialog. For example, 3
     * cards show the multi-card dialog and 1 card shows the last-card dialog.
     */
    private fun checkCardCountForRemoval() {
        val cardsCount = requireView().findViewById<RecyclerView>(R.id.tokenization_cards_rv).adapter?.itemCount
        if (cardsCount == null || cardsCount != 1) showMultiCardDialog()
        else showLastCardDialog()
    }

    private fun showLastCardDialog() {
        MessageDialogFragment.createDialog(activity,
            getString(R.string.tokenization_remove_last_card_title),
            getString(R.string.tokenization_remove_last_card_message),
            getString(R.string.tokenization_remove_last_card_cancel),
            getString(R.string.tokenization_remove_last_card_confirm),
            R.drawable.ic_remove_card,
            null,
            {
                // Passing true keeps updatePendingScroll from queuing a new-default prompt.
                deleteCard(true)
            }).show(childFragmentManager, null)
    }

    private fun showMultiCardDialog() {
        MessageDialogFragment.createDialog(activity,
            getString(R.string.tokenization_remove_card_title),
            getString(R.string.tokenization_remove_card_message),
            getString(R.string.tokenization_remove_card_cancel),
            getString(R.string.tokenization_remove_card_confirm),
            R.drawable.ic_remove_card,
            null,
            {
                deleteCard(false)
            }).show(childFragmentManager, null)
    }


    /**
     * Stores an initialize-status set-default event, stamped with the current time in server
     * format, in WalletInfo.
     */
    private fun recordSetDefaultEvent() {
        val timeStamp = CreditCardKt.formatForServer(Calendar.getInstance().getTime());
        val value = EventName.setDefaultWallet.value
        val name = EventOrigin.wallet.name
        val initiallize = EventStatus.initiallize.value
        val data = EventData(timeStamp, value, name, initiallize, null, null)
        WalletInfo.setNewEvent(context, data)
    }

    /**
     * A default card gets the filled star and the "default" text. A null or non-default card gets
     * the empty star and the "set as default" text.
     */
    private fun updateDefaultCardView(card : fr.welvivik.sdk.card.Card?){
        if(card != null && CreditCardKt.isDefault(card)){
            requireView().findViewById<ImageView>(R.id.tokenization_default_card_cb).setImageResource(R.drawable.ic_star_filled)
            requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).text = context?.resources?.getString(R.string.tokenization_default_card)
        }else{
            requireView().findViewById<ImageView>(R.id.tokenization_default_card_cb).setImageResource(R.drawable.ic_star_empty)
            requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).text = context?.resources?.getString(R.string.tokenization_set_as_default)
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts empty. showCards fills it later through setCards.
        val adapter = CardsAdapter(ArrayList<fr.welvivik.sdk.card.Card>(), context)
        val cardsList = requireView().findViewById<RecyclerView>(R.id.tokenization_cards_rv)
        cardsList.adapter = adapter
        val manager = ScaleManager(requireContext(), 0, false)
        manager.setScrollListener(object : ScaleManager.OnIdleListener{
            override fun onIdle() {
                // After scrolling stops, the star and label follow the first visible card.
                val newDefaultCard = adapter.getCardAt(mLayoutManager.findFirstVisibleItemPosition())
                updateDefaultCardUi(newDefaultCard)
            }
        })
        // ScaleManager is stored in a LinearLayoutManager field, so findFirstVisibleItemPosition
        // is available to onIdle and showCards.
        mLayoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.tokenization_cards_rv).layoutManager = manager
        snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper?.attachToRecyclerView(view?.findViewById<RecyclerView>(R.id.tokenization_cards_rv))
    }

    /**
     * For an Active card, the star and label show only when the list does not hold exactly one
     * card; a single card has no other card to become default. A null card or any other status
     * leaves the views unchanged.
     */
    private fun updateDefaultCardUi(card : fr.welvivik.sdk.card.Card?) {
        when( card?.status) {
            fr.welvivik.sdk.card.CardStatus.Active -> {
                val count = getCardAdapter()?.itemCount
                if (count == null || count != 1) {
                    requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.tokenization_default_card_cb).visibility = View.VISIBLE
                    updateDefaultCardView(card)
                }else{
                    requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.tokenization_default_card_cb).visibility = View.GONE
                }
            }
            fr.welvivik.sdk.card.CardStatus.Locked ->{
                requireView().findViewById<ImageView>(R.id.tokenization_default_card_cb).visibility = View.GONE
                // The label's click listener is set again only by setupClickListeners, which runs
                // when the view is created.
                requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).setOnClickListener(null)
                requireView().findViewById<TextView>(R.id.tokenization_default_card_tv).text = context?.resources?.getString(R.string.tokenization_card_locked)
            }else ->{}
        }
    }

    /**
     * Only Active and Locked cards reach the adapter; cards with any other status are dropped. For
     * example, with three cards where one is neither, the adapter gets two.
     */
    private fun showCards(cards : List<fr.welvivik.sdk.card.Card>) {
        view?.findViewById<ConstraintLayout>(R.id.cards_layout)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(R.id.empty_cards_layout)?.visibility = View.GONE
        val allowedCards = ArrayList<fr.welvivik.sdk.card.Card>()
        for (card in cards) {
            if (card.status == fr.welvivik.sdk.card.CardStatus.Active || card.status == fr.welvivik.sdk.card.CardStatus.Locked) {
                allowedCards.add(card)
            }
        }
        getCardAdapter()?.setCards(allowedCards)
        // The UI is refreshed only when at least one card was kept.
        if(allowedCards.isNotEmpty()) {
            updateDefaultCardUi(getCardAdapter()?.getCardAt(mLayoutManager.findFirstVisibleItemPosition()))
        }
    }

}
