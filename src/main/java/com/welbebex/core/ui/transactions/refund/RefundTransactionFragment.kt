/*
 * Shows a refund request (title, amount, avatar and security question) and takes a security answer
 * to approve or decline it. onFragmentReady builds a RefundTransactionLogic from the
 * activity-scoped view model and the fragment arguments. The logic fills the views and reports
 * results through the inner LogicListener. Button clicks go into the logic, and answer-check
 * results come back through the AccountValidationListener overrides. Accept, reject and
 * failed-answer outcomes reach the host through RefundFragmentCallback.onAction, which onAttach
 * requires the host to implement.
 */
package com.welbebex.core.ui.transactions.refund

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds2
import com.welbebex.core.ViewIds
import com.welbebex.core.types.paygroup.PayGroup
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.ui.authentication.pincode.transaction.TransactionPinCodeActivity
import com.welbebex.core.ui.views.AmountTextView2
import com.welbebex.core.ui.views.AvatarView
import com.welbebex.core.ui.views.PbEditText
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.utils.dialog.DialogFactory
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker
import org.joda.time.DateTime

class RefundTransactionFragment : BaseFragment(), ModulusAccountChecker.AccountValidationListener, View.OnClickListener {

    /**
     * Scoped to the activity, so it is shared with the host and its other fragments; it stays null
     * if there was no activity in onFragmentReady.
     */
    private var viewModel: RefundTransactionViewModel? = null
    var logic: RefundTransactionLogic? = null
    /**
     * Loader dialog shared by showLoader and onDestroy; both dismiss it and set it back to null.
     */
    private var mFragDialog: Dialog? = null
    /**
     * Set from the host in onAttach and cleared in onDetach, so every ?. call made after detach
     * reports nothing.
     */
    var refundFragmentCallback: RefundFragmentCallback? = null
    /**
     * Kept as one instance so answerClick can remove it while the date picker is open and put the
     * same listener back afterwards.
     */
    private val answerClickListener = View.OnClickListener {
        answerClick()
    }
    /**
     * Once hideSoftInputbeforeFinish sets this, the answer field's focus listener does nothing, so
     * focus changes during teardown no longer toggle the panels.
     */
    var isFinish = false


    override fun getLayoutRes(): Int = LayoutIds.fragment_refund_transaction

    enum class RefundAction {
        ACCEPT,
        REJECT,
        VALIDATION_FAILED
    }

    interface RefundFragmentCallback {
        /**
         * attempNo is filled only for VALIDATION_FAILED; rejectConfirmed only for REJECT, true
         * from the dialog's positive button and false from its negative one.
         */
        fun onAction(merchantName: String?, amount: String?, date: DateTime?, attempNo: String?, rejectConfirmed: Boolean?, reason: String?, refundAction: RefundAction)
    }

    override fun onFragmentReady(savedInstanceState: Bundle?) {
        viewModel = activity?.let { ViewModelProviders.of(it).get(RefundTransactionViewModel::class.java) }
        // The arguments come from newInstance, so the logic reads the same bundle after the
        // fragment is recreated.
        logic = RefundTransactionLogic(activity, viewModel, activity, LogicListener(), arguments)
    }

    /**
     * Re-enables approve so the answer can be retried, and shows the logic's length error text.
     */
    override fun onLengthValidationFailed() {
        requireView().findViewById<Button>(ViewIds.refund_tran_approve_btn).isEnabled = true
        requireView().findViewById<TextView>(ViewIds.refund_tran_error_tv).text = logic?.getLengthErrorText()
    }

    private fun answerClick() {
        // Removing the click listener first means further taps cannot open a second picker;
        // onDateSet and onDialogDismissed both restore it.
        requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).setOnClickListener(null)
        val fragment = PbDatePickerFragment.newInstance(null)
        fragment.setListener(object : PbDatePickerFragmentListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).setOnClickListener(answerClickListener)
                // Written as day/month/year with no zero padding, using month exactly as the
                // listener delivers it; for example 5, 3, 2020 gives "5/3/2020".
                requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).setText(StringBuilder().append(dayOfMonth).append("/").append(month).append("/").append(year).toString())
            }

            override fun onDialogDismissed() {
                requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).setOnClickListener(answerClickListener)
            }
        })
        val fm = activity?.supportFragmentManager
        fm?.let { fragment.show(it, PbDatePickerFragment.TAG) }
    }

    /**
     * isFinish is set before the keyboard is hidden so that the focus listener ignores the focus
     * loss that may follow. The view must exist, because requireView throws otherwise.
     */
    fun hideSoftInputbeforeFinish() {
        isFinish = true
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).windowToken, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement RefundFragmentCallback. A failed cast is rethrown
            // with the context named in its message.
            refundFragmentCallback = context as RefundFragmentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement fragment callback")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is the listener for both buttons, and onClick tells them apart by the
        // clicked view.
        requireView().findViewById<AppCompatButton>(ViewIds.refund_tran_decline_btn).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(ViewIds.refund_tran_approve_btn).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The clicked view is compared with each button looked up again by id. A view that matches
        // neither button does nothing.
        when (view) {
            requireView().findViewById<AppCompatButton>(ViewIds.refund_tran_decline_btn) -> {
                view?.requestFocus()
                // The host must be a RefundTransactionActivity, or this cast throws.
                logic?.onDeclineButtonClicked(activity as RefundTransactionActivity?)
            }
            requireView().findViewById<AppCompatButton>(ViewIds.refund_tran_approve_btn) -> {
                view?.requestFocus()
                // Passes the current answer text and this fragment, so the validation overrides
                // below receive the logic's answer-check result.
                logic?.onApproveButtonClicked(requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).text.toString(), this)
            }
        }
    }

    override fun onDestroy() {
        // Dismissed here so the loader does not outlive the fragment.
        if (mFragDialog != null) {
            mFragDialog?.dismiss()
            mFragDialog = null
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        refundFragmentCallback = null
    }

    inner class LogicListener : RefundTransactionLogic.RefundTransactionLogicListener {
        override fun setAvatar(payGroup: PayGroup) {
            // Posted through mHandler instead of being applied directly like the other setters.
            mHandler.post { requireView().findViewById<AvatarView>(ViewIds.refund_tran_avatar).setAvatar(payGroup) }
        }

        override fun accept() {
            // With a null logic the merchant name becomes "" and the amount becomes the string
            // "null".
            refundFragmentCallback?.onAction(logic?.getMerchantName()
                    ?: "", logic?.getAmount().toString(), logic?.getDate(), null, null, null, RefundAction.ACCEPT)
        }

        override fun setAnswerInputType(field: Int) {
            // Falls back to the datetime input class when logic is null.
            requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).inputType = logic?.getSoftInputType() ?: InputType.TYPE_CLASS_DATETIME
            // answer type 0 is entered through the date picker
            if (field == 0) {
                requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).setOnClickListener(answerClickListener)
            }
            // Losing focus hides the keyboard. Gaining focus brings back the button row, hides the
            // attempts panel and clears the error, which undoes the layout set by setPaymentError.
            requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).onFocusChangeListener = object  : android.view.View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    if (!isFinish)
                    if(!hasFocus){
                        hideSoftInput()
                    } else {
                        requireView().findViewById<LinearLayout>(ViewIds.refund_tran_button_ll).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(ViewIds.refund_tran_error_attempts_rl).visibility = View.GONE
                        requireView().findViewById<TextView>(ViewIds.refund_tran_error_tv).text = ""

                    }
                }
            }
            // Any edit to the answer clears the error text. Each call of setAnswerInputType adds
            // another watcher.
            requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    requireView().findViewById<TextView>(ViewIds.refund_tran_error_tv).text = ""
                }
            })
        }

        override fun setPaymentError(title: String, msg: String, attempts: String) {
            // Swaps the button row for the attempts panel and empties the answer field.
            requireView().findViewById<LinearLayout>(ViewIds.refund_tran_button_ll).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.refund_tran_error_attempts_rl).visibility = View.VISIBLE
            requireView().findViewById<PbTextView>(ViewIds.refund_tran_error_attemptsTitle_tv).text = title
            requireView().findViewById<PbTextView>(ViewIds.refund_tran_error_attemptsMessage_tv).text = msg
            requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).setText("")
            // If the field had focus, this triggers the focus listener's loss branch, which hides
            // the keyboard unless the fragment is finishing.
            requireView().findViewById<PbEditText>(ViewIds.refund_tran_security_answer_et).clearFocus()
            requireView().findViewById<PbTextView>(ViewIds.tran_refund_attempts_tv).text = attempts
            // attempNo is 3 minus the parsed attempts, so "2" is reported as "1". A non-numeric
            // attempts string throws NumberFormatException.
            refundFragmentCallback?.onAction(logic?.getMerchantName()
                    ?: "", logic?.getAmount().toString(), logic?.getDate(), (3 - attempts.toInt()).toString(), null, null, RefundAction.VALIDATION_FAILED)
        }

        override fun setSecurityQuestion(securityQuestion: String) {
            // Ignores the parameter and shows the logic's question as HTML.
            requireView().findViewById<PbTextView>(ViewIds.refund_tran_security_question_tv).setTextWithHTML(logic?.getSecurityQuestion())
        }

        override fun closeKeyboard() {
            hideSoftInput()
        }

        override fun setAmount(amount: Double, currency: String) {
            // A local copy lets the smart cast work on the mutable property. The amount parameter
            // is ignored, but the currency is set even when logic is null.
            val logic = logic
            if (logic != null) {
                requireView().findViewById<AmountTextView2>(ViewIds.refund_tran_amount_tv).setAmount(logic.getAmount())
            }
            requireView().findViewById<AmountTextView2>(ViewIds.refund_tran_amount_tv).setCurrency(currency)
        }

        override fun showLoader(show: Boolean) {
            if (show) {
                mFragDialog = DialogFactory.showStatusBarDialog(baseActivity, null)
                // With this set, a touch outside the dialog closes the loader.
                mFragDialog?.setCanceledOnTouchOutside(true)
            } else if (mFragDialog != null) {
                mFragDialog?.dismiss()
                mFragDialog = null
            }
        }

        override fun setTitle(title: String) {
            // Ignores the parameter and shows the logic's title as HTML.
            requireView().findViewById<PbTextView>(ViewIds.refund_tran_title_tv).setTextWithHTML(logic?.getTitle())
        }

        override fun showDeclineDialog(title: String, msg: String) {
            // The dialog is built and shown on the UI thread.
            activity?.runOnUiThread(object : Runnable {
                private var alertDialog: AlertDialog? = null
                override fun run() {
                    val alertBuilder: AlertDialog.Builder? = context?.let { AlertDialog.Builder(it) }
                    alertDialog = alertBuilder?.create()
                    alertBuilder?.setTitle(title)
                    // The dialog cannot be cancelled, so the user must choose one of the two
                    // buttons.
                    alertBuilder?.setCancelable(false)
                    alertBuilder?.setMessage(msg)
                    alertBuilder?.setPositiveButton(StringIds2.refund_decline_dialog_positive, object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            hideSoftInput()
                            // The logic is told the rejection was confirmed before the host
                            // receives REJECT with rejectConfirmed true.
                            logic?.rejectApproved()
                            refundFragmentCallback?.onAction(logic?.getMerchantName() ?: "", logic?.getAmount().toString(), logic?.getDate(), null, true, null, RefundAction.REJECT)
                        }
                    })
                    alertBuilder?.setNegativeButton(StringIds2.refund_decline_dialog_negative, object : DialogInterface.OnClickListener {
                        override fun onClick(dialogInterface: DialogInterface, i: Int) {
                            alertDialog?.cancel()
                            // The host still gets REJECT here, with rejectConfirmed false, so it
                            // must use that flag to tell confirmation from backing out.
                            refundFragmentCallback?.onAction(logic?.getMerchantName() ?: "", logic?.getAmount().toString(), logic?.getDate(), null, false, null, RefundAction.REJECT)
                        }
                    })
                    alertBuilder?.show()
                }
            })
        }
    }

    override fun onValidationSucceeded() {
        // Clears any earlier error, then hands off to the logic. The host must be a
        // TransactionPinCodeActivity, or the cast throws.
        requireView().findViewById<TextView>(ViewIds.refund_tran_error_tv).text = ""
        logic?.onValidationSucceeded(activity as TransactionPinCodeActivity?)
    }

    override fun onValidationFailed() {
        // Re-enables approve so the user can retry, and shows the logic's validation error text.
        requireView().findViewById<Button>(ViewIds.refund_tran_approve_btn).isEnabled = true
        requireView().findViewById<TextView>(ViewIds.refund_tran_error_tv).text = logic?.getValidationErrorText()
    }

    companion object {
        @JvmField
        val TAG: String? = RefundTransactionFragment::class.java.canonicalName

        @JvmStatic
        fun newInstance(arguments: Bundle?): RefundTransactionFragment {
            val fragment = RefundTransactionFragment()
            // Stored as fragment arguments so the bundle survives recreation and reaches the logic
            // in onFragmentReady.
            fragment.arguments = arguments
            return fragment
        }
    }
}
