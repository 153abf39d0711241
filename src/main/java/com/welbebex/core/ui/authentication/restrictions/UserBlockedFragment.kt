/*
 * Shows the blocked-account screen: an unblock button whose label depends on the user's region, a
 * close button that ends the app, and a help line that ends in a clickable support email.
 * onFragmentReady runs once the view exists. It logs the screen view, lets RegionDispatcher choose
 * the button label, wires both buttons to this fragment's onClick, and builds the help line. The
 * help line reuses UserBannedFragment.EmailLinkSpan, so the email behaves as it does on the banned
 * screen, and the phone number for its subject comes from the "phoneNum" argument.
 */
package com.welbebex.core.ui.authentication.restrictions

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.welbebex.core.ColorRes
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker
import com.welbebex.core.ui.activities.WebActivity
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.ui.views.PbButton
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.backevent.RegionDispatcher
import kotlin.system.exitProcess

class UserBlockedFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutRes(): Int {
        return LayoutIds.user_blocked
    }

    /**
     * Tells the two buttons apart by comparing the clicked view with the ones looked up by id; a
     * click on any other view does nothing.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<View>(ViewIds.unblockButton) as PbButton) {
            WebActivity.launcher.startUnblock(activity as BaseActivity)
        } else if (v == requireView().findViewById<View>(ViewIds.closeButton) as ImageView) {
            // finishAffinity closes this task's activities, and exitProcess(0) then ends the
            // process, so nothing resumes behind this screen.
            activity?.finishAffinity()
            exitProcess(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        GoogleAnalyticsTracker.trackScreenView("Login-Blocked-01")
        // Each region callback sets the button label directly and returns null, since the Void
        // type leaves it no result to report.
        RegionDispatcher<Void>().resolveRegion(activity,
            object : RegionDispatcher.RegionResultCallback<Void> {
                override fun onEU1(): Void? {
                    requireView().findViewById<PbButton>(ViewIds.unblockButton)!!
                        .setText(StringIds.unblock_label_eu)
                    return null
                }

                override fun onIL(): Void? {
                    requireView().findViewById<PbButton>(ViewIds.unblockButton)!!
                        .setText(StringIds.unblock_label_il)
                    return null
                }

                // RO shows the same label as EU1 by delegating to onEU1.
                override fun onRO(): Void? {
                    onEU1()
                    return null
                }
            })
        // Both listeners point at this fragment, so onClick needs unblockButton and closeButton to
        // exist in the user_blocked layout.
        requireView().findViewById<View>(ViewIds.unblockButton)!!.setOnClickListener(this)
        requireView().findViewById<View>(ViewIds.closeButton)!!.setOnClickListener(this)
        setupHelpLink()
    }

    /**
     * Uses the same span arithmetic as the banned screen: the link and the accent colour cover
     * only the last emailAddress.length characters of the line. The empty action string is passed
     * through to EmailLinkSpan unchanged.
     */
    private fun setupHelpLink() {
        val emailAddress = activity?.resources?.getString(StringIds.supportEmail)
        val helpLink = activity?.resources?.getString(StringIds.blocked_message)
        val contactLine = "$helpLink $emailAddress"
        val ss = SpannableString(contactLine)
        val activity = activity as BaseActivity
        val clickableSpan = UserBannedFragment.EmailLinkSpan(activity, "", emailAddress, false)
        val args = arguments
        if (args != null) {
            // A missing key leaves the span's phone number empty.
            if (args.containsKey("phoneNum")) {
                val phoneNumber = args.getString("phoneNum", "")
                clickableSpan.setPhoneNumber(phoneNumber)
            }
        }
        ss.setSpan(clickableSpan, contactLine.length - emailAddress!!.length, contactLine.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(activity.resources.getColor(ColorRes.COLOR_ACCENT)),
                ss.length - emailAddress.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<PbTextView>(ViewIds.blockedHelpLink)!!.text = ss
        requireView().findViewById<PbTextView>(ViewIds.blockedHelpLink)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val tag = UserBlockedFragment::class.java.canonicalName

        fun newInstance(args: Bundle?): UserBlockedFragment {
            val fragment = UserBlockedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
