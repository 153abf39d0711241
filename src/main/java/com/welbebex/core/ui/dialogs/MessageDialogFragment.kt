/*
 * Builds a configurable message dialog and reports each created dialog to analytics. The dialog
 * can have an optional title, subtitle and image, and up to two buttons. createDialog packs the
 * texts and image into the fragment arguments and stores the two click callbacks directly on the
 * instance. onViewCreated reads those arguments back, hides any text view or button whose argument
 * was null, and wires each button to run its callback and then dismiss. Before returning the
 * fragment, createDialog derives a screen name from the calling activity and its fragments, then
 * sends that name with the subtitle as a validation-error event.
 */
package com.welbebex.core.ui.dialogs

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welbebex.core.R
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.ui.activities.MainActivity
import com.welbebex.core.ui.activities.TokenizationActivity
import com.welbebex.core.ui.activities.TokenizationNoNfcActivity
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.billing.PaymentMethodsListActivity
import com.welbebex.core.ui.fragments.tokenization.BaseTokenizationFragment
import com.welbebex.core.ui.fragments.tokenization.ProvisioningWaitFragment
import com.welbebex.core.ui.fragments.tokenization.TapPaymentFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationCardsFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationInfoFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationSmsFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationStartFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationSuccessFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationTermsFragment
import com.welbebex.core.ui.fragments.tokenization.TokenizationWelcomeFragment
import org.json.JSONObject

class MessageDialogFragment :
    DialogFragment() {
    /**
     * Callbacks set by createDialog. They live only on this instance, not in the arguments Bundle.
     * Either may be null, in which case its button only dismisses the dialog.
     */
    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    /**
     * Reads the full display size through the window service; onResume uses only widthPixels from
     * it.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_message, container)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, once the dialog's window exists, so the size is reapplied
        // each time. On a 1080 px wide display the dialog becomes (1080 * 0.90).toInt() = 972 px
        // wide and as tall as its content.
        val params = dialog?.window?.attributes
        val context = requireContext()
        val deviceWidth = getDisplayMetrics(context).widthPixels
        val width = (deviceWidth * .90).toInt()
        params?.width = width
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Each optional text follows the same rule: a non-null argument sets the text, and a
        // missing or null one hides the view with GONE so it takes no space.
        arguments?.getString("dialog_title")?.let {
               requireView().findViewById<TextView>(R.id.dialog_title)?.text = it
        } ?: run {
            requireView().findViewById<TextView>(R.id.dialog_title)?.visibility = View.GONE
        }

        arguments?.getString("dialog_subtitle")?.let {
            requireView().findViewById<TextView>(R.id.dialog_subtitle)?.text = it
        } ?: run { requireView().findViewById<TextView>(R.id.dialog_subtitle)?.visibility = View.GONE }

        // A button without text is hidden, so passing null for negativeButtonText, as the
        // provisioning timeout dialog does, gives a single-button dialog.
        arguments?.getString("button_positive_text")?.let { text ->
            requireView().findViewById<Button>(R.id.dialog_positive_button)?.text = text
        }
            ?: run { requireView().findViewById<Button>(R.id.dialog_positive_button)?.visibility = View.GONE }

        arguments?.getString("button_negative_text")?.let { text ->
            requireView().findViewById<Button>(R.id.dialog_negative_button)?.text = text
        }
            ?: run { requireView().findViewById<Button>(R.id.dialog_negative_button)?.visibility = View.GONE }

        arguments?.getInt("dialog_image")?.let { image ->
            val imageView = requireView().findViewById<ImageView>(R.id.dialog_image)
            imageView?.setImageResource(image)
            imageView?.visibility = View.VISIBLE
        }

        // The callback runs first, and the dialog is then dismissed whether or not a callback was
        // given.
        requireView().findViewById<Button>(R.id.dialog_positive_button)?.setOnClickListener {
            positiveAction?.invoke()
            dismiss()
        }

        requireView().findViewById<Button>(R.id.dialog_negative_button)?.setOnClickListener {
            negativeAction?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Every call first logs an analytics event, so the subtitle is reported as an error
         * description for any dialog built here. The image is put into the Bundle only when it is
         * non-null.
         */
        fun createDialog(
            activity: Activity?,
            title: String?,
            subtitle: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            image: Int?,
            positiveAction: (() -> Unit)?,
            negativeAction: (() -> Unit)?
        ): DialogFragment {
            logTokenizationError(activity, subtitle)
            val args = Bundle()
            args.apply {
                putString("dialog_title", title)
                putString("dialog_subtitle", subtitle)
                putString("button_positive_text", positiveButtonText)
                putString("button_negative_text", negativeButtonText)
                image?.let { image ->
                    putInt("dialog_image", image)
                }
            }

            // The arguments are attached at creation so that onViewCreated can read them back from
            // the Bundle.
            val fragment = MessageDialogFragment().also { it.arguments = args }

            fragment.positiveAction = positiveAction; fragment.negativeAction = negativeAction

            return fragment
        }

        /**
         * Maps the calling activity to a screen label. For a TokenizationActivity with fragments,
         * each attached fragment is checked in order and overwrites the label, so the last one in
         * the list decides. For example, with [TokenizationCardsFragment,
         * ProvisioningWaitFragment] the label is Progress Screen. Activities not listed get an
         * empty label.
         */
        private fun logTokenizationError(activity: Activity?, subtitle: String?) {
            var screenName = "Home Screen"
            when (activity) {
                is TokenizationActivity -> {
                    if (activity.supportFragmentManager.fragments.size > 0) {
                        screenName = ""
                        for (fragment in activity.supportFragmentManager.fragments) {
                            screenName = when (fragment) {
                                is TokenizationCardsFragment -> "Cards Screen"
                                is ProvisioningWaitFragment -> "Progress Screen"
                                is TokenizationWelcomeFragment -> "Welcome Screen"
                                is TokenizationSmsFragment -> "OTP Screen"
                                is TapPaymentFragment -> "Payment Screen"
                                is TokenizationSuccessFragment -> "Success Screen"
                                is TokenizationTermsFragment -> "Legal Terms Screen"
                                is TokenizationInfoFragment -> "Locked Screen"
                                is TokenizationStartFragment -> "Deep Link"
                                is BaseTokenizationFragment -> "Welcome Screen"
                                else -> "Welcome Screen"
                            }
                        }
                    }
                }
                is MainActivity -> screenName = "Home Screen"
                is PaymentMethodsListActivity -> screenName = "Payments Methods"
                is TokenizationNoNfcActivity -> screenName = "No NFC Screen"
                else -> screenName = ""
            }
            val json = JSONObject().apply {
                put("Screen Name", screenName)
                put("Error Description", subtitle)
            }
            // With a null subtitle, JSONObject.put removes that key, so the event then carries
            // only the screen name.
            AnalyticsTracker.trackEvent(activity as BaseActivity, json, AnalyticsEvent.TokenizationValidationError)
        }

        @JvmStatic
        fun newInstance(
            activity: Activity?,
            title: String?, subtitle: String?,
            positiveButtonText: String?, negativeButtonText: String?,
            image: Int?, positiveAction: (() -> Unit)?,
            negativeAction: (() -> Unit)?
        ): DialogFragment {
            return createDialog(activity,
                title,
                subtitle,
                positiveButtonText,
                negativeButtonText,
                image,
                positiveAction,
                negativeAction)
        }
    }
}
