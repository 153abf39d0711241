/*
 * Drives the amount step of group creation: a custom keypad builds the amount as a string, and an
 * editable list of payment options can be shown in its place. The payment state stored on the
 * shared group draft decides which layout `onDataChanged` shows, and every click handler changes
 * that state or the amount and then redraws through it. `onResume` reloads the amount and the
 * option list from the draft, and `PayOptionsCallback` writes edits to the option list back into
 * that same draft. `onNext` validates the typed amount, stores it in the draft as a double and
 * moves on.
 */
package com.welbebex.core.ui.group.create.fragments

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.welbebex.core.WelbeBexKit
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.enums.PaymentState
import com.welbebex.core.events.UpdateRequestEvent
import com.welbebex.core.kit.sdk.UserBalance
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.ui.activities.WebActivity
import com.welbebex.core.ui.group.create.GroupDraft
import com.welbebex.core.ui.group.create.payoptions.PaymentOptionsView
import com.welbebex.core.ui.group.create.payoptions.adapter.BaseEditablePayOptionViewHolder
import com.welbebex.core.ui.group.payoptions.EditPayOptionActivity
import com.welbebex.core.ui.group.payoptions.LocalPayOption
import com.welbebex.core.ui.views.PbButton
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.limits.LimitsRepository
import com.welbebex.core.utils.title.ValidationUtils
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker
import com.welbebex.core.utils.ext.actions.CurrencyFormatter
import com.welbebex.core.utils.dimens.DensityUtils
import com.welbebex.core.utils.misc.AccessibilityAnnouncer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment used to enter the group amount or edit the payment options
 *
 */
class MembersFragment : CreateGroupBaseFragment(), View.OnClickListener {

    /**
     * Set to true once the payment-options layout has been applied; nothing in this class clears
     * it again.
     */
    var multiplePayments: Boolean = false
    /**
     * Mirrors the state that `onDataChanged` last applied, including null when there is no draft.
     */
    var paymentState: PaymentState? = null
    /**
     * Amount being typed, kept as text so a trailing point such as "12." can be shown; through the
     * keypad it holds at most one point and two decimals, and "0" means empty.
     */
    private var amount: String? = null
    /**
     * Cached in `onResume` so `PayOptionsCallback.getCurrency` can read the currency without
     * asking the kit again.
     */
    private var userFunds: UserBalance? = null

    /**
     * Each view getter runs `findViewById` on `requireView()` on every access, so they may only be
     * used while the fragment's view exists.
     */
    private val amountTextView: PbTextView
        get() = requireView().findViewById(ViewIds.textView_amount)
    private val amountLayout: LinearLayout
        get() = requireView().findViewById(ViewIds.container_requiredAmount)
    private val amountOptionsLayout: FrameLayout
        get() = requireView().findViewById(ViewIds.container_paymentOptions)
    private val keypadLayout: FrameLayout
        get() = requireView().findViewById(ViewIds.keyboard_container)
    private val verticalLine: View
        get() = requireView().findViewById(ViewIds.create_group_amount_vertical_line)
    private val paymentOptionsButton: PbButton
        get() = requireView().findViewById(ViewIds.btn_payment_options)
    private val addButton: FloatingActionButton
        get() = requireView().findViewById(ViewIds.fab_addPayOption)
    private val editPayOptionsButton: LinearLayout
        get() = requireView().findViewById(ViewIds.option_editPayOptions)
    private val editAmountButton: LinearLayout
        get() = requireView().findViewById(ViewIds.option_editAmount)
    private val selectorButton: LinearLayout
        get() = requireView().findViewById(ViewIds.option_selector)
    private val infoOption: LinearLayout
        get() = requireView().findViewById(ViewIds.container_feesInfo)
    private val amountResetButton: AppCompatImageView
        get() = requireView().findViewById(ViewIds.key_clear)

    // Digit keys 0-9 followed by the decimal point key
    private val numbers: List<PbTextView>
        get() = listOf(
            ViewIds.key_0, ViewIds.key_1, ViewIds.key_2, ViewIds.key_3, ViewIds.key_4,
            ViewIds.key_5, ViewIds.key_6, ViewIds.key_7, ViewIds.key_8, ViewIds.key_9,
            ViewIds.key_point
        ).map { requireView().findViewById<PbTextView>(it) }

    /**
     * Plain constructor wrapper with no arguments; the fragment reads all of its data from the
     * host activity's draft.
     */
    companion object Factory {
        fun newInstance(): MembersFragment {
            return MembersFragment()
        }
    }

    private fun updateAmountDisplay(silent: Boolean) {
        // The currency comes from the kit on every call rather than from the cached `userFunds`,
        // so the display works before `onResume` has cached it.
        val formatted = CurrencyFormatter.formatStringWithCurrency(amount, WelbeBexKit.getUserFunds()?.currency, false)

        amountTextView.text = formatted
        // The "[X]" placeholder in the accessibility string is replaced by the formatted amount,
        // so screen readers hear the value and not the raw field label.
        val desc = getString(StringIds2.accessiblity_req_amount_field).replace("[X]", formatted)
        amountLayout.contentDescription = desc

        // Silent updates, as used by `onResume`, change the text without making an announcement
        // when the screen is shown again.
        if (!silent) {
            // The announcement is posted 500 ms later, and any exception it throws is reported
            // instead of crashing the fragment.
            mHandler.postDelayed({
                try {
                    AccessibilityAnnouncer.sendEvent(mApp, TextView::class.java.name, formatted)
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                }
            }, 500)
        }
    }

    private fun loadGroupAmount() {
        val groupData = createGroupActivity.groupData
        // The draft stores a double, so the text comes from its string form; a draft amount of 0.0
        // gives "0.0", not "0".
        amount = groupData?.amount.toString()
    }

    private fun onAddPayOption() {
        // One more than the configured maximum is allowed; with a maximum of 5, the editor opens
        // only while the list holds 5 or fewer entries.
        val max: Int = baseActivity.limits.maxPaymentOptions + 1
        val groupData: GroupDraft? = createGroupActivity.groupData
        if (groupData != null && groupData.payOptions != null && groupData.payOptions!!.size < max) {
            EditPayOptionActivity.start(baseActivity)
        }
    }

    private fun onSelectorChosen() {
        val groupData: GroupDraft? = createGroupActivity.groupData
        if (groupData != null) {
            // Choosing the selector clears any amount already entered before the state is switched
            // and the next step opens.
            groupData.amount = 0.0
        }
        createGroupActivity.groupData?.paymentState = PaymentState.Selector
        onDataChanged()
        if (baseActivity != null) {
            AnalyticsTracker.track(baseActivity, AnalyticsEvent.GroupsChooseAmountOption)
        }
        createGroupActivity.showNextStep()
    }

    private fun resetAmount() {
        // Setting "0" instead of null lets the next digit replace it through the keypad's "0"
        // case.
        amount = "0"
        // Not silent, so accessibility users hear that the amount was cleared.
        updateAmountDisplay(false)
    }

    private fun openFeesLink() {
        val constants = LimitsRepository.getConstants(mApp)
        val feeLink = constants.feesLink
        WebActivity.startCustomUrl(createGroupActivity, feeLink, true)
    }

    private fun onEditPayOptions() {
        // Switching to options mode discards the typed amount, so the option editor that opens
        // when only one option exists receives "0".
        amount = "0"
        val groupData: GroupDraft? = createGroupActivity.groupData
        groupData?.paymentState = PaymentState.EditPayOptions
        onDataChanged()
    }

    private fun onEditAmount() {
        val groupData: GroupDraft? = createGroupActivity.groupData
        groupData?.paymentState = PaymentState.EditAmount
        amount = "0"
        onDataChanged()
    }

    /**
     * Every click handled here goes through `onClick`, which tells the sources apart by view
     * identity.
     */
    private fun setClickListeners() {
        addButton.setOnClickListener(this)
        editPayOptionsButton.setOnClickListener(this)
        editAmountButton.setOnClickListener(this)
        selectorButton.setOnClickListener(this)
        infoOption.setOnClickListener(this)
        amountResetButton.setOnClickListener(this)

        for (chars in numbers) {
            chars.setOnClickListener(this)
        }
    }

    /**
     * Handle key pad presses
     *
     * @param v view clicked
     */
    fun onKeypadPressed(v: View) {
        // Each key view's tag must be a String holding its character, either a digit or "."; any
        // other tag makes this cast throw.
        val number = v.tag as String

        // Input stops at two decimals: with "12.3", a second "." is ignored, and with "12.34" any
        // further key is ignored because the part after the point already has two characters.
        if (amount != null && amount!!.contains(".")) {
            if (number == ".") {
                return
            }
            val numbers = amount!!.split("\\.".toRegex()).toTypedArray()
            if (numbers.size > 1 && numbers[1].length == 2) {
                return
            }
        }

        // Null and "0" both act as empty: pressing "5" on "0" gives "5", while pressing "." gives
        // "0.", which keeps a leading zero.
        if (amount == null) {
            amount = if (number == ".") "0" else ""
        } else if (amount == "0") {
            amount = if (number == ".") "0" else ""
        }
        var am = amount
        am += number

        amount = am
        updateAmountDisplay(false)
    }

    /**
     * Re-applies the current payment state to the views
     */
    fun refreshState() {
        // Public entry point that lets the host re-run the state layout without knowing about
        // `onDataChanged`.
        onDataChanged()
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.fragment_create_group_amount
    }

    override fun onClick(view: View?) {
        if (view === addButton) {
            onAddPayOption()
        } else if (view === editPayOptionsButton) {
            onEditPayOptions()
        } else if (view === editAmountButton) {
            onEditAmount()
        } else if (view === selectorButton) {
            onSelectorChosen()
        } else if (view === infoOption) {
            openFeesLink()
        } else if (view === amountResetButton) {
            resetAmount()
        } else {
            // `numbers` is rebuilt on every access, so this check runs up to eleven lookups; any
            // view that matches none of the known sources is ignored.
            if ((view === numbers[0] || view === numbers[1] || view === numbers[2]
                || view === numbers[3] || view === numbers[4] || view === numbers[5]
                || view === numbers[6] || view === numbers[7] || view === numbers[8]
                || view === numbers[9] || view === numbers[10]) && view != null
            ) {
                onKeypadPressed(view)
            }
        }
    }

    override fun onDestroyView() {
        (requireView().findViewById<View>(ViewIds.paymentOptionsView) as PaymentOptionsView).release()
        super.onDestroyView()
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        setClickListeners()

        // This fragment never shows the payment-options button.
        paymentOptionsButton.visibility = View.GONE

        // Without the cents feature, the row that holds the point key is made INVISIBLE, not GONE,
        // so the keypad keeps its layout while decimals cannot be typed.
        if (!CentsFeatureChecker.isCentsEnabled(activity, CentsFeatureChecker.CentsFeature.CentsGroupAmount)) {
            val amountCents = requireView().findViewById<View>(ViewIds.key_point)
            val linearLayout = amountCents.parent as View
            linearLayout.visibility = View.INVISIBLE
        }
    }


    /**
     * Called when next has been clicked
     */
    override fun onNext() {
        val validAmount = amount

        // Nothing is saved and no step change happens unless the amount string passes validation;
        // the `true` flag is passed through to that check.
        if (validAmount != null && ValidationUtils.InputChecks.isPayAmountValid(baseActivity, validAmount, true)) {
            val groupData: GroupDraft? = createGroupActivity.groupData

            // Stored as a double, so a typed trailing point such as "12." becomes 12.0.
            groupData?.amount = validAmount.toDouble()

            AnalyticsTracker.track(
                baseActivity,
                AnalyticsEvent.GroupsChooseAmountOption
            )
            AnalyticsTracker.track(baseActivity, AnalyticsEvent.GroupsChooseAmount)
            // Tells the host listener to select item 1 after the amount has been stored.
            listener.onItemSelected(1)
        }
    }

    override fun onPause() {
        (requireView().findViewById<View>(ViewIds.paymentOptionsView) as PaymentOptionsView).stopDragging()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so an amount changed elsewhere in the draft replaces whatever
        // was typed here.
        loadGroupAmount()
        updateAmountDisplay(true)
        userFunds = WelbeBexKit.getUserFunds()

        val groupData: GroupDraft? = createGroupActivity.groupData
        val payOptions = groupData?.payOptions

        // The view gets a copy of the list, while the callback keeps the draft's own list, so
        // removals in the callback change the draft directly.
        if (payOptions != null) {
            (requireView().findViewById<View>(ViewIds.paymentOptionsView) as PaymentOptionsView).setPayOptions(
                ArrayList(payOptions),
                PayOptionsCallback(payOptions, this)
            )
        }
        onDataChanged()
    }

    /**
     * Bridges the option-list view back to the draft: `list` starts as the draft's option list,
     * and `fragment` supplies limits, views and the host activity.
     */
    class PayOptionsCallback(
        private val list: ArrayList<LocalPayOption>,
        private val fragment: MembersFragment
    ) : BaseEditablePayOptionViewHolder.PayOptionListener<LocalPayOption> {
        override fun getCurrency(): String {
                val funds = fragment.userFunds
                // Returns an empty string until `onResume` has loaded the user's funds.
                return funds?.currency ?: ""
            }


        override fun onCountChanged(size: Int) {
            // At one more than the configured maximum, the add button slides down by 128
            // density-scaled units over 200 ms; at any other count it slides back to its resting
            // position.
            if (size == fragment.baseActivity.limits.maxPaymentOptions + 1) {
                fragment.requireView().findViewById<View>(ViewIds.fab_addPayOption).animate()
                    .translationY(DensityUtils.scaleByDensityDpi(128F, fragment.mApp))
                    .setInterpolator(AccelerateInterpolator()).setDuration(200).start()
            } else {
                fragment.requireView().findViewById<View>(ViewIds.fab_addPayOption).animate()
                    .translationY(0F).setInterpolator(
                        DecelerateInterpolator()
                    ).setDuration(200).start()
            }
        }

        override fun onEnabledChanged(option: LocalPayOption, enabled: Boolean) {}

        /**
         * Replaces the draft's list with the reordered one from the view, and `list` keeps its
         * earlier reference.
         */
        override fun onOrderChanged(items: ArrayList<LocalPayOption>) {
            val groupData: GroupDraft? = fragment.createGroupActivity.groupData
            groupData?.payOptions = items
        }

        override fun onCustomAmountToggled(enabled: Boolean) {
            // Treats the last entry in `list` as the custom-amount option; an empty list would
            // make this index -1 and throw.
            val option = list[list.size - 1]
            option.isEnabled = enabled
        }

        override fun onOptionRemoved(index: Int, option: LocalPayOption) {
            // Removes by object equality, not by the given index.
            list.remove(option)

            val groupData: GroupDraft? = fragment.createGroupActivity.groupData
            groupData?.payOptions = list

            (fragment.requireView().findViewById<View>(ViewIds.paymentOptionsView) as PaymentOptionsView)
                .setPayOptions(ArrayList(list), this)

            // When a single entry remains, the option editor opens at once.
            if (list.size == 1) {
                EditPayOptionActivity.start(fragment.baseActivity)
            }
        }

        override fun onOptionClicked(option: LocalPayOption) {
            // The index passed to the editor is the option's position in `list`, or -1 if it is
            // not found there.
            val index = list.indexOf(option)
            EditPayOptionActivity.startEditLocal(fragment.baseActivity, option, index)
        }
    }

    /**
     * Each `UpdateRequestEvent` delivered to this subscriber redraws the current state on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRequest(updateRequestEvent: UpdateRequestEvent?) {
        onDataChanged()
    }

    /**
     * Applies the draft's payment state to the views; a null draft, a null state or any other
     * state changes no view.
     */
    override fun onDataChanged() {
        val groupData: GroupDraft? = createGroupActivity.groupData
        val state = groupData?.paymentState
        when (state) {
            PaymentState.EditAmount -> {

                // Hide Payment Options
                (requireView().findViewById<View>(ViewIds.create_group_amount_container_ll) as LinearLayout).visibility =
                    View.GONE

                // Show Amount Entry
                amountLayout.visibility = View.VISIBLE
                amountLayout.alpha = 1F

                // Hide Amount Options
                amountOptionsLayout.visibility = View.GONE
                verticalLine.visibility = View.VISIBLE

                // Bring up keyboard
                keypadLayout.visibility = View.VISIBLE
                // The keypad starts one full height below its place and slides up after 150 ms
                // over 300 ms; before the first layout its height is 0, so it shows without a
                // slide.
                keypadLayout.translationY = keypadLayout.height.toFloat()
                val ani = ViewCompat.animate(keypadLayout)
                ani.translationY(0f)
                ani.setStartDelay(150)
                ani.setDuration(300)
                ani.setInterpolator(DecelerateInterpolator())
                ani.start()
            }

            PaymentState.EditPayOptions -> {

                // Hide Payment Options
                (requireView().findViewById<View>(ViewIds.create_group_amount_container_ll) as LinearLayout).visibility =
                    View.GONE

                // Recorded here and passed to the options view, so the list is shown in
                // multiple-payment mode.
                multiplePayments = true

                (requireView().findViewById<View>(ViewIds.paymentOptionsView) as PaymentOptionsView).setMultiplePayments(
                    true
                )
                verticalLine.visibility = View.GONE

                // Animate Down
                val anim = ViewCompat.animate(keypadLayout)
                // The keypad slides down by its height plus one density-scaled unit, so no edge
                // stays visible.
                anim.translationY((keypadLayout.height + DensityUtils.scaleByDensityDpi(1f, context)).toFloat())
                anim.setDuration(300)
                anim.setInterpolator(AccelerateInterpolator())
                anim.start()

                // Hide for later animation
                val anim2 = ViewCompat.animate(amountLayout)
                anim2.alpha(0f)
                anim2.setDuration(300)
                anim2.setListener(object : ViewPropertyAnimatorListener {
                    override fun onAnimationStart(view: View) {}
                    override fun onAnimationEnd(view: View) {
                        amountLayout.visibility = View.GONE
                        keypadLayout.visibility = View.GONE
                        amountOptionsLayout.visibility = View.VISIBLE
                        // The options container starts one parent height below its place, which
                        // was measured once the fade finished, and then slides up to 0.
                        amountOptionsLayout.translationY =
                            (amountOptionsLayout.parent as View).measuredHeight.toFloat()

                        val anim3 = ViewCompat.animate(amountOptionsLayout)
                        anim3.translationY(0f)
                        anim3.setDuration(300)
                        anim3.setListener(object : ViewPropertyAnimatorListenerAdapter() {
                            override fun onAnimationEnd(view: View) {
                                super.onAnimationEnd(view)

                                val groupData: GroupDraft? =
                                    createGroupActivity.groupData
                                val payOptions = groupData?.payOptions

                                // With exactly one option in the draft, the editor opens with the
                                // current amount string so that the option can be set up at once.
                                if (payOptions != null && payOptions.size == 1) {
                                    EditPayOptionActivity.startWithAmount(
                                        baseActivity,
                                        amount
                                    )
                                }
                            }
                        })
                        anim3.start()
                    }

                    // A cancelled fade leaves the amount area transparent but visible, and the
                    // options area is not shown.
                    override fun onAnimationCancel(view: View) {}
                })
                anim2.start()
            }

            PaymentState.Selector -> {
                // Show Payment Options
                (requireView().findViewById<View>(ViewIds.create_group_amount_container_ll) as LinearLayout).visibility =
                    View.VISIBLE
                amountLayout.visibility = View.GONE
                amountOptionsLayout.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the keypad's space in the layout while the
                // selector is shown.
                keypadLayout.visibility = View.INVISIBLE
                verticalLine.visibility = View.GONE
            }
            else -> {}
        }
        paymentState = state
    }
}
