/*
 * Runs the legal-terms step of card tokenization. It waits for a wallet card whose terms and
 * conditions can be read, shows them as a tappable link, and once the user ticks the checkbox and
 * continues, accepts the terms through the card SDK and moves to the SMS step. A countdown timer
 * and the view model's walletResult LiveData both call refreshCardState and then fetchCardData.
 * fetchCardData either asks the view model for the issuer name or calls insertIssuerName, which
 * loads the terms and fills in the texts. loadTerms stops the timer once terms are found; if the
 * timer runs out first, an error or timeout dialog appears. Each accept, decline or delete outcome
 * is written to WalletInfo as a card-creation event.
 */
package com.welbebex.core.ui.fragments.tokenization

import com.welbebex.core.types.CreditCardKt
import timber.log.Timber

import android.app.Dialog
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welbebex.core.ColorRes
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.network.client.ApiServiceFactory
import com.welbebex.core.network.client.PayBoxCallback
import com.welbebex.core.response.ShareResponse
import com.welbebex.core.feedback.DebouncedClickListener
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.network.api2.routes.UserRoute
import com.welbebex.core.network.api2.routes.user.WalletCardRequest
import com.welbebex.core.network.common.response.base.PayBoxResponse
import com.welbebex.core.session.SessionManager
import com.welbebex.core.types.CreditCard
import com.welbebex.core.types.EventData
import com.welbebex.core.types.EventName
import com.welbebex.core.types.EventOrigin
import com.welbebex.core.types.EventStatus
import com.welbebex.core.types.WalletInfo
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.dialogs.MessageDialogFragment
import com.welbebex.core.ui.dialogs.TermsTextDialog
import com.welbebex.core.ui.dialogs.TermsWebDialog
import com.welbebex.core.utils.Resource
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.ext.dimens.AccessibilityExt
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.legal.PrivacyPolicyHelper
import com.welbebex.core.ui.validation.WalletViewModel
import org.json.JSONObject
import retrofit2.Call
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.SignatureException
import java.util.ArrayList
import java.util.Calendar

/**
 * Several paths cast activity to BaseActivity, so the host activity must be one; selectedCard,
 * issuerName and termsText are shared by the timer, the LiveData observers and the click handlers.
 */
class TokenizationTermsFragment : BaseTokenizationFragment() {
    /**
     * Stays null until onActivityCreated starts it; loadTerms cancels it once terms of type TEXT
     * or HTML are found, otherwise onFinish decides which failure dialog to show.
     */
    private var countDownTimer: TermsCountdownTimer? = null
    /**
     * Shown as soon as the view exists. It is dismissed when terms are displayed, when the timer
     * gives up, or when an error or timeout dialog opens.
     */
    private var loadingDialog: Dialog? = null
    private lateinit var viewModel: WalletViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of the same activity that uses this provider
        // gets the same WalletViewModel instance and its state.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        // IssuerNameObserver treats every non-null errorMessage as the issuer name. Clearing it
        // here stops a value left over from earlier from being delivered again as soon as
        // observation starts.
        viewModel.errorMessage.value = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_tokenization_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon and the system back press (BackPressedCallback) both lead to the same
        // exit confirmation.
        view.findViewById<ImageView>(ViewIds.tokenization_terms_close_iv)?.setOnClickListener { showExitDialog() }
        view.findViewById<Button>(ViewIds.tokenization_terms_continue_btn)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick() {
                onContinueClicked()
            }
        })
        view.findViewById<CheckBox>(ViewIds.tokenization_terms_checkbox)?.setOnCheckedChangeListener(
            TermsCheckChangeListener()
        )
        // Bound to viewLifecycleOwner, so the callback is removed with the view. It is created
        // enabled, so back presses are intercepted while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressedCallback())
        loadingDialog = DialogFactory.showProgressDialog(activity)
        // Runs here rather than in onCreate because it calls requireView.
        setupClickListeners()
    }

    /**
     * The card whose terms are shown and accepted. It can change on every refresh, timer tick,
     * continue click or loadTerms call.
     */
    private var selectedCard: fr.welvivik.sdk.card.Card? = null
    /**
     * Prefers the view model's default wallet. Otherwise it scans getCards2(true) and skips cards
     * with a null status. The loop never breaks, so the last Active card wins: for cards [A
     * Active, B other, C Active] it selects C. With no Active card, selectedCard stays null.
     */
    private fun refreshCardState() {
        selectedCard = viewModel.findDefaultWallet()
        Timber.d("Dana, checkCard - enrolling %s", selectedCard?.bin)
        if (selectedCard == null) {
            val cards = WelvivikWalletManagement.INSTANCE.getCards2(true)
            if (cards != null) {
                for (card in cards) {
                    val cardStatus = card.status ?: continue
                    when (cardStatus) {
                        fr.welvivik.sdk.card.CardStatus.Active -> {
                            selectedCard = card
                            Timber.d("Dana, checkCard - card found %s", card.bin)
                        }

                        else -> {}
                    }
                }
            }
        }
        Timber.d("Dana, checkCard - after loop %s", selectedCard?.bin)
    }

    /**
     * An unticked checkbox only turns the box red and shows a dialog. If the view model is already
     * active, the SDK accept is skipped and the flow goes straight to SMS. If the wallet is
     * connected, the terms are accepted. Otherwise a general error is shown.
     */
    private fun onContinueClicked() {
        val checkboxTerms = view?.findViewById<CheckBox>(ViewIds.tokenization_terms_checkbox)
        if (checkboxTerms != null && checkboxTerms.isChecked) {
            AnalyticsTracker.track(
                activity as BaseActivity,
                AnalyticsEvent.TokenizationAcceptLegalTerms
            )
            if (viewModel.isActive) {
                replaceFragment(TokenizationSmsFragment.newInstance(), true, null)
            } else if (WelvivikWalletManagement.INSTANCE.isConnected) {
                var terms: fr.welvivik.sdk.card.TermsAndConditions? = null
                // The also block stores the selected card's terms as a side effect of the null
                // check. If there is no card or its terms are null, it falls back to the default
                // wallet. If that also yields nothing, terms stays null and accept is not called.
                if (selectedCard == null || selectedCard!!.getTermsAndConditions(
                        requireContext()
                    ).also {
                        terms = it
                    } == null
                ) {
                    selectedCard = viewModel.findDefaultWallet()
                    if (selectedCard != null) {
                        terms = selectedCard!!.getTermsAndConditions(requireContext())
                    }
                }
                try {
                    // The initiallize event is recorded before accepting. The button stays
                    // disabled until TermsConfiremdCallback re-enables it in either outcome, or
                    // until the catch block below does.
                    sendCardEventData(EventStatus.initiallize, null, null, false)
                    val button = view?.findViewById<Button>(ViewIds.tokenization_terms_continue_btn)
                    if (button != null) button.isEnabled = false
                    terms?.accept(requireContext(), TermsConfiremdCallback())
                } catch (e: Exception) {
                    Timber.e(e)
                    val button = view?.findViewById<Button>(ViewIds.tokenization_terms_continue_btn)
                    if (button != null) button.isEnabled = true
                    ErrorLogger.logException(e)
                    showGeneralError(activity as BaseActivity, false)
                }
            } else {
                Timber.e("####### WALLET NOT CONNECTED ####### ")
                showGeneralError(activity as BaseActivity, false)
            }
        } else {
            val checkboxTerms2 = view?.findViewById<CheckBox>(ViewIds.tokenization_terms_checkbox)
            // Tints the checkbox with the error colour. TermsCheckChangeListener switches it to
            // the checked colour once the user ticks it.
            if (checkboxTerms2 != null) checkboxTerms2.buttonTintList =
                ColorStateList.valueOf(resources.getColor(ColorRes.terms_checkbox_error, null))
            showDialogError()
        }
    }

    /**
     * Order matters. initCreation runs before the timer starts, and one immediate refresh runs so
     * the first fetch need not wait for a tick. viewLifecycleOwner is valid here because the view
     * already exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.initCreation()
        // Polls for the card's terms every 2.5 s for up to 15 s
        countDownTimer =
            TermsCountdownTimer(
                15000L,
                2500L
            )
        countDownTimer?.start()
        Timber.d("Dana, Timer start")
        refreshCardState()
        // Fetches right away when the wallet is already active or a card is already known.
        if (viewModel.isActive || selectedCard != null) fetchCardData()
        // SUCCESS with CARDS_ACTIVE moves to the cards list. Any of the three TERMS states
        // re-checks the card and fetches again. SUCCESS with ERROR shows a general error. Other
        // states are ignored.
        viewModel.walletResult.observe(viewLifecycleOwner, Observer { wr: Resource<*> ->
            when (wr.status) {
                Resource.Status.SUCCESS -> when (wr.welvivikState) {
                    Resource.WelvivikState.CARDS_ACTIVE -> {
                        replaceFragment(
                            TokenizationCardsFragment.newInstance("Legal Terms Screen")
                        , true, null)
                        return@Observer
                    }

                    Resource.WelvivikState.TERMS_ARRIVED,
                    Resource.WelvivikState.TERMS_READY,
                    Resource.WelvivikState.TERMS_PENDING -> {
                        Timber.d("Dana, TERMS_ARRIVED")
                        refreshCardState()
                        fetchCardData()
                        return@Observer
                    }

                    Resource.WelvivikState.ERROR -> {
                        activity?.let { showGeneralError(it, true) }
                        return@Observer
                    }

                    else -> return@Observer
                }

                // A failed result whose state is CARDS_ACTIVE still moves on, to the info screen.
                // Every other failure shows the terms error dialog.
                Resource.Status.ERROR -> when (wr.welvivikState) {
                    Resource.WelvivikState.CARDS_ACTIVE -> {
                        replaceFragment(
                            TokenizationInfoFragment.factory.create()
                        , true, null)
                        return@Observer
                    }

                    else -> {
                        showTermsErrorDialog()
                        Timber.d("####### ERROR EVENT " + wr + " ")
                        return@Observer
                    }
                }

                else -> return@Observer
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, IssuerNameObserver())
    }

    /**
     * Caches the value in issuerName, so later fetchCardData calls skip the network lookup and go
     * straight to insertIssuerName.
     */
    inner class IssuerNameObserver : Observer<String?> {
        override fun onChanged(errorText: String?) {
            if (errorText != null) {
                issuerName = errorText
                insertIssuerName(errorText)
            }
        }
    }

    private var issuerName: String? = null
    /**
     * Does nothing without a card. Example: the first tick finds no issuerName and calls
     * fetchIssuerName. Once IssuerNameObserver stores the name, each later tick calls
     * insertIssuerName directly, which runs loadTerms again.
     */
    private fun fetchCardData() {
        Timber.d("Dana, getCardData %s", selectedCard?.bin)
        if (selectedCard != null) {
            if (issuerName != null) insertIssuerName(issuerName!!) else viewModel.fetchIssuerName(
                requireContext(), selectedCard
            )
        }
    }

    /**
     * Set by setTermsLinkText: the file content for TEXT terms, the URL for HTML terms. It stays
     * empty until terms load.
     */
    private var termsText: String = ""
    /**
     * Reached from the terms link span or, with touch exploration on, from a click on the link
     * text. A null sourceType shows a general error. An empty termsText records an empty-terms
     * event instead of opening a dialog. Other source types do nothing.
     */
    private fun selectCard() {
        if (activity != null) {
            val sourceType = selectedCard?.getTermsAndConditions(requireContext())?.sourceType
            if (sourceType == null) {
                showGeneralError(activity as BaseActivity, false)
            } else if (sourceType == fr.welvivik.sdk.card.TermsAndConditions.SourceType.TEXT) {
                if (termsText.length > 0) {
                    val dialog = TermsWebDialog.newInstance(termsText)
                    dialog.show(childFragmentManager, null)
                } else {
                    sendEmptyTermsEventData()
                }
            } else if (sourceType == fr.welvivik.sdk.card.TermsAndConditions.SourceType.HTML) {
                if (termsText.length > 0) {
                    val dialog = TermsTextDialog.newInstance(termsText)
                    dialog.show(childFragmentManager, null)
                } else {
                    sendEmptyTermsEventData()
                }
            }
        }
    }

    /**
     * loadTerms runs first, so the terms link and the screen can become visible. Then the accept
     * label and the subtitle each pass through StringUtils.replaceTagX with the given name.
     */
    private fun insertIssuerName(errorText: String) {
        Timber.d("Dana, insertIssuerName %s", errorText)
        loadTerms()
        var msg = getContext()?.resources?.getString(StringIds2.tokenization_terms_accept)
        if (msg != null) msg = StringUtils.replaceTagX(msg, errorText)
        (requireView().findViewById<View>(ViewIds.tokenization_terms_accept_tv) as TextView).text = msg
        var descriptionText = getContext()?.resources?.getString(StringIds2.tokenization_terms_subtitle)
        if (descriptionText != null) descriptionText =
            StringUtils.replaceTagX(descriptionText, errorText)
        (requireView().findViewById<View>(ViewIds.tokenization_terms_subtitle_wv) as TextView).text = descriptionText
    }

    /**
     * Records the exit analytics and a notApproved event with isDeleted true, then starts the card
     * deletion and pops the activity's back stack.
     */
    private fun onDialogExitPressed() {
        val payload = JSONObject()
        payload.put("Exit Point", "Legal Terms Screen")
        AnalyticsTracker.trackEvent(
            activity as BaseActivity, payload,
            AnalyticsEvent.TokenizationExitFlow
        )
        sendCardEventData(EventStatus.notApproved, null, false, true)
        deleteCard()
        val activity = activity
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * onDialogExitPressed is the only action passed, so the dialog's other choice just closes it
     * and leaves the flow where it is.
     */
    private fun showExitDialog() {
        MessageDialogFragment.createDialog(activity,
            getString(StringIds2.tokenization_exit_title),
            getString(StringIds2.tokenization_exit_message),
            getString(StringIds2.tokenization_exit_positive),
            getString(StringIds2.tokenization_exit_negative),
            null,
            null,
            this::onDialogExitPressed).show(childFragmentManager, null)
    }

    /**
     * Attached by setTermsLinkText to the terms word inside the link sentence.
     */
    inner class TermsLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            selectCard()
        }
    }

    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    /**
     * The URL depends on the session user's country code. With no user, null is passed to
     * PrivacyPolicyHelper.
     */
    private fun openPrivacyPolicy() {
        if (activity != null) {
            val activity = activity
            val pbUser = SessionManager.user
            val privacyPolicyUrl = PrivacyPolicyHelper.getUrl(
                activity, pbUser?.countryCode?.toString()
            )
            TermsWebDialog.newInstance(privacyPolicyUrl)
                .show(childFragmentManager, null)
        }
    }

    /**
     * Records an initiallize deletion event only when the card has an id, then calls activate with
     * a DeleteListener, which records success or failure. Without an id, the listener passed is
     * null. Exceptions are only logged.
     */
    private fun deleteCard() {
        selectedCard?.id?.let { recordCardDeleted(EventStatus.initiallize, null, it) }
        try {
            selectedCard?.activate(requireContext(),
                selectedCard?.id?.let { DeleteListener(it) })
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Rewrites WalletInfo.single.cards through updateCards, then appends a card-creation event
     * stamped with the current time. Callers pass (initiallize, false) before accepting,
     * (approved, true, false) on success, (notApproved, false, false) on failure and (notApproved,
     * false, true) on exit.
     */
    private fun sendCardEventData(
        resultMessage: EventStatus,
        errMsg: String?,
        approvedTnC: Boolean?,
        isDeleted: Boolean?
    ) {
        WalletInfo.single.cards = updateCards(approvedTnC, isDeleted)
        WalletInfo.setNewEvent(
            context, EventData(CreditCardKt.formatForServer(Calendar.getInstance().time),
                EventName.cardCreation.value, EventOrigin.cards.name,
                resultMessage.value, errMsg, selectedCard?.id)
        )
    }

    /**
     * Records that the terms content was empty, using the literal value "true" and an empty error
     * text.
     */
    private fun sendEmptyTermsEventData() {
        WalletInfo.setNewEvent(
            context, EventData(CreditCardKt.formatForServer(Calendar.getInstance().time),
                EventName.emptyContentTncAntilop.value, EventOrigin.cards.name,
                "true", "", selectedCard?.id)
        )
    }

    /**
     * Builds the request with the internal wallet id and the current time in milliseconds. The
     * result goes to TermsApproveCallback. A SignatureException is ignored, so the approval flow
     * continues without the report.
     */
    private fun reportTermsApproval() {
        try {
            val wcr = WalletCardRequest(
                requireContext(),
                WalletInfo.single.internalWallet, selectedCard?.id, System.currentTimeMillis()
            )
            ApiServiceFactory.create2(requireContext(), UserRoute::class.java)
                .reportApproveTAndC(wcr)
                .enqueue(PayBoxCallback(requireContext(), TermsApproveCallback()))
        } catch (ignore: SignatureException) {
        }
    }

    /**
     * Refreshes the SDK's cards first, then copies the stored list into a new ArrayList. The
     * CreditCard objects are the same ones WalletInfo holds, so matches are changed in place.
     * Matching is by last digits only.
     */
    private fun updateCards(approvedTnC: Boolean?, isDeleted: Boolean?): List<CreditCard> {
        WelvivikWalletManagement.INSTANCE.refreshWalletCards()
        val oldCards = WalletInfo.single.cards
        val cards = ArrayList<CreditCard>()
        if (oldCards != null) {
            cards.addAll(oldCards)
        }
        var found = false
        // Every card with matching last digits is updated, not just the first. Two stored cards
        // ending in the same digits would both be marked.
        for (oldCard in cards) {
            if (oldCard.lastDigits == selectedCard?.lastDigits) {
                oldCard.cardCreationTandC = true
                oldCard.isApprovedTandC = approvedTnC
                oldCard.isDeleted = isDeleted
                oldCard.cDateAddedCard = CreditCardKt.formatForServer(Calendar.getInstance().time)
                found = true
            }
        }
        // With no match, a new CreditCard is built from selectedCard. If selectedCard is null, the
        // list is returned unchanged.
        if (!found) {
            val creditCard =
                selectedCard?.let { CreditCard(it) }
            creditCard?.cardCreationTandC = true
            creditCard?.isApprovedTandC = approvedTnC
            creditCard?.isDeleted = isDeleted
            creditCard?.cDateAddedCard = CreditCardKt.formatForServer(Calendar.getInstance().time)
            if (creditCard != null) {
                cards.add(creditCard)
            }
        }
        return cards
    }

    /**
     * cardId is fixed when the listener is created, so the events still name the card even if
     * selectedCard changes later.
     */
    inner class DeleteListener(private val cardId: String) : fr.welvivik.sdk.WelvivikListener {
        override fun onStarted() {
            recordCardDeleted(EventStatus.success, null, cardId)
        }

        override fun onFailed(error: fr.welvivik.sdk.WelvivikError?) {
            recordCardDeleted(
                EventStatus.failure, error?.message, cardId
            )
        }
    }

    /**
     * Only when AccessibilityExt reports touch exploration active are whole-TextView click
     * handlers added: the subtitle opens the privacy policy and the link text opens the terms.
     */
    private fun setupClickListeners() {
        val context = context
        if (context != null && AccessibilityExt.isTouchExplorationActive(context)) {
            (requireView().findViewById<View>(ViewIds.tokenization_terms_subtitle_wv) as TextView).setOnClickListener { v: View? ->
                openPrivacyPolicy()
            }
            (requireView().findViewById<View>(ViewIds.tokenization_terms_link_tv) as TextView).setOnClickListener { v: View? ->
                selectCard()
            }
        }
    }

    /**
     * Uses the same card-and-terms fallback as onContinueClicked. TEXT terms are read from their
     * content URI. HTML terms show the URL as the link. Both cancel the timer.
     */
    private fun loadTerms() {
        var terms: fr.welvivik.sdk.card.TermsAndConditions? = null
        if (selectedCard == null || selectedCard!!.getTermsAndConditions(
                requireContext()
            ).also {
                terms = it
            } == null
        ) {
            selectedCard = viewModel.findDefaultWallet()
            if (selectedCard != null) {
                terms = selectedCard!!.getTermsAndConditions(requireContext())
            }
        }
        val sourceType = terms?.sourceType
        if (sourceType != null) {
            // Any other or null source type falls through to the log below and leaves the timer
            // running, so a later tick can try again.
            when (sourceType) {
                fr.welvivik.sdk.card.TermsAndConditions.SourceType.TEXT -> {
                    countDownTimer?.cancel()
                    loadTermsFromFile(terms!!)
                    return
                }

                fr.welvivik.sdk.card.TermsAndConditions.SourceType.HTML -> {
                    countDownTimer?.cancel()
                    val textUrl: String? = terms!!.uri.toURL()?.toString()
                    if (textUrl != null) {
                        val window = requireView().findViewById<ConstraintLayout>(ViewIds.screen)
                        window.visibility = View.VISIBLE
                        setTermsLinkText(textUrl)
                        // The loading dialog is dismissed only when the URL is non-null. Otherwise
                        // the method returns with the timer already cancelled.
                        loadingDialog?.dismiss()
                    }
                    return
                }

                else -> {}
            }
        }
        Timber.d(
            "#######  EMPTY TERMS  ##### filetype: " + terms?.sourceType +
                    "  terms: " + terms
        )
    }

    /**
     * Opens the terms URI through the content resolver and reads it line by line, appending a
     * newline after each line. Lines "a" and "b" give "a\nb\n". A missing file only prints the
     * stack trace, and the screen stays hidden.
     */
    private fun loadTermsFromFile(terms: fr.welvivik.sdk.card.TermsAndConditions) {
        val lines = StringBuffer()
        var inputStream: InputStream? = null
        try {
            inputStream =
                requireContext().contentResolver.openInputStream(Uri.parse(terms.uri.toString()))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        if (inputStream != null) {
            val reader = BufferedReader(
                InputStreamReader(
                    inputStream
                )
            )
            var line: String?
            try {
                line = reader.readLine()
                while (line != null) {
                    lines.append(line).append("\n")
                    line = reader.readLine()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Closing stream
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val text = lines.toString()
            val window = requireView().findViewById<ConstraintLayout>(ViewIds.screen)
            window.visibility = View.VISIBLE
            setTermsLinkText(text)
        }
        // Runs whether or not the stream opened, so the progress dialog never stays up after a
        // file load attempt.
        loadingDialog?.dismiss()
    }

    /**
     * An empty value records an empty-terms event but is still stored and the link is still built.
     */
    private fun setTermsLinkText(link: String) {
        if (link.length == 0) {
            sendEmptyTermsEventData()
        }
        termsText = link
        val tvTerms = requireView().findViewById<View>(ViewIds.tokenization_terms_link_tv) as TextView
        tvTerms.movementMethod = LinkMovementMethod.getInstance()
        val keyString = getContext()?.resources?.getString(StringIds2.tokenization_legal_screen_link)
        val targetString = requireContext().getString(StringIds2.tokenization_legal_screen_terms)
        // Finds the terms word inside the full link sentence and makes that range clickable and
        // coloured. If the word is missing, a general error is shown, but the plain sentence is
        // still set.
        val index = keyString?.indexOf(targetString)
        val spannablePhrase = SpannableStringBuilder(keyString)
        if (index != null) {
            if (index != -1) {
                spannablePhrase.setSpan(TermsLinkSpan(), index, index + targetString.length, 18)
                spannablePhrase.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.terms_link
                        )
                    ),
                    index, index + targetString.length, 18
                )
            } else {
                Timber.d("ERROR IN STRINGS FILE")
                showGeneralError(activity as BaseActivity, false)
            }
        }
        tvTerms.text = spannablePhrase
    }

    /**
     * Shown when continue is tapped with the checkbox unticked.
     */
    private fun showDialogError() {
        val dg = MessageDialogFragment.createDialog(activity, getString(StringIds2.tokenization_accept_required_title),
            getString(StringIds2.tokenization_accept_required_message),
            getString(StringIds2.tokenization_accept_required_button),
            null, null, null, null)
        dg.show(childFragmentManager, null)
    }

    /**
     * Cannot be cancelled, so the user must press its button, which finishes the whole activity.
     */
    private fun showCancelDialog() {
        loadingDialog?.dismiss()
        val dialog =
            MessageDialogFragment.createDialog(activity, getString(StringIds2.tokenization_terms_timeout_title),
                getString(StringIds2.tokenization_terms_timeout_message),
                getString(StringIds2.tokenization_terms_timeout_button),
                null,
                null,
                success@{
                    val activity = activity
                    activity?.finish()
                    return@success
                },
                null)
        dialog.isCancelable = false
        dialog.show(childFragmentManager, null)
    }

    /**
     * Used for failed wallet results and failed terms acceptance. It only informs and leaves the
     * user on this screen.
     */
    private fun showTermsErrorDialog() {
        loadingDialog?.dismiss()
        val dialog =
            MessageDialogFragment.createDialog(activity, getString(StringIds2.tokenization_terms_error_title),
                getString(StringIds2.tokenization_terms_error_message),
                getString(StringIds2.tokenization_terms_error_button),
                null, null, null, null)
        dialog.show(childFragmentManager, null)
    }

    /**
     * Each tick re-resolves the card and fetches data. Through insertIssuerName and loadTerms this
     * can cancel the timer itself. onFinish runs only if no cancel happened within the 15 s.
     */
    inner class TermsCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            refreshCardState()
            if (selectedCard != null) fetchCardData()
            Timber.d("Dana, Tick %s", selectedCard?.bin)
        }

        override fun onFinish() {
            Timber.d("Dana, Timer finish")
            // Three outcomes. With no card, a general error is shown. With a card whose terms' b()
            // result is TEXT or HTML, a general error is also shown. Otherwise an empty-terms
            // event is recorded and the timeout dialog that finishes the activity opens.
            if (selectedCard == null) {
                loadingDialog?.dismiss()
                showGeneralError(activity as BaseActivity, true)
            } else {
                val sourceType =
                    selectedCard?.getTermsAndConditions(
                        requireContext()
                    )?.b()
                if (sourceType != null) when (sourceType) {
                    fr.welvivik.sdk.card.TermsAndConditions.SourceType.TEXT, fr.welvivik.sdk.card.TermsAndConditions.SourceType.HTML -> {
                        loadingDialog?.dismiss()
                        showGeneralError(activity as BaseActivity, true)
                        return
                    }

                    else -> {}
                }
                sendEmptyTermsEventData()
                showCancelDialog()
            }
        }
    }

    /**
     * Only ticking changes the tint. Unticking leaves the checked colour in place.
     */
    inner class TermsCheckChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                val checkboxTerms = view?.findViewById<CheckBox>(ViewIds.tokenization_terms_checkbox)
                if (checkboxTerms != null) checkboxTerms.buttonTintList =
                    ColorStateList.valueOf(
                        resources.getColor(
                            ColorRes.terms_checkbox_checked,
                            null
                        )
                    )
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * onStarted is handled as success. It records approval, reports it to the server, and sets
     * selectedWallet on the view model before disconnect, so the SMS step can read the card.
     */
    inner class TermsConfiremdCallback : fr.welvivik.sdk.WelvivikListener {
        override fun onStarted() {
            sendCardEventData(EventStatus.approved, null, true, false)
            reportTermsApproval()
            viewModel.isNotBusy = true
            viewModel.selectedWallet = selectedCard
            viewModel.disconnect()
            val button = view?.findViewById<Button>(ViewIds.tokenization_terms_continue_btn)
            if (button != null) button.isEnabled = true
            replaceFragment(TokenizationSmsFragment.newInstance(), true, null)
        }

        /**
         * Re-enables the button so the user can retry, and records notApproved with the SDK error
         * message.
         */
        override fun onFailed(error: fr.welvivik.sdk.WelvivikError?) {
            val button = view?.findViewById<Button>(ViewIds.tokenization_terms_continue_btn)
            if (button != null) button.isEnabled = true
            sendCardEventData(EventStatus.notApproved, error?.message, false, false)
            Timber.d("####### terms approve ERROR")
            showTermsErrorDialog()
        }
    }

    /**
     * Every override defers to DefaultListener, so the server's answer to the approval report does
     * not change this screen.
     */
    inner class TermsApproveCallback : PayBoxCallback.Listener.DefaultListener<ShareResponse?>() {
        override fun onSuccess(shareResponse: ShareResponse?) {
            super.onSuccess(shareResponse)
        }

        override fun onFailure(call: Call<PayBoxResponse<ShareResponse?>>, t: Throwable) {
            super.onFailure(call, t)
        }

        override fun onPayBoxError(response: PayBoxResponse<ShareResponse?>): Boolean {
            return super.onPayBoxError(response)
        }
    }

    /**
     * Takes no arguments. All state comes from the shared WalletViewModel and the card SDK.
     */
    companion object {
        fun newInstance(): TokenizationTermsFragment {
            return TokenizationTermsFragment()
        }
    }
}
