/*
 * Lets the user enter an ID, has an activity-scoped IdViewModel validate it, then asks for
 * confirmation and reacts to the result. onFragmentReady gets the shared view model and registers
 * this fragment as its validation listeners. It observes the userId, progress, loadFailed and
 * blockResult LiveData, and every edit to the input is posted back into userId. A passed
 * validation calls refreshUser. progress true finishes the activity, false opens a two-button
 * dialog whose positive button calls blockUser, and null switches the screen into an error layout
 * with a dialable support number.
 */
package com.welbebex.core.home.nav

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.welbebex.core.R
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.base.BaseFragment
import com.welbebex.core.ui.validation.IdViewModel
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.ext.actions.SupportContactHelper
import com.welbebex.core.utils.ext.common.hasTelephony
import com.welbebex.core.utils.ext.common.isEmptyText
import com.welbebex.core.utils.dimens.StringUtils as PbStringUtils
import com.welbebex.core.binding.PaymentFormBinding
import com.welbebex.core.session.SessionManager
import com.welbebex.core.utils.validation.bank.ModulusAccountChecker

/**
 * Implements several listener interfaces so one instance can receive text edits, validation
 * results, web validation callbacks and dialog button clicks.
 */
class OneIdConfirmFragment : BaseFragment(),
  ModulusAccountChecker.AccountValidationListener, TextWatcher,
  IdViewModel.IdWebValidationCallback,
  DialogInterface.OnClickListener {

  companion object {

    val TAG = OneIdConfirmFragment::class.java.canonicalName

    /**
     * The bundle becomes the fragment's arguments as given, so a null bundle leaves arguments
     * null.
     */
    fun newInstance(bundle: Bundle?): OneIdConfirmFragment {
      val fragment = OneIdConfirmFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Assigned in onCreateView, so reading it before the view is created throws, as with any unset
   * lateinit.
   */
  lateinit var binding: PaymentFormBinding

  lateinit var oneIdViewModel: IdViewModel

  override fun getLayoutRes() = R.layout.fragment_one_id_confirm

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false)
    return binding.root
  }

  override fun onFragmentReady(savedInstanceState: Bundle?) {

    // this is set on the base activity
    val viewModel = activity?.let { ViewModelProviders.of(it).get(IdViewModel::class.java) }
    // The view model is taken from the activity's scope, so it is shared with that activity; a
    // detached fragment has no activity and fails here with an exception.
    if (viewModel != null) {
      this.oneIdViewModel = viewModel
    } else {
      throw Exception("Invalid Activity")
    }

    // The same instance is passed for both listener roles, matching the two interfaces this class
    // implements.
    oneIdViewModel.setValidationListeners(this, this)

    // set user id data observer
    oneIdViewModel.userId.observe(this,
      Observer<String> { newUserId ->

        if (newUserId == null) {
          return@Observer
        }
        // Clearing the field hides any earlier validation message; non-empty IDs leave the
        // description as it is.
        if (newUserId!!.isEmpty()) {
          binding!!.descriptionText.visibility = View.INVISIBLE
        }
      })

    // progress is read as three states: true finishes, false asks for confirmation, and null shows
    // the change-error subtitle.
    oneIdViewModel.progress.observe(this,
      Observer<Boolean> { progress ->

        if (progress == true) {
          finishAfterConfirm()
        } else if (progress == false) {
          showConfirmDialog()
        } else if (progress == null) {
          showSubtitle(activity?.resources!!.getString(R.string.id_confirm_change_error_text))
        }
      })

    oneIdViewModel.loadFailed.observe(this,
      Observer<Boolean> { failed ->
        if (failed) {
          showErrorDialog()
        }
      })

    // false and null both lead to the same error subtitle; only true closes the activity.
    oneIdViewModel.blockResult.observe(this,
      Observer<Boolean> { blocked ->

        if (blocked == true) {
          closeActivity()
        } else if (blocked == false) {
          showSubtitle(activity?.resources!!.getString(R.string.id_confirm_error_txt))
        } else if (blocked == null) {
          showSubtitle(activity?.resources!!.getString(R.string.id_confirm_error_txt))
        }
      })
    binding.inputField.addTextChangedListener(this)
    binding.inputField.setOnEditorActionListener(
      object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
          // Only the Done action is consumed; returning false for other actions lets the editor
          // apply its default handling.
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            oneIdViewModel.onConfirmClick(v)
            return true
          }
          return false
        }
      })
    val str = activity?.resources?.getString(R.string.id_confirm_cs_txt)
    // The leading left-to-right mark keeps the phone number in left-to-right order inside
    // right-to-left text.
    val csPhone = "\u200e" + activity?.resources?.getString(R.string.cs_phone_number)
    val csString = SpannableString(PbStringUtils.formatOneParam(str!!, csPhone))
    if (context != null) {
      // The colour span covers the last csPhone.length characters, so the formatted text must end
      // with the number. For example, "Call " plus a 4-character csPhone gives a 9-character
      // string, which is coloured from 5 to 9.
      csString.setSpan(
        ForegroundColorSpan(
          ContextCompat.getColor(
            context!!, R.color.color_accent)), csString.length - csPhone.length,
        csString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    binding.amountText.text = csString
    // A tap anywhere on this text dials the number, not just on the coloured part.
    binding.amountText.setOnClickListener(
      object : View.OnClickListener {
        override fun onClick(v: View) {
          (activity as? BaseActivity)?.let { SupportContactHelper.dialNumber(it, csPhone) }
        }
      })
    binding.setHandler(oneIdViewModel)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
  }

  override fun afterTextChanged(userId: Editable?) {
    // postValue delivers the new ID to observers on the main thread later, so the userId observer
    // above does not run synchronously with the edit.
    oneIdViewModel.userId.postValue(userId.toString())
  }

  /**
   * Clickable span that starts the given action with the phone number as a tel: uri
   */
  class DialSpan(
    private val activity: BaseActivity,
    private val action: String,
    private val phoneNumber: String?
  ) : ClickableSpan() {

    /**
     * Does nothing for an empty number; otherwise it starts the given action, such as ACTION_DIAL,
     * with a tel: URI.
     */
    override fun onClick(v: View) {

      if (phoneNumber.isEmptyText()) {
        return
      }

      val intent = Intent(action)
      intent.data = Uri.parse("tel:" + phoneNumber)
      activity.startActivity(intent)
    }
  }

  override fun onLengthValidationFailed() {
  }

  override fun onValidationFailed() {
    // Shows the invalid-ID message in the field that the userId observer hides when the input is
    // emptied.
    binding.descriptionText.setText(R.string.id_confirm_invalid_id_txt)
    binding.descriptionText.visibility = View.VISIBLE
  }

  override fun onValidationSucceeded() {
    binding.descriptionText.visibility = View.INVISIBLE
    // Clears the message before asking the view model to refresh the user.
    oneIdViewModel.refreshUser()
  }

  /**
   * Turns the form into an error state with a title, the given message and a tappable support
   * number, then hides the input controls. The dp margins convert by screen density; for example,
   * 100dp at density 2.0 becomes 200px.
   */
  fun showSubtitle(subTitle: String) {
    val text = activity?.resources!!.getString(R.string.id_confirm_error_lbl)
    val csPhone = "\u200e" + activity?.resources?.getString(R.string.cs_phone_number)
    val str = subTitle + " " + csPhone
    val csString = SpannableString(str)
    csString.setSpan(
      DialSpan(
        activity as BaseActivity,
        Intent.ACTION_DIAL,
        csPhone),
      csString.length - csPhone.length, csString.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    binding.iconImage.setImageResource(R.drawable.ic_card)
    // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
    binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
    binding.titleText.text = text
    binding.subtitleText.text = csString

    context?.let {
      // The extra whole-text dial listener is added only on devices with telephony.
      if (it.hasTelephony()) {
        binding.subtitleText.setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View) {
            (activity as? BaseActivity)?.let { SupportContactHelper.dialNumber(it, csPhone) }
          }
        })
      }
    }

    binding.inputField.visibility = View.GONE
    binding.descriptionText.visibility = View.GONE
    binding.submitButton.visibility = View.GONE
    binding.amountText.visibility = View.GONE
    // These casts require each view's parent to be a ConstraintLayout; otherwise a
    // ClassCastException is thrown.
    val p = binding.cardContainer.layoutParams as ConstraintLayout.LayoutParams
    p.topMargin =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, activity!!.resources.displayMetrics).toInt()
    val p1 = binding.iconImage.layoutParams as ConstraintLayout.LayoutParams
    p1.topMargin =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, activity!!.resources.displayMetrics).toInt()
    val p2 = binding.subtitleText.layoutParams as ConstraintLayout.LayoutParams
    p2.bottomMargin =
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, activity!!.resources.displayMetrics).toInt()
    binding.cardContainer.setContentPadding(
      0, 0, 0,
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, activity!!.resources.displayMetrics).toInt())


  }

  fun closeActivity() {
    // Clears the session's check-ID flag before finishing the activity, the same as
    // finishAfterConfirm does.
    SessionManager.setUserCheckId(false)
    activity?.finish()

  }

  /**
   * Show error dialog
   */
  private fun showErrorDialog() {

    // Falls back to empty strings when detached, but the dialog is shown only while an activity is
    // attached.
    val title = activity?.resources?.getString(R.string.id_confirm_error_lbl) ?: ""
    val description = activity?.resources?.getString(R.string.id_confirm_load_error_txt) ?: ""

    activity?.let {
      ErrorDialog.showErrorDialog(it, title, description, R.string.id_confirm_right_button)
    }
  }

  fun showConfirmDialog() {


    // No dialog is shown until an ID value exists, because that ID is inserted into the
    // description.
    if (oneIdViewModel.userId.value == null) {
      return
    }
    val title = activity?.resources!!.getString(R.string.id_confirm_lbl)
    val txt = activity?.resources!!.getString(R.string.id_confirm_txt)
    val description = PbStringUtils.formatOneParam(txt, oneIdViewModel.userId.value)
    val yesTxt = activity?.resources!!.getString(R.string.id_confirm_left_button)
    var noTxt = activity?.resources!!.getString(R.string.id_confirm_right_button)

    // This fragment is passed as the button listener, so the choice comes back through onClick
    // below.
    ErrorDialog.showErrorDialogWith2buttons(activity as BaseActivity, title,
      description, yesTxt, noTxt, false, true, this)
  }

  fun finishAfterConfirm() {
    SessionManager.setUserCheckId(false)
    activity?.finish()
  }

  /**
   * Positive calls blockUser. Negative dismisses the dialog and returns focus to the input so the
   * user can edit the ID. Any other button value is ignored.
   */
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (which) {

      DialogInterface.BUTTON_POSITIVE -> {
        oneIdViewModel.blockUser()
      }
      DialogInterface.BUTTON_NEGATIVE -> {
        dialog?.dismiss()
        binding.inputField.requestFocus()
      }
    }
  }
}
