/*
 * Draws a bottom bar with card, RavKav, request, create-group and pay items and reports each tap
 * to a Listener. The init block inflates the layout and wires click handlers. It also decides from
 * NFC support whether the card item opens the card menu or a card-link flow. Taps record the
 * chosen item in state, and resetStateVisuals restores the default look of whichever item state
 * names. animateToLargeMode uses it before returning the selection to Request and, from SmallMode,
 * animating the bar back to its full layout. refreshWalletState marks the card icon active or
 * inactive.
 */
package com.welbebex.core.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.welbebex.core.ColorRes
import com.welbebex.core.WelbebexCoreApp
import com.welbebex.core.DrawableIds
import com.welbebex.core.StringIds
import com.welbebex.core.welvivik.WelvivikWalletManagement
import com.welbebex.core.binding.NewBottomMenuBinding
import com.welbebex.core.utils.dimens.NfcUtils

class BottomMenu(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    /**
     * Which item is selected; a null state means none, as after a pay close that the listener
     * refuses.
     */
    enum class State {
        RavKav, CreateGroup, Pay, Card, Request
    }

    enum class Mode {
        LargeMode,
        SmallMode,
    }

    interface Listener {
        fun onRavKavRequested()
        fun onCreateGroupRequested()
        fun onPayTapped()
        fun canClosePay(): Boolean
        fun onRequestRequested()
        fun onCardRequested()
        fun onCardLinkRequested()
    }

    /**
     * Must be assigned before any tap, since the handlers call it directly and an unassigned
     * lateinit property throws.
     */
    lateinit var listener: Listener
    /**
     * True only when cards are active and the app is the default payment service; see
     * refreshWalletState.
     */
    private var walletReady = false
    /**
     * Set once in init from NFC support; when false the card item shows the add-card label and
     * icon and requests the card link instead of the card menu.
     */
    private var useCardMenu = true

    var mode: Mode = Mode.LargeMode
    var state: State? = State.Request
    private var binding: NewBottomMenuBinding

    private fun applyPayState(isOpen: Boolean) {
        setPayEnabled(isOpen)
        if (isOpen) {
            // The mode is left unchanged while pay is open.
            if (mode == Mode.LargeMode) {
            }
        } else {
            // Closing pay asks the listener first; if it refuses, state is cleared to null so no
            // item stays selected.
            if (!listener.canClosePay()) {
                this.state = null
            }
        }
    }

    private fun onCardSelected() {
        state = State.Card
        listener.onCardRequested()
    }

    private fun onCreateGroupSelected() {
        state = State.CreateGroup
        listener.onCreateGroupRequested()
    }

    /**
     * The pay button is disabled for 500 ms per tap, so a quick second tap cannot toggle pay again
     * before the first takes effect.
     */
    private fun onPaySelected() {
        binding.newBottomMenuPay.isEnabled = false
        // A tap while Pay is selected closes it, and a tap in any other state opens it;
        // onPayTapped is called in both cases, after the state change.
        if (state == State.Pay) {
            applyPayState(false)
        } else {
            state = State.Pay
            applyPayState(true)
        }
        listener.onPayTapped()
        Handler().postDelayed({ binding.newBottomMenuPay.isEnabled = true }, 500)
    }

    private fun onRavKavSelected() {
        state = State.RavKav
        listener.onRavKavRequested()
    }

    /**
     * Request does not set state here; animateToLargeMode does it after restoring the previous
     * item's visuals.
     */
    private fun onRequestSelected() {
        animateToLargeMode()
        listener.onRequestRequested()
    }

    private fun applyContentDescriptions() {
        with(binding) {
            newBottomMenuCard.contentDescription = if (useCardMenu) {
                context.getString(StringIds.bottom_menu_card)
            } else {
                context.getString(StringIds.bottom_menu_add_card)
            }
            newBottomMenuRavkav.contentDescription = context.getString(StringIds.bottom_menu_ravkav)
            newBottomMenuRequest.contentDescription = context.getString(StringIds.bottom_menu_request)
            newBottomMenuCreateGroup.contentDescription = context.getString(StringIds.bottom_menu_create_group)
            newBottomMenuPay.contentDescription = context.getString(StringIds.bottom_menu_pay)
        }
    }

    private fun setClickListeners() {
        binding.apply {
            newBottomMenuCard.setOnClickListener {
                // useCardMenu is read at tap time, so the value computed later in init applies.
                if (useCardMenu) {
                    onCardSelected()
                } else {
                    listener.onCardLinkRequested()
                }
            }
            newBottomMenuRavkav.setOnClickListener { onRavKavSelected() }
            newBottomMenuRequest.setOnClickListener { onRequestSelected() }
            newBottomMenuCreateGroup.setOnClickListener { onCreateGroupSelected() }
            newBottomMenuPay.setOnClickListener { onPaySelected() }
        }
    }

    private fun updateCardLabel() {
        if (useCardMenu) {
            binding.newBottomMenuCardLabel.text = context.getString(StringIds.bottom_menu_card)
            binding.newBottomMenuCardIcon.setImageResource(DrawableIds.ic_bottom_menu_card)
        } else {
            binding.newBottomMenuCardLabel.text = context.getString(StringIds.bottom_menu_add_card)
            binding.newBottomMenuCardIcon.setImageResource(DrawableIds.ic_bottom_menu_add_card)
        }
    }

    private fun updateCardIcon() {
        // Only the card menu has an active or inactive icon; in add-card mode the add-card icon
        // from updateCardLabel stays.
        if (useCardMenu) {
            binding.newBottomMenuCardIcon.setImageResource(
                if (walletReady) DrawableIds.ic_bottom_menu_card else DrawableIds.ic_bottom_menu_card_inactive
            )
        }
    }

    private fun updateCreateGroupStyle() {
        with(binding) {
            newBottomMenuCreateGroupIcon.setImageResource(DrawableIds.ic_bottom_menu_create_group)
            newBottomMenuCreateGroupLabel.setTextColor(ContextCompat.getColor(context, ColorRes.bottom_menu_label))
        }
    }

    private fun updateRavKavStyle() {
        with(binding) {
            newBottomMenuRavkavIcon.setImageResource(DrawableIds.ic_bottom_menu_ravkav)
            newBottomMenuRavkavLabel.setTextColor(ContextCompat.getColor(context, ColorRes.bottom_menu_label))
        }
    }

    private fun updateRequestStyle() {
        with(binding) {
            newBottomMenuRequestIcon.setImageResource(DrawableIds.ic_bottom_menu_request)
            newBottomMenuRequestLabel.setTextColor(ContextCompat.getColor(context, ColorRes.bottom_menu_label))
        }
    }

    /**
     * Restores the default look of the item named by state, so it must run before state changes;
     * with a null state nothing happens.
     */
    fun resetStateVisuals() {
        state?.let {
            when (it) {
                State.CreateGroup -> updateCreateGroupStyle()
                State.Request -> updateRequestStyle()
                State.RavKav -> updateRavKavStyle()
                State.Card -> updateCardIcon()
                State.Pay -> setPayEnabled(false)
                else -> {
                }
            }
        }
    }

    fun animateToLargeMode() {
        // Visuals are reset while state still names the old item, then Request is selected and
        // styled.
        resetStateVisuals()
        state = State.Request
        updateRequestStyle()
        // In LargeMode the selection still moves to Request, but nothing animates.
        if (mode == Mode.SmallMode) {
            val animatorSet = AnimatorSet()
            val tintAnimatorSet = AnimatorSet()
            val animatorList = mutableListOf<Animator>()
            val tintAnimatorList = mutableListOf<Animator>()
            // Pay scales from 80% to full size on both axes; the container rises from 20 px below,
            // the icons from 10 px below, and pay drops from 10 px above, all ending at offset 0.
            val payScaleUpX = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f)
            val payScaleUpY = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f)
            // One alpha holder is shared by the four label animators, each fading its label in
            // from fully transparent.
            val alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
            val translationYContainer = PropertyValuesHolder.ofFloat("translationY", 20f, 0f)
            val translationYItems = PropertyValuesHolder.ofFloat("translationY", 10f, 0f)
            val translationYPay = PropertyValuesHolder.ofFloat("translationY", -10f, 0f)
            val cardLabelAlpha =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuCardLabel, alpha)
            val ravkavLabelAlpha =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuRavkavLabel, alpha)
            val createGroupLabelAlpha =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuCreateGroupLabel, alpha)
            val requestLabelAlpha =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuRequestLabel, alpha)
            val payScaleUpXAnimator =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuPay, payScaleUpX)
            val payScaleUpYAnimator =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuPay, payScaleUpY)
            tintAnimatorList.add(cardLabelAlpha)
            tintAnimatorList.add(ravkavLabelAlpha)
            tintAnimatorList.add(createGroupLabelAlpha)
            tintAnimatorList.add(requestLabelAlpha)
            tintAnimatorList.add(payScaleUpXAnimator)
            tintAnimatorList.add(payScaleUpYAnimator)
            val translationContainerAnim =
                ObjectAnimator.ofPropertyValuesHolder(binding.root, translationYContainer)
            val cardIconTranslation =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuCardIcon, translationYItems)
            val ravkavIconTranslation =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuRavkavIcon, translationYItems)
            val createGroupIconTranslation =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuCreateGroupIcon, translationYItems)
            val requestIconTranslation =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuRequestIcon, translationYItems)
            val payTranslations =
                ObjectAnimator.ofPropertyValuesHolder(binding.newBottomMenuPay, translationYPay)
            animatorList.add(translationContainerAnim)
            animatorList.add(cardIconTranslation)
            animatorList.add(ravkavIconTranslation)
            animatorList.add(createGroupIconTranslation)
            animatorList.add(requestIconTranslation)
            animatorList.add(payTranslations)
            // Both sets start together with a 700 ms duration, so movement and fade or scale
            // finish at the same time.
            animatorSet.playTogether(animatorList)
            animatorSet.duration = 700
            animatorSet.start()
            tintAnimatorSet.playTogether(tintAnimatorList)
            tintAnimatorSet.duration = 700
            tintAnimatorSet.start()
            // Mode flips as soon as the animations start, not when they end.
            mode = Mode.LargeMode
        }
    }

    fun refreshWalletState() {
        // Both checks must pass; with cards active but another default payment app, the card icon
        // shows as inactive.
        walletReady =
            WelvivikWalletManagement.INSTANCE.isCardsActive() && fr.welvivik.sdk.nfc.NfcHelper.isDefaultPaymentService(
                WelbebexCoreApp.getCurrentContext()
            )
        updateCardIcon()
    }

    fun setPayEnabled(enabled: Boolean) {
        binding.newBottomMenuPay
    }

    fun setBottomMenuHidden(hidden: Boolean) {
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attached to this layout on inflation; every later step reads binding, so this must come
        // first.
        binding = NewBottomMenuBinding.inflate(inflater, this, true)
        setClickListeners()
        // Computed after the click handlers are set but before the labels and descriptions, which
        // both depend on it.
        useCardMenu = context?.let { NfcUtils.hasNfc(it) } ?: true
        applyContentDescriptions()
        updateCardLabel()
    }
}
