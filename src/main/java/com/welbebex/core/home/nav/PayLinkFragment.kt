/*
 * Renders a page showing the user's payment link: static page texts, the link from SessionManager,
 * a preview card with the user's avatar, name and payment message, and a headline with a
 * highlighted part. updateUI fills every view and runs when the fragment is ready, on each resume
 * and after a sync, so session changes reach the screen. A pre-draw listener and a scroll listener
 * both call positionTooltip, which moves a guideline to sit under the subtitle and shows or hides
 * the tooltip. While the page is attached, the MainActivity drawer is hidden from accessibility,
 * and onDetach restores it.
 */
package com.welbebex.core.home.nav

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.welbebex.core.ColorIds
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.events.AppsFlyerTracker
import com.welbebex.core.analytics.events.TrackingEvent
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.activities.MainActivity
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.ui.transactions.TransactionInputCardView
import com.welbebex.core.ui.views.AvatarView
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.FormatUtils
import com.welbebex.core.utils.dimens.AccessibilityUtils
import com.welbebex.core.utils.dimens.DensityUtils
import com.welbebex.core.utils.text.HighlightUtils

/**
 * A simple [Fragment] subclass.
 *
 */
class PayLinkFragment : BaseFragment(), View.OnClickListener {
    companion object {
        @JvmStatic
        fun create() = PayLinkFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getLayoutRes() = LayoutIds.fragment_pay_link

    /**
     * Listeners are attached before updateUI; NO_HIDE_DESCENDANTS keeps screen readers from
     * reaching the drawer or any of its children while this page is shown.
     */
    override fun onFragmentReady(bundle: Bundle?) {
        setupListeners()
        updateUI()
        SessionManager.incrementCounter()
        (activity as? MainActivity)?.mDrawerLayout?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    /**
     * Undoes the drawer change from onFragmentReady; if the activity is not a MainActivity, both
     * steps are skipped.
     */
    override fun onDetach() {
        (activity as? MainActivity)?.mDrawerLayout?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        super.onDetach()
    }

    /**
     * Removes the same listener objects added in setupListeners, which is why they are held as
     * fields; safe calls skip views that are not found.
     */
    override fun onDestroyView() {
        view?.findViewById<PbTextView>(ViewIds.tv_subtitle)?.run {
            viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        }
        view?.findViewById<ScrollView>(ViewIds.payLink_sv)?.run {
            viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        }
        super.onDestroyView()
    }

    /**
     * Runs before every frame, keeping the guideline in step with layout changes; returning true
     * lets the frame draw.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        positionTooltip()
        true
    }
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { positionTooltip() }

    /**
     * The guideline begin is the subtitle's window Y plus its height, minus 25 scaled by density,
     * plus scrollY. For example, with top 300, height 60, a scaled 50 and scrollY 100, it becomes
     * 300 + 60 - 50 + 100 = 410. Adding scrollY offsets the drop in window Y as the content
     * scrolls.
     */
    private fun positionTooltip() {
        val textView = view?.findViewById<PbTextView>(ViewIds.tv_subtitle)
        textView?.run {
            val pos = IntArray(2)
            getLocationInWindow(pos)

            val scrollView = requireView().findViewById<ScrollView>(ViewIds.payLink_sv)
            val translation = scrollView.scrollY
            val arrowGuideline = requireView().findViewById<Guideline>(ViewIds.guideline)
            (arrowGuideline.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                params.guideBegin = pos[1] + height - DensityUtils.scaleByDensityDpi(25f, activity).toInt() + translation
                arrowGuideline.layoutParams = params
            }

            // The tooltip is shown only while SessionManager.canRetry() is true and is set to GONE
            // otherwise, so it takes no space.
            if (SessionManager.canRetry()) {
                requireView().findViewById<View>(ViewIds.payLink_tooltip)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(ViewIds.payLink_tooltip)!!.visibility = View.GONE
            }
        }
    }

    /**
     * This fragment is the single click listener for three views, and onClick tells them apart;
     * the two observer listeners are removed again in onDestroyView.
     */
    private fun setupListeners() {
        requireView().findViewById<AppCompatImageView>(ViewIds.paylink_back_btn)!!.setOnClickListener(this)
        requireView().findViewById<PbTextView>(ViewIds.payLink_sub_title2_tv)!!.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.payLink_share_header)!!.setOnClickListener(this)
        val textView = requireView().findViewById<PbTextView>(ViewIds.tv_subtitle)
        textView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        val scrollView = requireView().findViewById<ScrollView>(ViewIds.payLink_sv)
        scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    /**
     * Each branch compares the clicked view with a fresh lookup of one of the three views. Any
     * other view does nothing.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<AppCompatImageView>(ViewIds.paylink_back_btn)) {
            activity?.onBackPressed()
        } else if (v == requireView().findViewById<PbTextView>(ViewIds.payLink_sub_title2_tv)) {
            (activity as? MainActivity)?.openProfile()
        } else if (v == requireView().findViewById<ConstraintLayout>(ViewIds.payLink_share_header)) {
            // The share-header tap is tracked before the share dialog opens.
            AppsFlyerTracker.getInstance()
                .trackEvent2(activity as BaseActivity, TrackingEvent.PayLinkShareHeader)
            (activity as? MainActivity)?.showShareDialog()
        }
    }

    /**
     * Re-renders so that data changed by the sync is shown.
     */
    override fun onSyncDone() {
        updateUI()
    }

    private fun updateUI() {
        val ctx = context
        // When touch exploration is on, the page container is made non-focusable and
        // non-clickable. Otherwise, including when there is no context, it is made focusable and
        // clickable again.
        if (ctx != null && AccessibilityUtils.isTouchExplorationActive(ctx)) {
            requireView().findViewById<ConstraintLayout>(ViewIds.payLink_page_container)!!.let { cl ->
                cl.isFocusable = false
                cl.isClickable = false
            }
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.payLink_page_container)!!.let { cl ->
                cl.isFocusable = true
                cl.isClickable = true
            }
        }
        val note = getString(StringIds.paylink_tooltip)
        requireView().findViewById<PbTextView>(ViewIds.tooltip_tv)!!.setTextWithHTML(note)
        requireView().findViewById<PbTextView>(ViewIds.tooltip_tv)!!.contentDescription =
            getString(StringIds.accessibility_paylink_tooltip)
        requireView().findViewById<PbTextView>(ViewIds.payLink_page_title_tv)!!.text = getString(StringIds.paylink_page_title)
        requireView().findViewById<PbTextView>(ViewIds.payLink_page_title_tv)!!.contentDescription =
            getString(StringIds.accessibility_paylink_page_title)
        // The link text comes straight from the session on every call, so a changed link shows
        // after resume or sync.
        requireView().findViewById<PbTextView>(ViewIds.payLink_page_link_tv)!!.text = SessionManager.getPaymentDeepLink()
        requireView().findViewById<PbTextView>(ViewIds.payLink_sub_title1_tv)!!.text = getString(StringIds.paylink_first_headline)
        requireView().findViewById<PbTextView>(ViewIds.payLink_sub_title1_tv)!!.contentDescription =
            getString(StringIds.accessibility_paylink_first_headline)

        // The marked part of the second headline is shown highlighted
        val viewProfilePart1 = getString(StringIds.paylink_second_headline_mark)
        // The marked part is appended after a space and also passed to highlightText as the span
        // to color with paylink_highlight. The accessibility text is a separate string.
        val viewProfileStr = getString(StringIds.paylink_second_headline) + " " + viewProfilePart1
        requireView().findViewById<PbTextView>(ViewIds.payLink_sub_title2_tv)!!.apply {
            text = HighlightUtils.highlightText(
                viewProfileStr,
                this@PayLinkFragment.context,
                viewProfilePart1,
                ColorIds.paylink_highlight
            )
            contentDescription = getString(StringIds.accessibility_paylink_second_headline)
        }

        // With no user in the session, the avatar and the card title keep whatever they last
        // showed.
        SessionManager.getUser()?.run {
            requireView().findViewById<AvatarView>(ViewIds.payLink_avatar)!!.setAvatar(picture)
            // The user's name is put into two templates, one for the visible title and one for its
            // content description.
            val amtStr = FormatUtils.replaceWithString(getString(StringIds.paylink_pay_to), name)
            val amtStr2 = FormatUtils.replaceWithString(getString(StringIds.accessibility_paylink_pay_to), name)
            requireView().findViewById<TransactionInputCardView>(ViewIds.payLink_preview_cardView)!!
                .getTitleTextView().text = amtStr
            requireView().findViewById<TransactionInputCardView>(ViewIds.payLink_preview_cardView)!!
                .getTitleTextView().contentDescription = amtStr2
        }
        // A null or empty message falls back to the default text and its accessibility string.
        // Otherwise the message is used for both the text and the description.
        if (SessionManager.getPaymentMessage().isNullOrEmpty()) {
            requireView().findViewById<TransactionInputCardView>(ViewIds.payLink_preview_cardView)!!
                .setSubtitleText(getString(StringIds.paylink_default_message))
            requireView().findViewById<TransactionInputCardView>(ViewIds.payLink_preview_cardView)!!
                .setSubtitleContentDescription(getString(StringIds.accessibility_paylink_default_message))
        } else {
            requireView().findViewById<TransactionInputCardView>(ViewIds.payLink_preview_cardView)!!
                .setSubtitleText(SessionManager.getPaymentMessage())
            requireView().findViewById<TransactionInputCardView>(ViewIds.payLink_preview_cardView)!!
                .setSubtitleContentDescription(SessionManager.getPaymentMessage())
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.paylink_back_btn)!!.contentDescription =
            getString(StringIds.accessibility_paylink_back)
    }
}
