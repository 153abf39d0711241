/*
 * Shows the banned-account screen: an inflated ImageTextBinding layout whose text line ends with
 * the support email address, coloured and clickable. When the fragment is ready, setupSubtitle
 * builds that line and attaches an EmailLinkSpan. On tap, the span opens a chooser of email apps
 * addressed to the support address, with a subject that carries any phone number passed in the
 * arguments under "phoneNum". The binding must be inflated in onCreateView before onFragmentReady
 * runs setupSubtitle.
 */
package com.welbebex.core.ui.authentication.restrictions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.welbebex.core.ColorRes
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds
import com.welbebex.core.binding.ImageTextBinding
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.utils.dimens.StringUtils

class UserBannedFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, and reading it before then throws, so setupSubtitle depends on the
     * view having been created first.
     */
    private lateinit var binding: ImageTextBinding 

    companion object {
        val tag = UserBannedFragment::class.java.canonicalName

        /**
         * The arguments may carry "phoneNum"; a null bundle leaves the email subject without a
         * number.
         */
        fun newInstance(args: Bundle?): UserBannedFragment {
            val fragment = UserBannedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The clickable span and the colour span cover only the trailing email, starting at the line
     * length minus the email length. For a 7-character message and a 5-character address, the line
     * is 13 characters long and both spans run over 8..13. This needs an attached activity that is
     * a BaseActivity.
     */
    private fun setupSubtitle() {
        val emailAddress = activity?.resources?.getString(StringIds.supportEmail)
        val partialMessage = activity?.resources?.getString(StringIds.banned_message)
        val contactLine = "$partialMessage $emailAddress"
        val ss = SpannableString(contactLine)
        val activity = activity as BaseActivity
        val clickableSpan = EmailLinkSpan(activity, Intent.ACTION_SENDTO, emailAddress, false)
        val args = arguments
        if (args != null) {
            // Without this key the span keeps its empty phone number, so the subject ends with a
            // lone space.
            if (args.containsKey("phoneNum")) {
                val phoneNumber = args.getString("phoneNum", "")
                clickableSpan.setPhoneNumber(phoneNumber)
            }
        }
        ss.setSpan(clickableSpan, contactLine.length - emailAddress!!.length, contactLine.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(activity.resources.getColor(ColorRes.COLOR_ACCENT)),
                ss.length - emailAddress.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textView.text = ss
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the email
        // would only be coloured.
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.user_banned
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        return binding.root
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        setupSubtitle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * useAltSubject picks between the banned subject string and the default one, and both get the
     * phone number appended after a space.
     */
    class EmailLinkSpan(
            private val activity: FragmentActivity,
            action: String,
            private val email: String?,
            private val useAltSubject: Boolean = false
    ) : ClickableSpan() {
        private var phoneNumber = ""

        fun setPhoneNumber(phoneNumber: String) {
            this.phoneNumber = phoneNumber
        }

        override fun onClick(widget: View) {
            // With no email address, no intent is started.
            if (StringUtils.isEmptyOrNull(email)) {
                return
            }
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            var subject: String?
            if (useAltSubject) {
                subject = activity.resources?.getString(StringIds.banned_email_subject)
                subject += " $phoneNumber"
            } else {
                subject = activity.resources?.getString(StringIds.default_email_subject)
                subject += " $phoneNumber"
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // The ACTION_SEND intent carries the recipient and subject extras, while the
            // ACTION_SENDTO mailto: selector narrows the apps that can handle it to email clients.
            intent.selector = emailIntent
            activity.startActivity(
                    Intent.createChooser(
                            intent,
                            activity.resources?.getString(StringIds.choose_email_app)
                    )
            )
        }
    }
}
